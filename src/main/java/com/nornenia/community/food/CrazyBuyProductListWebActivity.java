/*
 * Shows the flash-sale list page from the key_home_detail_url extra and turns taps on items in the
 * page into native detail screens. Every link the page tries to open is intercepted; goToDetail
 * decodes it, takes the JSON from its first "{", and opens FoodDetailsActivity with the parsed id.
 * The loading view covers the page until it finishes and retries the load when tapped.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.HtmlDetailModel;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;

import java.net.URLDecoder;

/**
 * 抢购商品列表(网页, key_home_detail_url). 网页里点一件商品时, 链接带着它的 json 参数,
 * 打开该商品的详情
 */
public class CrazyBuyProductListWebActivity extends BaseSwipBackAppCompatActivity {
	private static final String TAG = "CrazyBuyWebActivity";
	private LoadStateView mLoadStateView;
	private WebView mWebView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_crazy_buy);
		// Raw address; loadUrl passes it through HtmlUtils before each load.
		url = getIntent().getStringExtra("key_home_detail_url");
		View back = findViewById(R.id.img_back_action_bar_top);
		ViewUtil.visiable(back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_title_action_bar_top)).setText(R.string.food2_crazy_buy_title);
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mLoadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mLoadStateView.isLoading()) {
					loadUrl();
				}
			}
		});
		mWebView = (WebView) findViewById(R.id.webView_crazy_buy);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				if (!Utils.isFastDoubleClick()) {
					goToDetail(link);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String link) {
				super.onPageFinished(view, link);
				// Hides the overlay whenever a load ends; errors are not tracked here.
				ViewUtil.gone(mLoadStateView);
			}
		});
		loadUrl();
	}

	private void loadUrl() {
		mLoadStateView.loading();
		ViewUtil.visiable(mLoadStateView);
		mWebView.loadUrl(HtmlUtils.getCrazyBuyAndGroup(url));
	}

	/** 链接里 "{" 起是商品参数的 json */
	private void goToDetail(String link) {
		try {
			// A '%' not followed by two hex digits becomes "%25" so URLDecoder does not throw on
			// it, and '+' becomes "%2B" so it decodes as a plus, not a space; for example "a%zz+b"
			// decodes back to "a%zz+b".
			String decoded = URLDecoder.decode(link.replaceAll("%(?![0-9a-fA-F]{2})", "%25")
					.replaceAll("\\+", "%2B"), "UTF-8");
			// For example "x{"id":"12"}" yields the JSON "{"id":"12"}"; a link with no "{" is
			// ignored.
			int index = decoded.indexOf("{");
			if (index < 0) {
				return;
			}
			HtmlDetailModel model = new Gson().fromJson(decoded.substring(index), HtmlDetailModel.class);
			// A parse with no id opens nothing.
			if (model != null && model.getId() != null) {
				Intent intent = new Intent(this, FoodDetailsActivity.class);
				intent.putExtra("key_push_food_detail", model.getId());
				startActivityForResult(intent, 0);
			}
		} catch (Exception e) {
			// A decode or JSON failure is only logged, so the tap does nothing.
			LogUtils.e(TAG, e.toString());
		}
	}
}
