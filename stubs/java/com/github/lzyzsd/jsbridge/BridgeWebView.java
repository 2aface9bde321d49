/*
 * Stand-in for com.github.lzyzsd.jsbridge (JsBridge), which is not served here: a WebView with a
 * message bridge. The page calls a native handler through the "WebViewJavascriptBridgeNative"
 * interface (callNative(handlerName, data, callbackId)), and the answer goes back to the page's
 * WebViewJavascriptBridge._handleMessageFromNative; callHandler sends a call the other way and
 * takes the page's answer (evaluateJavascript's result).
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
	private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
	private BridgeHandler mDefaultHandler = new DefaultHandler();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new NativeBridge(), "WebViewJavascriptBridgeNative");
		setWebViewClient(new BridgeWebViewJSClient(this, null));
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			mHandlers.put(handlerName, handler);
		}
	}

	public void setDefaultHandler(BridgeHandler handler) {
		mDefaultHandler = handler;
	}

	/** Runs the page's handler handlerName with data; its answer goes to callBack. */
	public void callHandler(String handlerName, String data, final CallBackFunction callBack) {
		JSONObject message = new JSONObject();
		try {
			message.put("handlerName", handlerName);
			message.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
		evaluateJavascript(script, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				if (callBack != null) {
					callBack.onCallBack(value);
				}
			}
		});
	}

	/** Hands a call from the page to its handler (the default one for an unknown name). */
	void dispatch(String handlerName, String data, final String callbackId) {
		BridgeHandler handler = handlerName == null ? null : mHandlers.get(handlerName);
		if (handler == null) {
			handler = mDefaultHandler;
		}
		if (handler == null) {
			return;
		}
		handler.handler(data, new CallBackFunction() {
			@Override
			public void onCallBack(String responseData) {
				if (callbackId == null || callbackId.isEmpty()) {
					return;
				}
				JSONObject message = new JSONObject();
				try {
					message.put("responseId", callbackId);
					message.put("responseData", responseData);
				} catch (Exception e) {
					e.printStackTrace();
				}
				loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");");
			}
		});
	}

	private class NativeBridge {
		@JavascriptInterface
		public void callNative(final String handlerName, final String data, final String callbackId) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					dispatch(handlerName, data, callbackId);
				}
			});
		}
	}
}
