/*
 * Shows the web page for binding a membership card when several card types are offered. It uses a
 * WebView with JavaScript enabled and keeps link navigation inside it. The project id and token
 * from CacheUtils go in the query string.
 */
package com.nornenia.community.cardpack;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

/**
 * 绑定会员卡: 可绑定多种会员卡的项目, 先选卡种再绑定 (会员卡网页)
 */
public class BindMoreCardActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "BindMoreCardActivity";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, followed links load inside this WebView rather than being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar button takes the same path as the system back key.
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.home_bind_card);
        mWebView.loadUrl(ConfigUtils.SERVER_HTML_HOME + "/cardPackage/bindMore?projectId=" + CacheUtils.getProjectId() + "&token=" + CacheUtils.getToken());
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the Activity only when no earlier
        // page is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
