/*
 * Stand-in for com.github.lzyzsd.jsbridge (JsBridge), which is not served here: the bridge's
 * WebViewClient, which lets the app's JSLoader filter URLs and hear when a page ends or fails.
 */
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewJSClient extends WebViewClient {

	public interface JSLoader {
		/** True when the app handled the URL itself. */
		boolean filterUrl(WebView view, String url);

		void onPageFinished(WebView view, String url);

		void onReceivedError();
	}

	private final BridgeWebView mWebView;
	private final JSLoader mLoader;

	public BridgeWebViewJSClient(BridgeWebView webView, JSLoader loader) {
		mWebView = webView;
		mLoader = loader;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (mLoader != null && mLoader.filterUrl(view, url)) {
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (mLoader != null) {
			mLoader.onPageFinished(view, url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (mLoader != null) {
			mLoader.onReceivedError();
		}
	}
}
