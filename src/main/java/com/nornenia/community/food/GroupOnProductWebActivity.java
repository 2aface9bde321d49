/*
 * Shows a group-buy product page in a BridgeWebView, loading the intent's URL after
 * HtmlUtils.getCrazyBuyAndGroup wraps it. Every link tap is intercepted: the URL is decoded and,
 * if it ends in a JSON object describing a group-on detail, GroupOnProductDetailActivity opens
 * with that product's id and activity data. Main-frame and SSL errors set mLoadError, which
 * onPageFinished reads to choose between the failure view and the content. A tap on the failure
 * view retries, and a payment-complete result is passed back to this screen's caller.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.data.HtmlDetailModel;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.mifc.o.R;

import java.net.URLDecoder;

public class GroupOnProductWebActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.bridge_webview)
    BridgeWebView mBridgeWebview;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mLayoutUiContainer;

    private final String TAG = "GroupOnWebActivity";
    private String url;
    private Gson mGson;
    /**
     * Set by a main-frame load error or any SSL error and read when the page finishes to choose
     * between the failure view and the content.
     */
    private boolean mLoadError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_group_on);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
        // loadUrl starts the first load and also serves retries from the loading-state view.
        loadUrl(url);
    }

    private void initData() {
        if (getIntent().hasExtra("key_home_detail_url")) {
            url = getIntent().getStringExtra("key_home_detail_url");
        }
        mGson = new Gson();
    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitleActionBarTop.setText(getString(R.string.title_group_on));

        WebSettings webSettings = mBridgeWebview.getSettings();
        // Pages run with JavaScript on, and every load skips the cache so content is fetched
        // fresh.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void initEvent() {
        // Bridge messages without a registered handler go to DefaultHandler.
        mBridgeWebview.setDefaultHandler(new DefaultHandler());

        mBridgeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i(TAG, "url:" + url);
                if (!Utils.isFastDoubleClick()) {
                    if (Utils.isNetworkConnected(GroupOnProductWebActivity.this)) {
                        goToHtmlDetail(url);
                    } else {
                        ToastUtil.shwoBottomToast(GroupOnProductWebActivity.this, R.string.error_network);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main page counts; a failed image or script still lets the content
                // show.
                if (request.isForMainFrame()) {
                    mLoadError = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page also finishes after an error, so the visible state is chosen here from
                // mLoadError.
                if (mLoadError) {
                    mLoadStateView.setVisibility(View.VISIBLE);
                    mLoadStateView.loadNetWorkFail();
                } else {
                    mLoadStateView.setVisibility(View.GONE);
                    ViewUtil.visiable(mLayoutUiContainer);
                }
            }

            // 证书无效时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling stops the load, and the flag makes onPageFinished show the failure
                // view.
                handler.cancel();
                mLoadError = true;
            }
        });
    }

    // 返回与重新加载
    @OnClick({R.id.img_back_action_bar_top, R.id.layout_loading_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.layout_loading_status:
                // Taps during a load are ignored so a running load is not restarted.
                if (mLoadStateView.isLoading()) {
                    return;
                }
                loadUrl(url);
                break;
        }
    }

    private void goToHtmlDetail(String url) {
        try {
            // 将url里边的特殊字符替换成html能识别的
            url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            url = url.replaceAll("\\+", "%2B");
            // url解析
            url = URLDecoder.decode(url, "UTF-8");
            // 如果截取字符串里有这个字符，就说明是要跳转到商品详情
            if (url.contains("{")) {
                // 取url中"{"开始后面一串字符串
                int indexOf = url.indexOf("{");

                // Only the first "{" splits the URL: for "x?p={...}" the head is "x?p=" and the
                // JSON part is "{...}"; the head is only logged.
                String urlHead = url.substring(0, indexOf);
                LogUtils.i(TAG, "urlHead:" + urlHead);

                String jsonStr = url.substring(indexOf, url.length());
                LogUtils.i(TAG, "jsonStr:" + jsonStr);
                // Invalid JSON throws and is swallowed below, so the tap then does nothing.
                HtmlDetailModel htmlDetailModel = mGson.fromJson(jsonStr, HtmlDetailModel.class);
                if (htmlDetailModel != null && htmlDetailModel.isGroupOnDetail()) {
                    // Only the id is filled in; the detail screen also receives the activity type
                    // and activity id as separate extras.
                    CompanyProductModel productModel = new CompanyProductModel(0);
                    productModel.setId(htmlDetailModel.getId());
                    Intent intent = new Intent(GroupOnProductWebActivity.this, GroupOnProductDetailActivity.class);
                    intent.putExtra("key_food_detail", productModel);
                    intent.putExtra("key_product_act_type", htmlDetailModel.getActType());
                    intent.putExtra("key_product_act_id", htmlDetailModel.getActId());
                    startActivityForResult(intent, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrl(String url) {
        // Cleared before each load so an earlier failure cannot mark a later successful load as
        // failed.
        mLoadError = false;
        mLoadStateView.loading();
        mBridgeWebview.loadUrl(HtmlUtils.getCrazyBuyAndGroup(url));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("result_pay_complete")) {
            // Passes the payment result up to this screen's caller before closing.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
