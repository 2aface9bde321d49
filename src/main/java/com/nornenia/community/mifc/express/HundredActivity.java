/*
 * Shows a web page inside a JavaScript-bridged WebView and turns the page's navigations and bridge
 * calls into native actions. onCreate reads the intent extras and builds the views, then asks the
 * server for the page address through a Volley request; the reply replaces mUrl and is loaded by
 * loadDataUrl. The filterUrl callback tests each URL against a chain of predicates, and most of
 * them perform their action (sharing, paying, opening an order, scanning, opening a PDF) before
 * they return true. Bridge handlers start, stop or cancel voice recording. A finished recording is
 * uploaded and its server path is sent back to the page. Payment results come back through
 * onActivityResult, the Alipay listener or an EventBus WechatPayEvent, and they either reload the
 * page from mDetailUrl or leave for another screen.
 */
package com.nornenia.community.mifc.express;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.alipay.AlipayUtils;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.audio.MediaPlayUtil;
import com.nornenia.community.audio.UploadAudioHelper;
import com.nornenia.community.data.HtmlPayBean;
import com.nornenia.community.data.PaymentInfo;
import com.nornenia.community.data.RedFlowerPayBean;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.WechatPayReq;
import com.nornenia.community.data.WelfareWebFilterModel;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.GetWechatPayElement;
import com.nornenia.community.download.MyHouseElement;
import com.nornenia.community.download.PaymentConfigElement;
import com.nornenia.community.download.file.DownloadProgressListener;
import com.nornenia.community.download.file.RetrofitDownloadHelper;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.home.HtmlFullActivity;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.most.food.PaySuccessActivity;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.share.ShareAdapter;
import com.nornenia.community.share.ShareUrlUtil;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.CryptoUtils;
import com.nornenia.community.utils.FileUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.UploadWebChromeClient;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.zxing.activity.CaptureActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewJSClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaeger.library.StatusBarUtil;
import com.mifc.o.R;
import com.mifc.o.wxapi.WechatPayEvent;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页详情
 */
public class HundredActivity extends BaseSwipBackAppCompatActivity implements ShareAdapter.ShareListener, EasyPermissions.PermissionCallbacks {
    /**
     * Log tag only; every log call in the class passes it.
     */
    private final String TAG = "HtmlActivity";

    public final static int PERMESSION_RECODE_AUDIO = 111;
    /**
     * Set by onReceivedError while a page loads and read in onPageFinished. loadDataUrl clears it
     * before each new load, so an error affects only the load it happened in.
     */
    private boolean mLoadError = false;
    /**
     * Comes from the intent extra. onCreate also forces it to false when the intent URL contains
     * hideNav=1. That check runs before the server reply replaces mUrl.
     */
    private boolean showActionBar = true;
    private String mTitle;
    private String mUrl;
    private Toolbar mToolbar;
    private TextView mTvTitleActionBarTop;
    private LoadStateView mLoadStateView;
    private RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo;
    private UploadWebChromeClient uploadWebChromeClient;
    private GetWechatPayElement payElement;
    private Gson mGson;
    private AlipayUtils alipayUtils;
    private MyHouseElement myHouseElement;
    private IWXAPI api;
    /**
     * Set true when a load starts and false when the device is offline. The toolbar menu shares
     * only while it is true.
     */
    private boolean canShare = true;
    private RedFlowerPayBean redFlowerPayBean;
    private HundredElement mHundredElement;
    private PaymentConfigElement mPaymentConfigElement;
    private HtmlPayBean htmlPayBean;
    /**
     * Read after a successful red-flower payment. True means setResult(1) and finish back to the
     * caller; false means open HomeActivity and post a refresh event.
     */
    private boolean finishAndRefresh;
    private String mUrl1;
    /**
     * Container that holds the WebView. ButterKnife binds it, so it stays null until
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.rl_webView_container)
    RelativeLayout mRelativeLayout;
    /**
     * Built in initView rather than inflated from the layout, so onDestroy can remove it from
     * mRelativeLayout and destroy it.
     */
    private BridgeWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. ButterKnife.bind must run before initView, because initView
        // adds the WebView to the bound mRelativeLayout. initEvent needs the WebView that initView
        // creates, and initSoundData sets dataPath, which startRecord uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_detail);

        mGson = new Gson();
        myHouseElement = new MyHouseElement();
        mHundredElement = new HundredElement();
        moduleInfo = (RetFunctionModuleNavigate.FunctionModuleInfo) getIntent().getSerializableExtra("my_house");
        mUrl = getIntent().getStringExtra("key_home_detail_url");
        LogUtils.i(TAG, "跳转过来的url" + mUrl);
        mTitle = getIntent().getStringExtra("key_home_detail_title");
        showActionBar = getIntent().getBooleanExtra("key_html_show_action_bar", true);
        finishAndRefresh = getIntent().getBooleanExtra("key_finish_and_refresh",false);
        setStatPageName(mTitle);
        initToolBar();
        ButterKnife.bind(this);
        initView();
        initEvent();
        initSoundData();
        // Tests the URL passed in the intent, not the server URL that initData loads later.
        if (!hasToolBar(mUrl))
            showActionBar = false;
        if (!showActionBar) {
            ViewUtil.gone(mToolbar);
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 127, null);
        }
        // Starts the server request for the real page address; mUrl is overwritten when it
        // answers.
        initData();

        // Registers for onEvent(WechatPayEvent); onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取录音权限
     */
    @AfterPermissionGranted(PERMESSION_RECODE_AUDIO)
    private void getPermession() {
        // The storage permissions are requested together with RECORD_AUDIO because the recorder
        // writes its file under dataPath.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO};
        // On a first call without permissions the else branch asks for them. When they are
        // granted, the annotated method runs again, takes this branch and records.
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtils.i(TAG, "获取权限成功");

            startRecord();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.get_audio_permession), PERMESSION_RECODE_AUDIO, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied,
        // and it also triggers the @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        //录音由 getPermession() 在全部授权后启动
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Called when any permission in the group is refused. Shows the same "recording disabled"
        // dialog that pre-23 devices get in the beginRecordMP3Audio handler.
        LogUtils.i(TAG, "perms:" + list.toString());
        BaseConfirmDialog confirmDialog = new BaseConfirmDialog(this);
        confirmDialog.setConfirmTitle("录音功能被关闭");
        confirmDialog.setConfirmInfo(Utils.getString(R.string.record_function));
        confirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean ok) {
                // Only a confirm (ok true) leaves for the system application-management settings;
                // any other answer just closes the dialog.
                if (ok) {
                    Intent mIntent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(mIntent);
                }
            }
        });
        confirmDialog.setConfirmButton("知道了", "去设置");
        confirmDialog.show();
    }

    /**
     * Returns early when the layout has no toolbar, and then no back or share listeners are
     * attached.
     */
    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar == null) {
            LogUtils.e(TAG, "mToolbar==null");
            return;
        }
        // The visible title goes on the separate mTvTitleActionBarTop TextView in initView, so the
        // toolbar's own title is left blank.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.button_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false while sharing is disabled leaves the menu click unhandled.
                if (canShare) {
                    share();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        // Always asks the server for the page address; the intent's URL is never loaded directly.
        getMyHouseUrlData(null);
    }

    /**
     * 从接口去获取详情地址
     *
     * @param info 未使用
     */
    private void getMyHouseUrlData(RetFunctionModuleNavigate.FunctionModuleInfo info) {
        // Hides the web container and shows the loading state until onPageFinished swaps them
        // back.
        ViewUtil.gone(mRelativeLayout);
        ViewUtil.visiable(mLoadStateView);
        mLoadStateView.loading();
        // The request is built from mHundredElement, and onDestroy cancels pending requests for
        // that same element.
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHundredElement, new Response.Listener<String>() {

            @Override
            public void onResponse(String url) {
                LogUtils.i(TAG, "地址:" + url);
                // A non-null reply becomes mUrl, so share() and refresh() use the server address
                // from then on. A null reply leaves the failure view, and tapping it retries
                // through initData.
                if (url != null) {
                    mUrl = url;
                    loadDataUrl(mUrl);
                } else {
                    mLoadStateView.loadDataFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadDataFail();
                VolleyErrorHelper.handleError(error, HundredActivity.this);
            }
        }));
    }

    private void loadDataUrl(String url) {
        // Online: when the action bar is hidden, the toolbar and its filler stay hidden and the
        // URL loads behind the loading view. Offline: the toolbar is forced visible so the user
        // can still go back, the failure view shows and sharing is disabled.
        if (Utils.isNetworkConnected(this)) {
            if (!showActionBar) {
                ViewUtil.gone(mToolbar);
                ViewUtil.gone(mToolbarFiller);
            }
            ViewUtil.gone(mRelativeLayout);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            // Clears any error from an earlier load before this one starts, so onPageFinished
            // judges only this load.
            mLoadError = false;
            mWebView.loadUrl(url);
            canShare = true;
        } else {
            if (!showActionBar) {
                ViewUtil.visiable(mToolbarFiller);
            }
            ViewUtil.visiable(mToolbar);
            ViewUtil.visiable(mLoadStateView);
            ViewUtil.gone(mRelativeLayout);
            mLoadStateView.loadDataFail();
            canShare = false;
        }
    }

    /**
     * Creates the views that do not come from ButterKnife and configures the WebView. Must run
     * after ButterKnife.bind, because it adds the WebView to mRelativeLayout.
     */
    private void initView() {
        mTvTitleActionBarTop = (TextView) findViewById(R.id.tv_title_action_bar_top);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mLoadStateView.setType(1);
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a load are ignored so that no second request is queued. Otherwise a
                // tap retries the whole flow, including the server lookup of the address.
                if (mLoadStateView.isLoading()) {
                    return;
                }
                initData();
            }
        });
        // Created in code and given the full size of the container, which keeps the container as
        // its only parent for removal in onDestroy.
        mWebView = new BridgeWebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//可使用js
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);//关键点
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mRelativeLayout.addView(mWebView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvTitleActionBarTop.setText(mTitle);
    }

    /**
     * Dispatches on the clicked view's id: the back icon finishes the activity and the share icon
     * calls share(). Any other id is ignored.
     */
    public void onClickActionBar(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.img_share_action_bar_top:
                share();
                break;
        }
    }

    private void initEvent() {
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // API 23 and above use runtime permissions through getPermession. Older devices ask
        // MediaPlayUtil whether recording is allowed and show the settings dialog when it is not.
        // The callback function is not invoked.
        mWebView.registerHandler("beginRecordMP3Audio", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "beginRecordMP3Audio:" + data);
                if (Build.VERSION.SDK_INT >= 23) {
                    getPermession();
                } else {
                    if (MediaPlayUtil.isHasPermission(HundredActivity.this)) {
                        startRecord();
                    } else {
                        BaseConfirmDialog confirmDialog = new BaseConfirmDialog(HundredActivity.this);
                        confirmDialog.setConfirmTitle("录音功能被关闭");
                        confirmDialog.setConfirmInfo(Utils.getString(R.string.record_function));
                        confirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(boolean ok) {
                                if (ok) {
                                    Intent mIntent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(mIntent);
                                }
                            }
                        });
                        confirmDialog.setConfirmButton("知道了", "去设置");
                        confirmDialog.show();
                    }
                }
            }
        });

        // Stops the recording and uploads it, unless it was canceled or ran shorter than one
        // second.
        mWebView.registerHandler("endRecordMP3Audio", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "endRecordMP3Audio:" + data);
                stopRecord(true);
            }
        });

        // Stops the recording without uploading it.
        mWebView.registerHandler("cancelRecordMP3Audio", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                LogUtils.i(TAG, "cancelRecordMP3Audio:" + data);
                stopRecord(false);
            }
        });
        mWebView.registerHandler("backNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "backNative:" + data);
                finish();
            }
        });
        // Expects JSON with a "param" field that holds a URL. When the JSON is bad, param stays
        // null and nothing opens. Otherwise the URL opens full screen with no action bar and an
        // empty title.
        mWebView.registerHandler("vrShow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String param = null;
                try {
                    param = new JSONObject(data).optString("param");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.i(TAG, "vrShow: " + data + ", " + param);
                if (!TextUtils.isEmpty(param)) {
                    Intent intent = new Intent(HundredActivity.this, HtmlFullActivity.class);
                    intent.putExtra("key_home_detail_url",
                            param);
                    intent.putExtra("key_home_detail_title",
                            "");
                    intent.putExtra("key_html_show_action_bar", false);
                    startActivity(intent);
                }
            }
        });
        //默认的handler
        mWebView.setDefaultHandler(new DefaultHandler());
        //设置 WebViewClient
        mWebView.setWebViewClient(new BridgeWebViewJSClient(mWebView, new BridgeWebViewJSClient.JSLoader() {
            // Checks run in order and the first match wins. Returning true marks the URL as
            // handled so the WebView does not load it; returning false lets the WebView navigate
            // normally.
            @Override
            public boolean filterUrl(WebView view, String url) {
                LogUtils.e(TAG, "filterUrl: " + url);
                // The phone and mail markers come from string resources. Everything after the
                // first ':' is the target, so for a URL like x:123 that contains the marker,
                // indexOf(':') is 1 and tel becomes 123.
                if (url.contains(getString(R.string.flag_telphone))) {
                    int start = url.indexOf(":") + 1;
                    String tel = url.substring(start);
                    Utils.callUp(HundredActivity.this, tel);
                } else if (url.contains(getString(R.string.flag_mail))) {
                    int start = url.indexOf(":") + 1;
                    String email = url.substring(start);
                    Utils.sendEmail(HundredActivity.this, email);
                } else if (isShareVR(url)) {//返回true分享成功
                } else if (isPay(url)) {
                } else if (isSubscribe(url)) {
                } else if (isBack(url)) {//返回true关掉
                    finish();
                } else if (isGoToSignIn(url)) {//返回true,跳到扫一扫
                    // Request code 0 gets no handling of its own in onActivityResult beyond the
                    // forwarding to ShareAdapter and the upload client.
                    Intent intent = new Intent(HundredActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 0);
                } else if (isGoToPay(url)) {//返回true支付小红花
                    LogUtils.i(TAG, "支付小红花:" + url);
                } else if (isGoToPDF(url)) {
                    Uri uri = Uri.parse(url.substring(6, url.length()));
                    LogUtils.i(TAG, "PDF地址:" + url.substring(6, url.length()));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (isUnknownScheme(url)) {
                    //对其他Scheme进行拦截,交给系统打开
                    LogUtils.e(TAG, "unknown url scheme!");
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A plain http(s) URL that matched nothing; the WebView loads it itself.
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // When an error was reported during the load, the failure view shows. If the
                // action bar is hidden, the toolbar and filler are restored so the user can still
                // leave.
                if (mLoadError) {
                    mLoadStateView.setVisibility(View.VISIBLE);
                    mLoadStateView.loadNetWorkFail();
                    if (!showActionBar) {
                        ViewUtil.visiable(mToolbar);
                        ViewUtil.visiable(mToolbarFiller);
                    }
                } else {
                    mLoadStateView.setVisibility(View.GONE);
                    ViewUtil.visiable(mRelativeLayout);
                }
            }

            @Override
            public void onReceivedError() {
                // Only records the error; the views change when onPageFinished runs.
                mLoadError = true;
            }
        }));

        // Starts the download at once on Wi-Fi. Otherwise it asks first, and only a confirm
        // downloads.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.e(TAG, "url:" + url + ",userAgent:" + userAgent + ",contentDisposition:" + contentDisposition
                        + ",mimetype:" + mimetype + ",contentLength:" + contentLength);
                if (Utils.getWifiEnabled(HundredActivity.this)) {
                    download(url);
                } else {
                    BaseConfirmDialog confirmDialog = new BaseConfirmDialog(HundredActivity.this);
                    confirmDialog.setConfirmTitle("文件下载");
                    confirmDialog.setConfirmInfo("需要下载文件才能查看,您当前处于非WIFI状况,是否继续下载?");
                    confirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(boolean ok) {
                            if (ok) {
                                download(url);
                            }
                        }
                    });
                    confirmDialog.setConfirmButton("知道了", "仍然下载");
                    confirmDialog.show();
                }
            }
        });

        // Handles the page's file-chooser requests for images. Its result arrives through the
        // forwarding in onActivityResult.
        uploadWebChromeClient = new UploadWebChromeClient(HundredActivity.this, "选择图片", "image/*") {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Shows the app's location prompt for this origin and then still calls the default
                // implementation.
                BaseConfirmDialog.askLocation(HundredActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };

        mWebView.setWebChromeClient(uploadWebChromeClient);
    }

    /**
     * Wraps an ACTION_VIEW intent with PDF type for the given URI in a chooser. The NEW_TASK flag
     * lets it start from a non-activity context.
     */
    public Intent getPdfFileIntent(String param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(param);
        intent.setDataAndType(uri, "application/pdf");
        Intent chooser = Intent.createChooser(intent, "Open File");
        return chooser;
    }

    private boolean isUnknownScheme(String url) {
        return !url.startsWith("http:") && !url.startsWith("https:");
    }

    private boolean isGoToPDF(String urlStr) {
        return urlStr.contains("pdf://");
    }

    /**
     * Treats the URL as a head followed by JSON starting at the first '{'. It returns true only
     * when the JSON parses to a valid HtmlPayBean and the payment-method screen has been opened.
     */
    private boolean isPay(String url) {
        try {
            // Escapes a '%' not followed by two hex digits as %25 and escapes '+' as %2B, so
            // URLDecoder neither throws nor turns '+' into a space: a%zz+b becomes a%25zz%2Bb and
            // decodes back to a%zz+b.
            url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
            url = URLDecoder.decode(url, "UTF-8");
            LogUtils.i(TAG, "url:" + url);
            if (url.contains("{")) {
                int index = url.indexOf("{");
                String json = url.substring(index, url.length());
                String urlHead = url.substring(0, index);
                LogUtils.i(TAG, "urlHead:" + urlHead);
                LogUtils.i(TAG, "jsonStr:" + json);
                // Malformed JSON throws, and the catch below turns that into false. The bean is
                // kept in a field because checkPayResult reads it after the payment screen
                // returns.
                htmlPayBean = mGson.fromJson(json, HtmlPayBean.class);

                if (htmlPayBean != null && htmlPayBean.isValid()) {
                    // The head before the JSON is saved so that onActivityResult can reload it
                    // once the payment screen closes.
                    mDetailUrl = urlHead;
                    // Request code 6 is the one onActivityResult checks for a payment result.
                    SelectPaymentMethodActivity.selectPaymentMethod(HundredActivity.this, htmlPayBean.getSubject(), htmlPayBean.getSubject(), htmlPayBean.getActualPrice(), htmlPayBean.getActualId(), htmlPayBean.getSubscribeId(), 6);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Catches order-detail links and opens SubscribeDetailsNewActivity. It returns true for every
     * goToOrderDetail URL, even when no id is found, so the WebView never navigates to one.
     */
    private boolean isSubscribe(String url) {
        if (url == null)
            return false;
        if (url.contains("goToOrderDetail")) {
            // For …goToOrderDetail&subId=42&x=1, startIndex points just past &subId= and endIndex
            // at the next '&', which gives 42. With no later '&' the id runs to the end.
            int startIndex = url.indexOf("&subId=") + 7;
            int endIndex = url.indexOf("&", startIndex);
            String id;
            if (endIndex == -1)
                id = url.substring(startIndex);
            else
                id = url.substring(startIndex, endIndex);
            LogUtils.e(TAG, "isSubscribe: " + id);
            if (!TextUtils.isEmpty(id)) {
                Intent intent = new Intent(HundredActivity.this, SubscribeDetailsNewActivity.class);
                intent.putExtra("key_id_subscribe_detail", id);
                // Request code 1: when the detail screen returns result code 1, this page reloads
                // and passes the result on.
                startActivityForResult(intent, 1);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history and closes the activity only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * URL head saved by isPay or isGoToPay. onActivityResult for request code 6 copies it into
     * mUrl before reloading.
     */
    private String mDetailUrl;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRelativeLayout != null && mWebView!=null) {
            LogUtils.i(TAG, "onDestroy()");
            // Asks the page to close its WebSocket before the WebView is detached and destroyed.
            mWebView.callHandler("closeWebSocket", "closeWebSocket", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtils.i(TAG, "onCallBack:" + data);
                }

            });
            // Detaches the WebView from the container before destroying it.
            mRelativeLayout.removeView(mWebView);
            mWebView.destroy();
        }

        // Disposes the upload and download subscriptions so their callbacks do not reach a
        // destroyed activity.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }

        if (mDownloadDisposable != null) {
            mDownloadDisposable.dispose();
        }

        // Stops the one-second recording timer and releases any recorder left from an unfinished
        // recording.
        mHandler.removeCallbacks(runnable);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }

        // Deletes the whole media directory, including every recording under it.
        deleteSoundFile();
        myHouseElement.clear();
        // Cancels pending requests for the element objects used when queuing them.
        MyApplication.getInstance().cancelPendingRequests(myHouseElement);
        MyApplication.getInstance().cancelPendingRequests(mHundredElement);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Derives the share image, title, text and target URL from mUrl through ShareUrlUtil. A null
     * title falls back to the app name, null text becomes a single space, and an empty image URL
     * uses the bundled icon.
     */
    private void share() {
        LogUtils.i("hhh", "HtmlActivity的分享原地址" + mUrl);
        String imgUrl = ShareUrlUtil.getHomeShareImgUrl(mUrl);
        String title = ShareUrlUtil.getHomeShareTitle(mUrl);
        String content = ShareUrlUtil.getHomeShareText(mUrl);
        String url = ShareUrlUtil.getHomeShareUrl(mUrl);
        LogUtils.i("hhh", "HtmlActivity的分享最终地址" + url);

        if (title == null) {
            title = getResources().getString(R.string.app_name);
        }
        if (content == null) {
            content = " ";
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ShareAdapter.shareImg(this, title, content, R.drawable.icon, url, this);
        } else {
            ShareAdapter.shareImg(this, title, content, imgUrl, url, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK and the upload chrome client first; only request
        // codes 6 and 1 get extra handling here.
        ShareAdapter.onActivityResult(this, requestCode, resultCode, data);
        uploadWebChromeClient.onActivityResult(requestCode, resultCode, data);
        // Request code 6 comes from SelectPaymentMethodActivity. A missing result_pay_complete
        // extra counts as failure. Either way the caller gets result 1 and the page reloads from
        // the saved head URL.
        if (requestCode == 6) {
            if (data != null && data.hasExtra("result_pay_complete")) {
                boolean result = data.getBooleanExtra("result_pay_complete", false);
                checkPayResult(result);
            } else {
                checkPayResult(false);
            }
            setResult(1);
            mUrl = mDetailUrl;
            refresh();
        } else if (requestCode == 1) {
            // Request code 1 comes from the order detail screen and reloads only when that screen
            // returned result code 1.
            if (resultCode == 1) {
                setResult(1);
                refresh();
            }
        }
    }

    /**
     * Reloads mUrl directly, skipping the server lookup that initData performs.
     */
    private void refresh() {
        loadDataUrl(mUrl);
    }

    /**
     * Uses the htmlPayBean that isPay stored. Success opens PaySuccessActivity with the order's
     * details; failure shows a toast and opens the order detail screen.
     */
    private void checkPayResult(boolean result) {
        if (result) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("key_type_pay_success", "type_order_single_product_pay_success");
            intent.putExtra("SUBID", htmlPayBean.getSubscribeId());
            intent.putExtra("PRODUCTPRICE", htmlPayBean.getActualPrice());
            intent.putExtra("CONTACT", htmlPayBean.getUserName());
            intent.putExtra("PHONE", htmlPayBean.getTel());
            intent.putExtra("ADDR", htmlPayBean.getSubject());
            startActivity(intent);
        } else {
            clearToast = false;
            ToastUtil.shwoBottomToast(this, "支付失败");
            Intent intent = new Intent(this, SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", htmlPayBean.getSubscribeId());
            startActivity(intent);
        }
    }

    @Override
    public void onResult(String share_media) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.share_success));
    }

    @Override
    public void onError(String share_media, String stringBuilder) {
        LogUtils.e(TAG, "share_media:" + share_media + ",error:" + stringBuilder);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.share_fail));
    }

    @Override
    public void onCancel(String share_media) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.share_cancel));
    }

    @Override
    public void onAuthComplete(String share_media, int i) {
        LogUtils.i(TAG, "share_media:" + share_media);
    }

    @Override
    public void onAuthError(String share_media, int i, String stringBuilder) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.auth_fail));
    }

    @Override
    public void onAuthCancel(String share_media, int i) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.auth_cancel));
    }

    private boolean isBack(String url) {
        // A substring test; backNative anywhere in the URL closes the activity.
        return url != null && url.contains("backNative");
    }

    private boolean hasToolBar(String url) {
        // A null URL keeps the toolbar. …?hideNav=1 hides it, and so does hideNav=10, because this
        // is a substring test.
        return url == null || !url.contains("hideNav=1");
    }

    private boolean isGoToSignIn(String url) {
        // Any URL containing goToSignIn opens the scanner.
        return url != null && url.contains("goToSignIn");
    }

    private boolean isShareFunc(String url) {
        // Substring test for activity-share; it also logs every URL it checks.
        LogUtils.i(TAG, "isShareFunc:" + url);
        return url != null && url.contains("activity-share");
    }

    /**
     * Parses the JSON part the same way isPay does, but as a WelfareWebFilterModel. A URL with
     * JSON that is not a VR, news or activity share returns false here and moves on to isPay,
     * which parses the same JSON as a payment.
     */
    private boolean isShareVR(String url) {
        WelfareWebFilterModel welfareWebFilterModel;
        try {
            url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
            url = URLDecoder.decode(url, "UTF-8");
            LogUtils.i(TAG, "url:" + url);
            if (url.contains("{")) {
                int index = url.indexOf("{");
                String json = url.substring(index, url.length());
                String urlHead = url.substring(0, index);
                LogUtils.i(TAG, "urlHead:" + urlHead);
                LogUtils.i(TAG, "jsonStr:" + json);
                welfareWebFilterModel = mGson.fromJson(json, WelfareWebFilterModel.class);

                // Any exception, including a null model, lands in the catch and yields false.
                if ((welfareWebFilterModel.isVRShare())||(welfareWebFilterModel.isNewsShare())||(welfareWebFilterModel.isActivityShare())) {
                    shareVR(welfareWebFilterModel);
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds the share from the page's JSON. An image id containing http is used as is; any other
     * id goes through ShareUrlUtil.
     */
    private void shareVR(WelfareWebFilterModel welfareWebFilterModel) {
        LogUtils.i(TAG, "111111" + welfareWebFilterModel.toString());

        String imgUrl;
        if (welfareWebFilterModel.getImgId().contains("http")){
            imgUrl = welfareWebFilterModel.getImgId();
        }else {
            imgUrl= ShareUrlUtil.getWelfareShareImgUrl(welfareWebFilterModel.getImgId());
        }
        String title = welfareWebFilterModel.getTitle();
        String subHead = welfareWebFilterModel.getAddress();
        // With head A and address B the share text is A(B); with no address it is just A.
        if (TextUtils.isEmpty(subHead)) {
            subHead = welfareWebFilterModel.getHead();

        } else {
            subHead = welfareWebFilterModel.getHead() + "(" + subHead + ")";
        }

        String url = ShareUrlUtil.getWelfareShareUrl(welfareWebFilterModel.getUrl());

        // An empty title falls back to the app name and empty text becomes a space, as in share().
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(subHead)) {
            subHead = " ";
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ShareAdapter.shareImg(HundredActivity.this, title, subHead, R.drawable.icon, url, HundredActivity.this);
        } else {
            ShareAdapter.shareImg(HundredActivity.this, title, subHead, imgUrl, url, HundredActivity.this);
        }

    }

    /**
     * True only for a non-empty URL that contains aliyuncs.com.
     */
    private boolean isDownloadUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        return url.contains("aliyuncs.com");
    }

    /**
     * Created on the first download and disposed in onDestroy.
     */
    private CompositeDisposable mDownloadDisposable;
    private DefaultObserver downloadSubscriber;
    private long totlaSize;
    private File outputFile;

    /**
     * Saves the file under ConfigUtils.FILE_DOC, named from the last path segment, then opens it
     * with a matching app when the download completes.
     */
    private void download(final String url) {
        if (mDownloadDisposable == null)
            mDownloadDisposable = new CompositeDisposable();
        ToastUtil.shwoBottomToast(HundredActivity.this, "开始下载");
        DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                long progress = bytesRead * 100 / contentLength;
            }
        };
        File parentFile = new File(ConfigUtils.FILE_DOC);
        int lastIndex = url.lastIndexOf("/");
        int lastIndex2 = url.lastIndexOf(".");
        if (lastIndex2 <= lastIndex) {
            lastIndex2 = url.length();
        }
        String suffixName = lastIndex2 < url.length() ? url.substring(lastIndex2 + 1, url.length()).toLowerCase() : "";
        String fileName = url.substring(lastIndex + 1, lastIndex2);
        LogUtils.i(TAG, "fileName:" + fileName);

        outputFile = new File(parentFile, fileName + "." + suffixName);
        final File downloadFile = outputFile;

        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        // Removes an earlier file with the same name so the download writes a fresh copy.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        // Retrofit needs the host as its base URL; the full URL is passed to the download call
        // separately.
        String baseUrl = FileUtil.getHostName(url);
        downloadSubscriber = new DefaultObserver() {
            @Override
            public void onComplete() {
                super.onComplete();
                try {
                    ToastUtil.shwoBottomToast(HundredActivity.this, "下载完成");
                    // A null intent from FileUtil.openFile shows "open failed". An exception while
                    // starting the viewer shows "no app found".
                    Intent intent = FileUtil.openFile(downloadFile.getPath());
                    if (intent == null) {
                        ToastUtil.shwoBottomToast(HundredActivity.this, "打开文件失败");
                    } else {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shwoBottomToast(HundredActivity.this, "没有找到相应的应用查看此类文件");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtil.e(TAG, "onError: " + e.getMessage());
                ToastUtil.shwoBottomToast(HundredActivity.this, "下载失败...");
            }

            @Override
            public void onNext(Object object) {
            }

        };
        LogUtil.i(TAG, "baseUrl:" + baseUrl);
        LogUtil.i(TAG, "downloadURL:" + url);
        RetrofitDownloadHelper retrofitDownloadHelper = new RetrofitDownloadHelper(baseUrl, progressListener);
        // The returned Disposable goes into mDownloadDisposable so onDestroy can stop a running
        // download.
        Disposable subscription = retrofitDownloadHelper.downloadAPK(url, downloadFile, downloadSubscriber);
        mDownloadDisposable.add(subscription);
    }

    /**
     * List adapter that shows each string in tv_name at 12sp and reports clicks on that view.
     */
    private final class VoiceRecodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public VoiceRecodeAdapter() {
            super(R.layout.layout_list_item_project);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
            ((TextView) helper.getView(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            helper.addOnClickListener(R.id.tv_name);
        }
    }

    /**
     * ==================================================================================
     * 语音上传
     ===================================================================================*/

    private MediaPlayUtil mMediaPlayUtil;
    @BindView(R.id.record)
    Button mBtnRecord;
    @BindView(R.id.play)
    Button mBtnPlay;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_filler)
    View mToolbarFiller;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private VoiceRecodeAdapter mVoiceRecodeAdapter;
    private List<String> voiceList;
    private long mStartTime;
    private long mEndTime;
    private int mTime;
    private float downY;
    private boolean isStop;
    private String mSoundData = "";
    private MediaRecorder mRecorder;
    private String mVoiceData;
    private CompositeDisposable mCompositeDisposable;

    @Deprecated
    private String mp3FileName;
    private String dataPath;

    /**
     * Makes sure the media directory exists and keeps its path. startRecord appends a random file
     * name to this path with no separator added.
     */
    public void initSoundData() {

        dataPath = ConfigUtils.FILE_MEDIA;
        File parentFile = new File(dataPath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        mMediaPlayUtil = MediaPlayUtil.getInstance();
    }

    /**
     * Press-and-hold recording: touch down starts it and lifting stops it. Dragging more than 100
     * px above the start point marks it canceled, and coming back within 20 px clears the mark;
     * between those distances the mark keeps its last state. Example: down at y=500, move to 380
     * (120 up) cancels, and back to 490 (10 up) uncancels.
     */
    class VoiceTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    startRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    if (downY - moveY > 100) {
                        isCanceled = true;
                    }
                    if (downY - moveY < 20) {
                        isCanceled = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // isStop is true when the timer has already ended the recording, so lifting
                    // the finger then does nothing.
                    if (!isStop) {
                        stopRecord(true);
                        // stopRecord already skips the upload for a canceled recording; this call
                        // also removes the media directory.
                        if (isCanceled) {
                            deleteSoundFile();
                        }
                    }
                    break;
                // The gesture was taken away: the timer stops and the recording is marked
                // canceled, but the recorder itself is not stopped here.
                case MotionEvent.ACTION_CANCEL:
                    LogUtils.i("record_test", "权限影响录音录音");
                    mHandler.removeCallbacks(runnable);
                    isCanceled = true;
                    break;
            }
            return true;
        }
    }

    //上传语音
    private void uploadAudio(File file) {
        // Sends the recording as a multipart form with a folder name, the file name and the file
        // body. The upload runs on the IO scheduler and the result comes back on the main thread.
        // The returned server path goes to the page's getRecordUrl handler.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("folderName", "Crm_Chat_Audio")
                .addFormDataPart("fileName", file.getName())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Disposable disposable = UploadAudioHelper.newInstance().uploadImage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        super.onNext(path);
                        LogUtils.i(TAG, "filepath:" + path);
                        mWebView.callHandler("getRecordUrl", path, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                LogUtils.i(TAG, "getRecordUrl" + data);
                            }

                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.shwoBottomToast(HundredActivity.this, R.string.error_network);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
        // Kept so that onDestroy can dispose an upload still in flight.
        mCompositeDisposable.add(disposable);
    }

    /**
     * 开始录音
     */
    private void startRecord() {

        // Each recording starts uncanceled and gets a new random file name in the media directory.
        isCanceled = false;
        mSoundData = dataPath + MediaPlayUtil.getRandomFileName(CacheUtils.getUserId());

        // Normally null, because stopRecord releases the recorder and nulls it; reset covers a
        // recorder left over from an earlier start.
        if (mRecorder != null) {
            mRecorder.reset(); // 重置
        } else {
            mRecorder = new MediaRecorder();
        }
        // MediaRecorder needs the source, then the output format, then the output file and
        // encoder, all before prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置音频源
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 设置音频文件输出格式
        mRecorder.setOutputFile(mSoundData); // 设置生成的文件输出路径
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 设置音频文件的编码格式
        // A prepare failure is only logged; start then throws, the catch below swallows it and the
        // timer is never posted.
        try {
            //准备参数
            mRecorder.prepare();
        } catch (IOException e) {
            LogUtils.i(TAG, "prepare() failed-Exception-" + e.toString());
        }
        try {
            //开始录音
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            // The timer checks the elapsed time once per second to enforce the length limit.
            mHandler.postDelayed(runnable, 1000);
        } catch (Exception e) {
            LogUtils.i(TAG, "prepare() failed-Exception-" + e.toString());
        }
    }


    /**
     * @param upload 是否上传录音
     */
    private void stopRecord(boolean upload) {
        // Skipped when isStop is true. The timer sets it after an auto-stop and sets it back to
        // false on each later tick that is still under the limit.
        if (!isStop) {
            //录音结束
            mEndTime = System.currentTimeMillis();

            // 计算录音时间长度
            mTime = (int) ((mEndTime - mStartTime) / 1000);
            if (mTime < 1) {
                isCanceled = true;
                //录音时间过短
                Toast.makeText(HundredActivity.this, "录音时间太短，长按开始录音", Toast.LENGTH_SHORT).show();
            } else {
                //录音成功
                LogUtils.i(TAG, "录音成功");
            }

            // stop throws when nothing usable was recorded; the catch marks the recording canceled
            // so it is not uploaded.
            try {
                mRecorder.stop();
                mRecorder.reset(); // 重置
                mRecorder.release();// 录音结束释放
            } catch (Exception e) {
                isCanceled = true;
                e.printStackTrace();
                LogUtils.i("TAG", "录音发生错误");
            }
            mHandler.removeCallbacks(runnable);
            if (mRecorder != null) {
                mRecorder = null;
                System.gc();
            }

            // Uploads only when the caller asked for it and neither the gesture, the length check
            // nor a recorder error canceled it.
            if (upload && !isCanceled) {
                try {
                    uploadAudio(new File(mSoundData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    //定时器
    private Handler mHandler = new Handler() {
        // Only used to post the recording timer; created as a field, so it runs on the activity's
        // thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Shared by the touch listener, startRecord and stopRecord; stopRecord reads it to decide
     * whether to upload.
     */
    private boolean isCanceled = false;

    /**
     * Ticks each second. When more than 59 whole seconds have passed (60 s after the start), it
     * stops the recording without uploading and shows the "too long" toast; otherwise it schedules
     * itself again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                long e = System.currentTimeMillis();
                int time = (int) ((e - mStartTime) / 1000);
                //录音五十九秒后停止录音
                if (time > 59) {

                    mTime = time;
                    stopRecord(false);
                    isStop = true;
                    Toast.makeText(HundredActivity.this, "录音时间过长", Toast.LENGTH_SHORT).show();
                } else {
                    mHandler.postDelayed(this, 1000);
                    isStop = false;
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    };

    /**
     * Deletes the whole ConfigUtils.FILE_MEDIA directory, not just the current recording, and
     * emits a result string that the consumer ignores.
     */
    public void deleteSoundFile() {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                boolean result = FileUtil.deleteDir(new File(ConfigUtils.FILE_MEDIA));
                LogUtils.i(TAG, "deleteSoundFile:" + result);
                e.onNext("deleteSoundFile:" + result);
            }
        })
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                });
    }

    /**
     * Replaces the default WeChat API object with one registered under the app id from the
     * server's payment info.
     */
    private void setWechatPay(String appid) {
        api = WXAPIFactory.createWXAPI(this, appid);
        api.registerApp(appid);//将该app注册到微信
    }

    /**
     * Red-flower payment links. Only URLs containing gotoPay whose JSON part parses to a valid
     * RedFlowerPayBean return true. A gotoPay URL that fails to parse returns false and moves on
     * to the remaining checks.
     */
    private boolean isGoToPay(String url) {
        // Builds new payment helpers and a new Alipay listener on every call, before the URL is
        // even checked.
        initPayData();
        initPayEvent();
        if (url != null && url.contains("gotoPay")) {
            try {
                url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
                url = URLDecoder.decode(url, "UTF-8");
                LogUtils.i(TAG, "url:" + url);
                if (url.contains("{")) {
                    int index = url.indexOf("{");
                    String json = url.substring(index, url.length());
                    String urlHead = url.substring(0, index);
                    LogUtils.i(TAG, "urlHead:" + urlHead);
                    LogUtils.i(TAG, "jsonStr:" + json);
                    redFlowerPayBean = mGson.fromJson(json, RedFlowerPayBean.class);

                    if (redFlowerPayBean != null && redFlowerPayBean.isValid()) {
                        String id = redFlowerPayBean.getActualId();
                        String productName = Utils.getString(R.string.red_flower_pay);
                        String productPrice = redFlowerPayBean.getActualPrice();
                        mDetailUrl = urlHead;
                        // payType "2" asks the config element for type 0 and "1" for type 1.
                        // getPaymentInfo then sends type 0 to Alipay and type 1 to WeChat. Any
                        // other payType still returns true without starting a payment.
                        if ("2".equals(redFlowerPayBean.getPayType())) {
                            mPaymentConfigElement.setParams(0, id);
                            getPaymentInfo(productName, productPrice, id);
                        } else if ("1".equals(redFlowerPayBean.getPayType())) {
                            mPaymentConfigElement.setParams(1, id);
                            getPaymentInfo(productName, productPrice, id);
                        }
                        return true;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    /**
     * Alipay result code 0 is success; it either returns to the caller with result 1 or goes home
     * and posts a refresh event, depending on finishAndRefresh. Code 2 opens the order details,
     * and other codes only dismiss the loading dialog.
     */
    private void initPayEvent() {
        alipayUtils.setOnAlipayListener(new AlipayUtils.OnAlipayListener() {
            @Override
            public void onPayFinished(int resultCode, String resultInfo) {
                dissmissLoadingDialog();
                if (resultCode == 0) {

                    if (finishAndRefresh) {
                        setResult(1);
                        finish();
                        LogUtils.i(TAG, "返回物业团队并刷新列表");
                    }else {
                        Intent intent = new Intent(HundredActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                        EventBus.getDefault().post(new HomeRefreshEvent("", "red_flower_pay_success"));
                        LogUtils.i(TAG, "跳转到首页,并刷新列表");
                    }
                } else if (resultCode == 2) {
                    Intent intent = new Intent(HundredActivity.this, SubscribeDetailsNewActivity.class);
                    intent.putExtra("key_id_subscribe_detail", htmlPayBean.getSubscribeId());
                    startActivity(intent);
                }
            }

            @Override
            public void onCheckFinished(boolean b) {
            }
        });
    }

    /**
     * EventBus delivers WechatPayEvent to this onEvent method after registration in onCreate.
     * Success follows the same route as Alipay success; failure opens the order details.
     */
    public void onEvent(WechatPayEvent event) {
        if (event.isPaySuccess()) {
            if (finishAndRefresh) {
                setResult(1);
                finish();
                LogUtils.i(TAG, "返回物业团队并刷新列表");
            } else {
                Intent intent = new Intent(HundredActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
                EventBus.getDefault().post(new HomeRefreshEvent("", "red_flower_pay_success"));
                LogUtils.i(TAG, "跳转到首页,并刷新列表");
            }
        } else {
            Intent intent = new Intent(HundredActivity.this, SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", htmlPayBean.getSubscribeId());
            startActivity(intent);
        }
    }

    /**
     * Creates fresh Alipay and request elements and a default WeChat API object; setWechatPay
     * replaces that object before a WeChat payment.
     */
    private void initPayData() {

        alipayUtils = new AlipayUtils(this);
        payElement = new GetWechatPayElement();
        mPaymentConfigElement = new PaymentConfigElement();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * The server returns encrypted payment settings. CryptoUtils decrypts the text with the
     * returned key, and the type picks Alipay (0) or WeChat (1). A null reply, an empty
     * decryption, a parse failure or another type all end in the "failed to get payment info"
     * toast.
     */
    private void getPaymentInfo(final String productName, final String productPrice, final String subscribeId) {
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mPaymentConfigElement, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                final PaymentInfo paymentInfo = mPaymentConfigElement.parseResponseData(response);
                dissmissLoadingDialog();
                if (paymentInfo != null) {
                    String decodeData = CryptoUtils.decode(HundredActivity.this, paymentInfo.getKey(), paymentInfo.getText());
                    if (!TextUtils.isEmpty(decodeData)) {
                        PaymentInfo.WXPayInfo wxPayInfo;
                        PaymentInfo.AlipayInfo alipayInfo;
                        if (paymentInfo.getType() == 0) {

                            alipayInfo = PaymentInfo.parseAlipayInfo(decodeData);
                            if (alipayInfo != null) {
                                alipayInfo.print();
                                alipayUtils.setPaymentConfig(alipayInfo.getPartner(), alipayInfo.getAccountNo(), alipayInfo.getRsa());
                                alipayUtils.pay(productName, productName, productPrice, subscribeId);
                                return;
                            }
                        } else if (paymentInfo.getType() == 1) {
                            wxPayInfo = PaymentInfo.parseWXPayInfo(decodeData);
                            if (wxPayInfo != null) {
                                wxPayInfo.print();
                                setWechatPay(wxPayInfo.getAppId());
                                wechatPayProduct(productName, productPrice, subscribeId);
                                return;
                            }
                        }
                    }
                }
                ToastUtil.shwoBottomToast(HundredActivity.this, "获取支付信息失败");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, HundredActivity.this);
            }
        }));
    }

    private void wechatPayProduct(String productName, String productPrice, String orderId) {

        // 微信客户端支持支付的最低 API 版本
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        // Stops with a toast when the installed WeChat is too old to pay.
        if (!isPaySupported) {
            ToastUtil.shwoBottomToast(HundredActivity.this, R.string.not_support_wechat_pay);
            return;
        }
        getWechatPayInfo(productName, productPrice, orderId);
    }

    /**
     * Asks the server for the prepay parameters of this order. Malformed JSON is caught and
     * nothing is sent. After sendReq, the outcome reaches onEvent as a WechatPayEvent.
     */
    private void getWechatPayInfo(String productName, String productPrice, String orderId) {

        showLoadingDialog();
        payElement.setPayId(orderId);
        payElement.setSubscribeName(productName);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(payElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                try {
                    WechatPayReq wechatPayReq = mGson.fromJson(response, WechatPayReq.class);
                    if (wechatPayReq != null) {
                        PayReq req = getPayReq(wechatPayReq);
                        api.sendReq(req);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, HundredActivity.this);
            }
        }));
    }

    /**
     * Copies the server's prepay fields into the SDK request. The package value is a constant
     * string rather than a server field.
     */
    private PayReq getPayReq(WechatPayReq wechatPayReq) {
        PayReq req = new PayReq();
        req.appId = wechatPayReq.getAppid();
        req.packageValue = "Sign=WXPay";
        req.partnerId = wechatPayReq.getPartnerid();
        req.prepayId = wechatPayReq.getPrepayid();
        req.nonceStr = wechatPayReq.getNoncestr();
        req.timeStamp = wechatPayReq.getTimestamp();
        req.sign = wechatPayReq.getSign();

        return req;
    }
}
