/*
 * Loads the welfare reservation page for the cached project id into a WebView with JavaScript on,
 * under a fixed title. The URL is the welfare HTML base plus /reservation with the id as the query
 * parameter, so project 7 gives base + "/reservation?projectId=7". Back steps through the page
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
import com.nornenia.community.utils.CacheUtils;

/**
 * 福利预约: 当前项目可预约的福利 (福利网页)
 */
public class WelfareReservationActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "WelfareReservationActivity";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of another app.
        mWebView.setWebViewClient(new WebViewClient());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.home_welfare_reservation);
        mWebView.loadUrl(ConfigUtils.SERVER_WELFARE_HTML + "/reservation?projectId=" + CacheUtils.getProjectId());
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
