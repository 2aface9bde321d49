/*
 * Shows a server page for the current project in a WebView, with a fixed title and a back button.
 * Back presses first step back through the page history and only leave the activity when the
 * WebView has nothing left to go back to.
 */
package com.nornenia.community.supero.elegant;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.CacheUtils;

/**
 * 优雅生活: 企业服务中的生活资讯页面
 */
public class ElegantActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "ElegantActivity";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        // Pages that rely on JavaScript need this setting to run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, followed links load in this WebView instead of an
        // external browser, which is what gives the history-based back handling its pages.
        mWebView.setWebViewClient(new WebViewClient());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes the button walk the web history first, like
                // the system back key.
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.home_elegant);
        // The project id is read from the cache once, at creation, so a later project switch does
        // not reload this page.
        mWebView.loadUrl(ConfigUtils.SERVER_HTML_HOME + "/elegant?projectId=" + CacheUtils.getProjectId());
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
