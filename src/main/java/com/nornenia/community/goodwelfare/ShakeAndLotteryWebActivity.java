/*
 * Opens the link passed in key_home_detail_url in an in-app WebView with JavaScript on, under a
 * fixed shake-and-lottery title. Both the back button and system back step through the page
 * history before closing the screen.
 */
package com.nornenia.community.goodwelfare;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.ConfigUtils;

/**
 * 摇一摇和抽奖: 打开活动链接 (key_home_detail_url)
 */
public class ShakeAndLotteryWebActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "ShakeAndLotteryWebActivity";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.home_shake_lottery);
        String url = getIntent().getStringExtra("key_home_detail_url");
        // A missing or empty URL leaves the WebView blank, but the screen still opens.
        if (url != null && url.length() > 0) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity only when the WebView has no earlier page left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
