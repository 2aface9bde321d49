/*
 * Shows the hotel and ticket web page for the current project in a WebView with JavaScript on,
 * titled with the module name when a WelfareBean arrives in the intent. The URL is the welfare
 * HTML base plus /hotelTicket with the cached project id as the query parameter, so project 7
 * gives base + "/hotelTicket?projectId=7". Back steps through the WebView history before leaving
 * the screen.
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
import com.nornenia.community.data.WelfareBean;
import com.nornenia.community.utils.CacheUtils;

/**
 * 酒店和票务: 福利网页中的酒店、门票预订 (标题为模块名称)
 */
public class HotelAndTicketWebActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "HotelAndTicketWebActivity";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WelfareBean welfare = (WelfareBean) getIntent().getParcelableExtra("key_model_parameters_detail");
        // Without a bean the title falls back to the fixed hotel-ticket string.
        tvTitle.setText(welfare != null ? welfare.getName() : getString(R.string.home_hotel_ticket));
        mWebView.loadUrl(ConfigUtils.SERVER_WELFARE_HTML + "/hotelTicket?projectId=" + CacheUtils.getProjectId());
    }

    @Override
    public void onBackPressed() {
        // Both the on-screen back button and the system back key arrive here.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
