/*
 * Opens the web page for binding the project's single card type in a WebView. The query string
 * carries the project id, the card type id from the Intent's CardTypeOneBean, the bind type and
 * the token. Back steps through the page history before closing.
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
import com.nornenia.community.data.CardTypeOneBean;

/**
 * 绑定会员卡: 项目只有一种会员卡 (key_code_card_type_one) 时直接绑定 (会员卡网页)
 */
public class BindOneCardActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "BindOneCardActivity";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Keeps followed links inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.home_bind_card);
        // Without this extra, cardTypeId is sent empty. A missing key_code_bind_type extra becomes
        // the text "null" through string concatenation.
        CardTypeOneBean card = (CardTypeOneBean) getIntent().getSerializableExtra("key_code_card_type_one");
        mWebView.loadUrl(ConfigUtils.SERVER_HTML_HOME + "/cardPackage/bindOne?projectId=" + CacheUtils.getProjectId()
                + "&cardTypeId=" + (card != null ? card.getCardTypeId() : "") + "&bindType=" + getIntent().getStringExtra("key_code_bind_type")
                + "&token=" + CacheUtils.getToken());
    }

    @Override
    public void onBackPressed() {
        // The Activity closes only once the WebView has no earlier page to return to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
