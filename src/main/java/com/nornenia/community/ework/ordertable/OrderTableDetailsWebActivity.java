/*
 * Shows a table's detail page in a WebView and lets the user call the listed phone number or go on
 * to book the table. onCreate copies the table id, area, tenancy, begin time and phone from the
 * launching intent, then runs the init steps in a fixed order. initView derives mUrl from the
 * table id, and initEvent installs the WebViewClient; only then does initData start the load, so
 * the client is in place for every callback of it. mLoadError is shared between the load start and
 * the client callbacks, and it decides what the state view shows when the page finishes. A
 * successful booking result closes this screen with RESULT_OK.
 */
package com.nornenia.community.ework.ordertable;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.ework.EWorkConstantData;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/*
 * 订台细节
 *
 */

public class OrderTableDetailsWebActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.webView_detail)
    WebView mWebView;
    @BindView(R.id.btn_add_to_shopping_trolley)
    Button btn_phone;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.id_container)
    View v_container;

    private String mTableId;
    private String mUrl;
    private String mPhoneNo;
    private String mArea;
    private String mTenancy;
    private String mBeginTime;
    /**
     * Set by a main-frame or SSL error during the current load and read in onPageFinished.
     * initData clears it before each load, so an earlier failure does not mark a later successful
     * page as failed.
     */
    private boolean mLoadError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_table_details_web);
        ButterKnife.bind(this);
        mTableId = getIntent().getStringExtra("key_order_table_id");
        mArea = getIntent().getStringExtra("key_order_choose_area");
        mTenancy = getIntent().getStringExtra("key_order_choose_tenancy");
        mBeginTime = getIntent().getStringExtra("key_order_choose_begin_time");
        mPhoneNo = getIntent().getStringExtra("key_order_table_phone");
        initTitleBar();
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar(){
        TextView tv_title = findViewById(R.id.tv_title);
        Button btn_back = findViewById(R.id.btn_back);
        tv_title.setText(R.string.web_details);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData(){
        // With no network the page is never requested and the state view shows the failure at
        // once. Tapping the state view calls reload, which runs this check again.
        if (!Utils.isNetworkConnected(this)) {
            mLoadStateView.setVisibility(View.VISIBLE);
            mLoadStateView.loadNetWorkFail();
        } else {
            // The state view stays visible as a loading indicator until onPageFinished either
            // hides it or switches it to the failure display.
            mLoadStateView.setVisibility(View.VISIBLE);
            mLoadStateView.loading();
            mLoadError = false;
            mWebView.loadUrl(mUrl);
        }
    }

    private void initView(){
        btn_phone.setText(mPhoneNo);
        // mTableId comes straight from the intent, and the URL built from it here is the only one
        // this screen loads, including on every reload.
        mUrl = HtmlUtils.getFoodDetail(mTableId);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        initData();
    }

    @OnClick(R.id.btn_add_to_shopping_trolley)
    public void callPhone(){
        // Drops a tap that follows the previous one too closely, on top of the debounce the
        // binding's listener already applies.
        if (Utils.isFastDoubleClick()) return;

        // An absent or empty phone extra makes the button do nothing.
        if (mPhoneNo != null && !mPhoneNo.equals("")){
            Utils.callUp(this, mPhoneNo);
        }
    }

    @OnClick(R.id.btn_buy)
    public void book(){
        if (Utils.isFastDoubleClick()) return;

        // Forwards the same four selection extras this screen received, so the booking screen gets
        // the filter choices without them passing through the web page.
        Intent intent = new Intent(this, OrderTableBookActivity.class);
        intent.putExtra("key_order_table_id", mTableId);
        intent.putExtra("key_order_choose_area", mArea);
        intent.putExtra("key_order_choose_tenancy", mTenancy);
        intent.putExtra("key_order_choose_begin_time", mBeginTime);
        // REQUEST_ORDER_TABLE_BOOK is matched in onActivityResult.
        startActivityForResult(intent, EWorkConstantData.REQUEST_ORDER_TABLE_BOOK);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initEvent(){
        //获取WebSettings
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //覆盖WebView默认通过第三方或系统浏览器打开网页的行为，使得网页可以在WebView中打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This only records a failure of the page itself. The state view is switched in
                // onPageFinished.
                if (request.isForMainFrame()) {
                    mLoadError = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also runs after a failed load, so the flag, not this callback,
                // decides between the failure display and hiding the state view.
                if (mLoadError){
                    mLoadStateView.setVisibility(View.VISIBLE);
                    mLoadStateView.loadNetWorkFail();
                }else {
                    mLoadStateView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不继续加载
                handler.cancel();
                // Marks the load as failed, so when onPageFinished runs it shows the failure
                // display instead of hiding the state view.
                mLoadError = true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled booking, leaves this screen open. Only a
        // completed booking passes RESULT_OK on to this screen's own caller and closes it.
        if (requestCode == EWorkConstantData.REQUEST_ORDER_TABLE_BOOK && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
