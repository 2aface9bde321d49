/*
 * Shows the web detail page for the HouseBean passed in, with a bottom bar to call its contact
 * number or apply to book it. onCreate runs initData, initView, initEvent and loadPage in that
 * order, because the URL and bean must exist before the views read them and the WebView made in
 * initView must exist before initEvent configures it. loadPage and the WebViewClient share
 * mLoadError: loadPage clears it before each load, the error callbacks set it, and onPageFinished
 * reads it to either show the failure view or hide the loading overlay. A RESULT_OK from the
 * booking screen is handed back and closes this screen as well.
 */
package com.nornenia.community.ework2.site;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.nornenia.community.ework2.data.HouseBean;
import com.nornenia.community.ework2.shop.ShopBookActivity;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * 场地/商铺的图文详情(网页), 底部可联系客服或申请预约。
 * 传入 "key_house_info"(HouseBean); 商铺(houseRank "5")去商铺预约, 其它去场地预约。
 * 预约成功(RESULT_OK)时把结果交回并关闭。
 */
public class SiteWebDetailActivity extends BaseSwipBackAppCompatActivity {

	private final String TAG = "SiteWebDetailActivity";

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
	@BindView(R.id.tv_contact_service)
	TextView tv_contact_service;

	private WebView mWebView;
	/**
	 * May be null when the extra is missing; every use in this class checks it first.
	 */
	private HouseBean mHouseBean;
	/**
	 * Built once in initData; each retry from the status view reloads this same URL.
	 */
	private String mUrl;
	/**
	 * 本次加载中是否出错, 每次加载前重置, 在 onPageFinished 中读取
	 */
	private boolean mLoadError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site_web_detail);
		ButterKnife.bind(this);
		initData();
		initView();
		initEvent();
		loadPage();
	}

	private void initData() {
		mHouseBean = (HouseBean) getIntent().getSerializableExtra("key_house_info");
		// A null bean is turned into an empty id here so the URL can still be built without
		// dereferencing null.
		mUrl = HtmlUtils.getWebDetailUrl(mHouseBean == null ? "" : mHouseBean.getId());
		LogUtils.i(TAG, "url:" + mUrl);
	}

	private void initView() {
		ViewUtil.visiable(mImgBackActionBarTop);
		mTvTitleActionBarTop.setText(R.string.web_details);
		if (mHouseBean != null) {
			// The same number shown here is the one dialed when this label is tapped.
			tv_contact_service.setText(mHouseBean.getContactMobile());
		}
		// WebView 在代码中建立, onDestroy 时从容器中移除
		mWebView = new WebView(this);
		mFlWebViewContainer.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initEvent() {
		WebSettings webSettings = mWebView.getSettings();
		// Set before any load because initEvent always runs before the first loadPage.
		webSettings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only a failure of the page itself counts, so a broken image or script inside the
				// page does not switch to the failure view.
				if (request.isForMainFrame()) {
					mLoadError = true;
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				//证书无效时不继续加载
				handler.cancel();
				// The cancelled load still ends in onPageFinished, which then shows the network
				// failure view.
				mLoadError = true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Reads the flag that loadPage reset and the error callbacks may have set during
				// this load.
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
		// The overlay covers the page until onPageFinished decides whether to hide it.
		ViewUtil.visiable(mLayoutLoadingStatus);
		// When offline, the failure state is shown without calling loadUrl, and mLoadError is left
		// unchanged.
		if (!Utils.isNetworkConnected(this)) {
			mLayoutLoadingStatus.loadNetWorkFail();
			return;
		}
		mLayoutLoadingStatus.loading();
		// Reset before loading so a failure from an earlier attempt does not mark this retry as
		// failed.
		mLoadError = false;
		mWebView.loadUrl(mUrl);
	}

	@OnClick({R.id.img_back_action_bar_top, R.id.layout_loading_status, R.id.tv_contact_service,
			R.id.tv_apply_check_in})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_back_action_bar_top:
				finish();
				break;
			case R.id.layout_loading_status:
				// 加载中不重复加载
				if (!mLayoutLoadingStatus.isLoading()) {
					loadPage();
				}
				break;
			case R.id.tv_contact_service:
				// An empty number does nothing rather than starting a call with no number.
				if (mHouseBean != null && !TextUtils.isEmpty(mHouseBean.getContactMobile())) {
					Utils.callUp(this, mHouseBean.getContactMobile());
				}
				break;
			case R.id.tv_apply_check_in:
				// Drops a second quick tap so two booking screens are not opened.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				if (mHouseBean != null) {
					// houseRank "5" opens shop booking; any other value, null included, opens site
					// booking, since "5".equals accepts null.
					Intent intent = new Intent(this, "5".equals(mHouseBean.getHouseRank())
							? ShopBookActivity.class : SiteBookActivity.class);
					intent.putExtra("key_house_info", mHouseBean);
					// Request code 0 is not checked in onActivityResult; only the result code
					// matters.
					startActivityForResult(intent, 0);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 预约成功后详情页也一并关闭
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the WebView from the layout before destroy, as the WebView API requires.
		if (mFlWebViewContainer != null) {
			mFlWebViewContainer.removeAllViews();
		}
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}
}
