/*
 * Shows the web detail page of a StationBean with its price and a "book now" button, and forwards
 * booking to the order screen. onCreate runs initData, initView, initEvent and loadPage in order:
 * the bean and URL are read first, the WebView is created in initView before initEvent configures
 * it, and only then is the page loaded. loadPage and the WebViewClient share mLoadError: it is
 * reset before each load, set by main-frame or SSL errors, and read in onPageFinished to show
 * either the failure view or the page. When the order screen returns a payment result, that intent
 * is passed back and this screen closes.
 */
package com.nornenia.community.ework2.station;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.ework2.data.StationBean;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * 工位的图文详情(网页), 底部显示价格和"立即预订"。
 * 传入 "key_station_detail"(StationBean)、"key_station_detail_date"、"key_station_book_number",
 * 预订时原样交给确认订单页; 支付结束的结果交回并关闭。
 */
public class StationWebDetailActivity extends BaseSwipBackAppCompatActivity {

	private final String TAG = "StationWebDetailActivity";

	@BindView(R.id.img_back_action_bar_top)
	ImageView mImgBackActionBarTop;
	@BindView(R.id.tv_title_action_bar_top)
	TextView mTvTitleActionBarTop;
	@BindView(R.id.layout_loading_status)
	LoadStateView mLayoutLoadingStatus;
	@BindView(R.id.layout_ui_container)
	RelativeLayout mLayoutUiContainer;
	@BindView(R.id.fl_webView_container)
	FrameLayout mFlWebViewContainer;
	@BindView(R.id.tv_price)
	TextView mTvPrice;
	@BindView(R.id.tv_book_now)
	TextView mTvBookNow;

	private WebView mWebView;
	/**
	 * Required: initView reads its price and amount without a null check.
	 */
	private StationBean mStationBean;
	/**
	 * Only passed through to the order screen; never shown here.
	 */
	private String dateString;
	private int bookNumber;
	private String mUrl;
	/**
	 * Per-load flag: reset in loadPage and read in onPageFinished.
	 */
	private boolean mLoadError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_web_detail);
		ButterKnife.bind(this);
		initData(getIntent());
		initView();
		initEvent();
		loadPage();
	}

	private void initData(Intent intent) {
		mStationBean = intent.getParcelableExtra("key_station_detail");
		dateString = intent.getStringExtra("key_station_detail_date");
		// Defaults to 1 when the caller passes no count.
		bookNumber = intent.getIntExtra("key_station_book_number", 1);
		// The URL is built once; retries reload it unchanged.
		mUrl = HtmlUtils.getStationWebUrl(mStationBean);
		LogUtils.i(TAG, "url:" + mUrl);
	}

	private void initView() {
		ViewUtil.visiable(mImgBackActionBarTop);
		mTvTitleActionBarTop.setText(R.string.tv_title_station_detail);
		mTvPrice.setText(mStationBean.getPrice());
		// 当天没有剩余工位时不能预订
		mTvBookNow.setEnabled(mStationBean.getAmount() > 0);
		mWebView = new WebView(this);
		mFlWebViewContainer.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initEvent() {
		WebSettings webSettings = mWebView.getSettings();
		// Enabled before the first load because initEvent runs before loadPage in onCreate.
		webSettings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Sub-resource failures are ignored; only the page itself decides the failure
				// view.
				if (request.isForMainFrame()) {
					mLoadError = true;
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				//证书无效时不继续加载
				handler.cancel();
				// onPageFinished still fires for the cancelled load and then shows the failure
				// state.
				mLoadError = true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mLoadError) {
					ViewUtil.visiable(mLayoutLoadingStatus);
					mLayoutLoadingStatus.loadNetWorkFail();
				} else {
					ViewUtil.gone(mLayoutLoadingStatus);
				}
			}
		});
	}

	private void loadPage() {
		ViewUtil.visiable(mLayoutUiContainer);
		ViewUtil.visiable(mLayoutLoadingStatus);
		// Offline: shows the failure state and skips loadUrl, leaving mLoadError as it was.
		if (!Utils.isNetworkConnected(this)) {
			mLayoutLoadingStatus.loadNetWorkFail();
			return;
		}
		mLayoutLoadingStatus.loading();
		// Cleared so an earlier failure does not mark this retry as failed.
		mLoadError = false;
		mWebView.loadUrl(mUrl);
	}

	@OnClick({R.id.img_back_action_bar_top, R.id.layout_loading_status, R.id.tv_book_now})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_back_action_bar_top:
				finish();
				break;
			case R.id.layout_loading_status:
				// Ignores taps while a load is already running.
				if (!mLayoutLoadingStatus.isLoading()) {
					loadPage();
				}
				break;
			case R.id.tv_book_now:
				// A quick second tap is dropped so only one order screen opens.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(this, StationOrderActivity.class);
				intent.putExtra("key_station_book_number", bookNumber);
				// The bean goes out under "key_station_book", not the "key_station_detail" key it
				// came in with.
				intent.putExtra("key_station_book", mStationBean);
				intent.putExtra("key_station_detail_date", dateString);
				startActivityForResult(intent, 0);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 带支付结果时交回给详情页并关闭
		if (null != data && data.hasExtra("result_pay_complete")) {
			// RESULT_OK is sent with the child's intent whatever the child's result code was; a
			// result without that extra, such as a back press, leaves this screen open.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from the layout before destroy, as the WebView API requires.
		if (mFlWebViewContainer != null) {
			mFlWebViewContainer.removeAllViews();
		}
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}
}
