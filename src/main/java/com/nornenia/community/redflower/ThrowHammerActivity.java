/*
 * Shows a web page for throwing a hammer at one member of the property team. It reads the
 * serialized person from the intent and builds the page URL from the server HTML base, the cached
 * project id and that person's user id. The page loads in a WebView with JavaScript enabled. Both
 * the title-bar button and the system back key step back through the WebView history first, and
 * leave the activity only when there is no earlier page.
 */
package com.nornenia.community.redflower;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.supero.realestate.RealEstateBean;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

/**
 * 扔锤子: 物业团队里给一位成员 (key_code_person_bean) 扔锤子 (网页)
 */
public class ThrowHammerActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "ThrowHammerActivity";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URLs to another app.
        mWebView.setWebViewClient(new WebViewClient());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the title-bar button follows the same
                // history-first rule as the system back key.
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.home_throw_hammer);
        // The caller must put the person under key_code_person_bean. For example, projectId 12 and
        // userId 34 give SERVER_HTML_HOME + "/throwHammer?projectId=12&userId=34".
        RealEstateBean.PersonalBean person = (RealEstateBean.PersonalBean) getIntent().getSerializableExtra("key_code_person_bean");
        mWebView.loadUrl(ConfigUtils.SERVER_HTML_HOME + "/throwHammer?projectId=" + CacheUtils.getProjectId()
                + "&userId=" + person.getUserId());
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
