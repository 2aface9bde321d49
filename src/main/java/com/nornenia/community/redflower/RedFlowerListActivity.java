package com.nornenia.community.redflower;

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
 * 小红花榜: 当前项目的小红花排行 (网页)
 */
public class RedFlowerListActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "RedFlowerListActivity";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.home_red_flower);
        mWebView.loadUrl(ConfigUtils.SERVER_HTML_HOME + "/redFlower?projectId=" + CacheUtils.getProjectId());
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
