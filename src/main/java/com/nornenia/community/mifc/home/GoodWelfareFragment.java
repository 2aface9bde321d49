/*
 * Shows the welfare web page for the current project. A WebView is created in code with JavaScript
 * enabled, and the project id from CacheUtils is added as a projectId query parameter to
 * ConfigUtils.SERVER_WELFARE_HTML. A new WebView is built each time the view is created and
 * destroyed with the view.
 */
package com.nornenia.community.mifc.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornenia.community.BaseFragment;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

/**
 * 福利页: 当前项目的福利网页
 */
public class GoodWelfareFragment extends BaseFragment {
    private WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(ConfigUtils.SERVER_WELFARE_HTML + "?projectId=" + CacheUtils.getProjectId());
        return mWebView;
    }

    @Override
    public void onDestroyView() {
        // The page is stopped and destroyed before super runs, and the field is cleared so a later
        // call does not touch a destroyed WebView.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
