/*
 * Loads the page from HtmlUtils.getApplyServiceUrl into a bridge web view and shows a loading view
 * until the page finishes. When the web view reports an error, it sets a flag. In onPageFinished,
 * that flag decides whether the loading view switches to its network failure state or is hidden in
 * favour of the content container. Tapping the loading view reloads the page unless a load is
 * still running. The back image finishes the activity, and the web view is destroyed along with
 * it.
 */
package com.nornenia.community.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.nornenia.community.BaseSwipeBackFragmentActivity;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * 申请服务: 显示项目可申请的服务列表网页 (HtmlUtils.getApplyServiceUrl)
 */
public class ApplyServiceActivity extends BaseSwipeBackFragmentActivity {
    private static final String TAG = "ApplyServiceActivity";

    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mLayoutUiContainer;

    private BridgeWebView mWebView;
    /**
     * Shared by the web client callbacks and loadPage: it is reset before each load, set by
     * onReceivedError and read when the page finishes.
     */
    private boolean mLoadError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_service);
        ButterKnife.bind(this);

        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitleActionBarTop.setText(R.string.home2_apply_service);

        mWebView = (BridgeWebView) findViewById(R.id.webView_apply_service);
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // onPageFinished still runs after a failed load, so the error is carried to it
                // through this flag instead of being handled here.
                mLoadError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If the bound view field is null, the callback leaves the screen as it is.
                if (mLayoutLoadingStatus == null) {
                    return;
                }
                // A failed load hides the content and turns the loading view into its network
                // failure state, which then serves as the tap target for a retry.
                if (mLoadError) {
                    ViewUtil.visiable(mLayoutLoadingStatus);
                    ViewUtil.gone(mLayoutUiContainer);
                    mLayoutLoadingStatus.loadNetWorkFail();
                } else {
                    ViewUtil.gone(mLayoutLoadingStatus);
                    ViewUtil.visiable(mLayoutUiContainer);
                }
            }
        });

        loadPage();
    }

    /**
     * Resetting the flag first keeps an earlier failure from marking this load as failed; the
     * loading view stays up until onPageFinished.
     */
    private void loadPage() {
        mLoadError = false;
        ViewUtil.visiable(mLayoutLoadingStatus);
        mLayoutLoadingStatus.loading();
        String url = HtmlUtils.getApplyServiceUrl();
        LogUtils.i(TAG, "loadPage:" + url);
        mWebView.loadUrl(url);
    }

    @OnClick({R.id.img_back_action_bar_top, R.id.layout_loading_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.layout_loading_status:
                // A tap during a running load is ignored, so repeated taps do not start
                // overlapping loads.
                if (!mLayoutLoadingStatus.isLoading()) {
                    loadPage();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is destroyed before super.onDestroy, while the activity is still being
            // torn down.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
