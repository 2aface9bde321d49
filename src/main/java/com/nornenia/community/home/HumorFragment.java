/*
 * Shows a daily-humor web page in a bridge-enabled WebView and uses a load-state overlay to report
 * how the load went. initView wires the WebView client and the retry tap, then calls initData.
 * initData builds the address from the optional module info through HtmlUtils, then either shows a
 * network failure or starts loading. The client records main-frame errors in mLoadError, and
 * onPageFinished reads that flag to show the failure state or hide the overlay. The fragment
 * registers with EventBus in onCreateView and unregisters in onDestroyView, and a reconnect-login
 * event reloads the page.
 */
package com.nornenia.community.home;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.views.LoadStateView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

/**
 * 每日搞笑
 */
public class HumorFragment extends BaseFragment {
    private static final String TAG = "HumorFragment";

    private LoadStateView mLoadStateView;
    private BridgeWebView mWebView;
    private String mUrl;
    /**
     * Set only by main-frame load errors and cleared by initData just before each loadUrl;
     * onPageFinished reads it to choose between the failure overlay and hiding it.
     */
    private boolean mLoadError = false;
    private ImageView ivBackground;

    /**
     * When set through setFunctionModule this supplies the page address; if it is never set, mUrl
     * keeps its previous value (null on the first load) before HtmlUtils.getHumorUrl is applied.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    private String mAccount;
    private String projectPicturePath;


    public static HumorFragment newInstance(String param) {
        HumorFragment fragment = new HumorFragment();
        return fragment;
    }

    public HumorFragment() {
    }

    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo){
        this.mModuleInfo = moduleInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate()");

        setStatPageName("每日一笑界面");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_humor, container, false);
        ButterKnife.bind(this,view);

        // Paired with the unregister in onDestroyView, so events stop once the view is torn down
        // and resume when a new view is created.
        EventBus.getDefault().register(this);
        mAccount = Utils.getAccountInfo(getActivity())[0];
        projectPicturePath = PreferencesUtils.getCurrentProjectPicture(getActivity(), mAccount);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void initView() {
        initTitleBar();
        // getView() must already return the inflated layout here, since every lookup below
        // dereferences it.
        ivBackground = (ImageView)getView().findViewById(R.id.iv_bg_activity_code_indentity);
        mLoadStateView = (LoadStateView) getView().findViewById(R.id.layout_loading_status);
        mWebView = (BridgeWebView) getView().findViewById(R.id.webView_home);
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors on sub-resources such as images are ignored; only a failing main document
                // marks the page as failed.
                if (request.isForMainFrame()) {
                    mLoadError = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load, so the flag decides the outcome:
                // an error shows the network-failure state, otherwise the overlay is removed.
                if (mLoadError) {
                    mLoadStateView.setVisibility(View.VISIBLE);
                    mLoadStateView.loadNetWorkFail();
                } else {
                    mLoadStateView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书有误时中止加载
                handler.cancel();
            }
        });
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a load in progress are ignored so a retry cannot restart it; any
                // other tap reruns initData.
                if (mLoadStateView.isLoading())
                    return;

                initData();
            }
        });

        initData();
    }


    /**初始化标题*/
    private void initTitleBar(){

    }

    /**初始化事件*/
    private void initEvent(){

    }

    private void loadSavedData(Bundle savedInstanceState){

    }


    private void initData(){
        if (mModuleInfo != null) {
            mUrl = mModuleInfo.getUrl();
        }

        mUrl = HtmlUtils.getHumorUrl(mUrl);

        // Without a connection the overlay shows the network failure at once and nothing is
        // loaded; tapping it retries.
        if (!Utils.isNetworkConnected(getActivity())) {
            mLoadStateView.setVisibility(View.VISIBLE);
            mLoadStateView.loadNetWorkFail();
        } else {
            mLoadStateView.setVisibility(View.VISIBLE);
            mLoadStateView.loading();
            // Clearing the flag before loadUrl keeps an error from an earlier attempt from marking
            // this load as failed.
            mLoadError = false;
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Home-refresh and latest-news events do nothing while the WebView exists; a login after
     * network reconnection reloads the page. If the WebView is null, the first two checks fall
     * through to the reconnect check.
     */
    public void onEvent(HomeRefreshEvent event){
        if(event.isHomeFoodRefresh()&&(mWebView != null)){
            return;
        }else if(event.isGetLatestHomeNews()&&(mWebView != null)){
            return;
        }else if(event.isLoginSuccessByNetwokrReconnect()){
            initData();
        }
    }

    @Override
    public void resetView() {

    }

    @Override
    public void showView(int args) {

    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG,"onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i(TAG,"onDestroyView()");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
