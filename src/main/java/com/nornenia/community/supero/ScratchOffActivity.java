/*
 * Hosts a web page in a JavaScript-bridge WebView and connects it to native features: audio
 * recording and upload, sharing, payment, order details, QR sign-in, file download, and telephone
 * and mail links. onCreate reads the URL, title and toolbar flag from the launching Intent, builds
 * the WebView and registers the bridge handlers. It then loads either that URL or, when a module
 * object was passed, a URL first fetched from the server. Navigation URLs pass through filterUrl,
 * whose checks run in order and may themselves start a share, a payment or an order screen. Those
 * screens report back through onActivityResult, which reloads the page, and onDestroy tears down
 * the WebView, recorder, uploads, downloads and the recordings directory.
 */
package com.nornenia.community.supero;

import android.Manifest;
import android.app.Activity;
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
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.audio.MediaPlayUtil;
import com.nornenia.community.audio.UploadAudioHelper;
import com.nornenia.community.data.HtmlPayBean;
import com.nornenia.community.data.MyHouseUrlBean;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.WelfareWebFilterModel;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.MyHouseElement;
import com.nornenia.community.download.file.DownloadProgressListener;
import com.nornenia.community.download.file.RetrofitDownloadHelper;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HtmlFullActivity;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.most.food.PaySuccessActivity;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.share.ShareAdapter;
import com.nornenia.community.share.ShareUrlUtil;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.FileUtil;
import com.nornenia.community.utils.HtmlUtils;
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
import com.jaeger.library.StatusBarUtil;
import com.mifc.o.R;
import com.sina.weibo.sdk.utils.LogUtil;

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
 * Implements ShareAdapter.ShareListener so share results come back through the onResult, onError,
 * onCancel and onAuth callbacks below. Implements EasyPermissions.PermissionCallbacks so the
 * recording permission request reports its outcome.
 */
public class ScratchOffActivity extends BaseSwipBackAppCompatActivity implements ShareAdapter.ShareListener, EasyPermissions.PermissionCallbacks {

    private final String TAG = "HtmlActivity";

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_webView_container)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.play)
    Button mBtnPlay;
    @BindView(R.id.record)
    Button mBtnRecord;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Created in code in initView rather than bound from the layout, then added to
     * mRelativeLayout; initEvent registers every bridge handler and client on this instance.
     */
    private BridgeWebView mWebView;
    private LoadStateView mLoadStateView;
    /**
     * Set by onReceivedError and read by onPageFinished. loadDataUrl resets it to false before
     * each load, so an error from an earlier page does not show the failure view for the next one.
     */
    private boolean mLoadError = false;
    private TextView mTvTitleActionBarTop;
    private Toolbar mToolbar;

    /**
     * Address currently shown. share() derives its share data from it, and the payment and order
     * results replace or reload it.
     */
    private String mUrl;
    private String mTitle;
    /**
     * Starts from the Intent extra and is forced to false in onCreate when the URL contains
     * hideNav=1. While false, the toolbar is hidden during loading but shown again on failure.
     */
    private boolean showActionBar = true;
    private boolean canShare = true; //是否显示分享按钮

    /**
     * Kept in a field because onActivityResult forwards every result to it, which lets file
     * choosers opened by the page receive their selection.
     */
    private UploadWebChromeClient uploadWebChromeClient;
    private MyHouseElement myHouseElement;
    private RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo;
    private Gson mGson;
    /**
     * Filled by isPay from the JSON tail of a navigation URL. checkPayResult reads its
     * subscription id, price and contact fields after the payment screen returns, so it is set
     * before request code 6 can come back.
     */
    private HtmlPayBean htmlPayBean;
    /**
     * Part of the payment URL before its JSON tail. After payment it becomes mUrl, so the page
     * reloads at that address.
     */
    private String mDetailUrl;
    private String mUrl1;
    private List<String> voiceList;
    private VoiceRecodeAdapter mVoiceRecodeAdapter;
    @BindView(R.id.toolbar_filler)
    View mToolbarFiller;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_off);
        mGson = new Gson();
        myHouseElement = new MyHouseElement();
        //获取传过来的参数(我的家)
        moduleInfo = (RetFunctionModuleNavigate.FunctionModuleInfo) getIntent().getSerializableExtra("my_house");
        //网页地址
        mUrl = getIntent().getStringExtra("key_home_detail_url");
        LogUtils.i(TAG, "跳转过来的url" + mUrl);
        mTitle = getIntent().getStringExtra("key_home_detail_title");
        showActionBar = getIntent().getBooleanExtra("key_html_show_action_bar", true);

        // Order matters here. initToolBar uses plain findViewById, but ButterKnife.bind must run
        // before initView because initView adds the WebView to the bound mRelativeLayout.
        // initEvent in turn needs the WebView that initView creates.
        initToolBar();
        ButterKnife.bind(this);
        initView();
        initEvent();
        initSoundData();
        //showActionBar为true的时候才可以显示导航头部栏
        if (!hasToolBar(mUrl)) {
            // hasToolBar returns false only for a non-null URL containing hideNav=1, so that
            // marker overrides the Intent extra.
            showActionBar = false;
        }
        //showActionBar为false的时候不能显示导航头部栏
        if (!showActionBar) {
            ViewUtil.gone(mToolbar);
            // With the toolbar gone, the status bar is made translucent over the page content.
            StatusBarUtil.setTranslucentForImageViewInFragment(ScratchOffActivity.this, 127, null);
        }
        initData();
        // Swipe-back is turned off, so the page is left through the back key, toolbar navigation,
        // the close button or bridge calls.
        setSwipeBackEnable(false);
    }

    /**
     * EasyPermissions calls this method again by itself once request code PERMESSION_RECODE_AUDIO
     * is fully granted. Recording therefore starts from here both when the permissions were
     * already held and when they were just granted. Storage and microphone permissions must all be
     * held before startRecord runs.
     */
    @AfterPermissionGranted(PERMESSION_RECODE_AUDIO)
    private void getPermession() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            LogUtils.i(TAG, "获取权限成功");
            startRecord();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.get_audio_permession),
                    PERMESSION_RECODE_AUDIO, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which dispatches to the granted and denied
        // callbacks and to the annotated getPermession.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //录音由 getPermession() 在全部授权后启动
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Runs when any of the three permissions is refused. The dialog opens the system
        // application settings screen only when it reports its left button.
        LogUtils.i(TAG, "perms:" + perms.toString());
        final BaseConfirmDialog mRecordDialog = new BaseConfirmDialog(this);
        mRecordDialog.setConfirmTitle("录音功能被关闭");
        mRecordDialog.setConfirmInfo(Utils.getString(R.string.record_function));
        mRecordDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isLeft) {
                if (isLeft) {
                    // 跳转到应用设置界面
                    Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                    startActivity(intent);
                }
            }
        });
        mRecordDialog.setConfirmButton("知道了", "去设置");
        mRecordDialog.show();
    }


    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // When the layout has no toolbar, all setup is skipped and mToolbar stays null.
        if (mToolbar == null) {
            LogUtils.e(TAG, "mToolbar==null");
            return;
        }
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        //自定义导航图标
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
                // Menu clicks share only while canShare is true. loadDataUrl clears that flag when
                // there is no network, so an offline page cannot be shared from the menu.
                if (canShare) {
                    share();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        //判断是否是我的家信息传递来的跳转信息
        if (moduleInfo != null) {
            getMyHouseUrlData(moduleInfo);
        } else {
            loadDataUrl(mUrl);
        }
    }

    /**
     * 获取跳转url
     *
     * @param moduleInfo
     */
    private void getMyHouseUrlData(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {
        // The WebView container stays hidden behind the loading view until the server answers. The
        // request is built from myHouseElement, which onDestroy clears afterwards.
        ViewUtil.gone(mRelativeLayout);
        ViewUtil.visiable(mLoadStateView);
        mLoadStateView.loading();
        myHouseElement.setFixedParams(moduleInfo.getSystem(), moduleInfo.getCode());
        GsonRequest<MyHouseUrlBean.DataBean> myHouseUrlRequest = new GsonRequest<>(myHouseElement, MyHouseUrlBean.DataBean.class, new Response.Listener<MyHouseUrlBean.DataBean>() {
            @Override
            public void onResponse(MyHouseUrlBean.DataBean data) {
                // A null response falls back to the URL carried in the module info. Either address
                // goes through HtmlUtils.getMyHouseUrl before loading.
                if (data != null) {
                    mUrl = HtmlUtils.getMyHouseUrl(data.getUrl(), false);
                    LogUtils.i(TAG, data.getUrl());
                } else {
                    mUrl = HtmlUtils.getMyHouseUrl(moduleInfo.getUrl(), false);
                }
                loadDataUrl(mUrl);
                LogUtils.i(TAG, mUrl);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the failure state is shown and nothing loads. Tapping the
                // load-state view reruns initData and repeats the request.
                mLoadStateView.loadDataFail();
                VolleyErrorHelper.handleError(error, ScratchOffActivity.this);
            }
        });
        MyApplication.getInstance().addToRequestQueue(myHouseUrlRequest);
    }

    private void loadDataUrl(String url) {
        // Connectivity is checked once per call. Online, the WebView starts loading behind the
        // loading view, and onPageFinished later swaps the two. Offline, the failure view and
        // toolbar are shown and sharing is disabled. A connection lost mid-load is reported
        // through onReceivedError instead.
        if (Utils.isNetworkConnected(this)) {
            if (!showActionBar) {
                ViewUtil.gone(mToolbar);
                ViewUtil.gone(mToolbarFiller);
            }
            ViewUtil.gone(mRelativeLayout);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            mLoadError = false;
            mWebView.loadUrl(url);
            canShare = true;
        } else {
            // When the toolbar is hidden and the device is offline, the filler and toolbar are
            // shown, so back navigation is reachable on the failure screen.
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

    @OnClick(R.id.iv_vr_playback_top_close)
    public void close() {
        finish();
    }

    private void initView() {
        mTvTitleActionBarTop = (TextView) findViewById(R.id.tv_title_action_bar_top);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        //设置加载中状态
        mLoadStateView.setType(1);
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during loading are ignored, so a retry cannot start a second load on top of
                // the running one.
                if (mLoadStateView.isLoading()) {
                    return;
                }
                //重新加载数据
                initData();
            }
        });
        //创建WebView
        mWebView = new BridgeWebView(this);
        // JavaScript must be enabled for the bridge handlers to work. Wide viewport together with
        // overview mode scales pages laid out for wider screens down to the screen width.
        WebSettings webSettings = mWebView.getSettings();
        // 启用js调用
        webSettings.setJavaScriptEnabled(true);
        // 支持网页使用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置加载进来的页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Mixed content mode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The WebView fills the container. loadDataUrl and onPageFinished toggle the container's
        // visibility, not the WebView's.
        mRelativeLayout.addView(mWebView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mTvTitleActionBarTop.setText(mTitle);
    }

    public void onClickActionBar(View view) {
        // Dispatches by view id. The back image finishes the activity, and the share image calls
        // share() without checking canShare.
        int id = view.getId();
        switch (id) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.img_share_action_bar_top:
                share();
                break;
        }
    }

    private void initEvent() {
        //设置长按事件无效(即禁用长按)
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView does not start its own
                // long-press handling such as text selection.
                return true;
            }
        });

        //开始录音
        mWebView.registerHandler("beginRecordMP3Audio", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        LogUtils.i(TAG, "beginRecordMP3Audio:" + data);
                        // From Android M on, getPermession requests the runtime permissions. Older
                        // versions rely on MediaPlayUtil.isHasPermission and show the settings
                        // dialog when it returns false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getPermession();
                        } else {
                            //使用MediaRecorder
                            if (MediaPlayUtil.isHasPermission(ScratchOffActivity.this)) {
                                startRecord();
                            } else {
                                final BaseConfirmDialog mRecordDialog = new BaseConfirmDialog(ScratchOffActivity.this);
                                mRecordDialog.setConfirmTitle("录音功能被关闭");
                                mRecordDialog.setConfirmInfo(Utils.getString(R.string.record_function));
                                mRecordDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(boolean isLeft) {
                                        if (isLeft) {
                                            // 跳转到应用设置界面
                                            Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                                            startActivity(intent);
                                        }
                                    }
                                });
                                mRecordDialog.setConfirmButton("知道了", "去设置");
                                mRecordDialog.show();
                            }
                        }
                    }
                }
        );

        //结束录音
        mWebView.registerHandler("endRecordMP3Audio", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        LogUtils.i(TAG, "endRecordMP3Audio:" + data);
                        // Stops recording with isSend true, so a recording of at least one second
                        // is uploaded. The callback function is not used; the page learns the
                        // uploaded address later through getRecordUrl.
                        stopRecord(true);
                    }
                }
        );

        //取消录音
        mWebView.registerHandler("cancelRecordMP3Audio", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        LogUtils.i(TAG, "cancelRecordMP3Audio:" + data);
                        // Same as ending, but with isSend false, so the file is never uploaded.
                        stopRecord(false);
                    }
                }
        );

        //关闭当前页面返回原生
        mWebView.registerHandler("backNative", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        LogUtils.i(TAG, "backNative:" + data);
                        ScratchOffActivity.this.finish();
                    }
                }
        );

        //全屏播放VR
        mWebView.registerHandler("vrShow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // url stays null when data is not valid JSON, and optString gives an empty string
                // for a missing key. In either case nothing opens.
                String url = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    url = jsonObject.optString("param");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.i(TAG, "vrShow: " + data + ", " + url);
                if (!TextUtils.isEmpty(url)) {
                    // The full-screen page is started with an empty title and its action bar
                    // hidden.
                    Intent intent = new Intent(ScratchOffActivity.this, HtmlFullActivity.class);
                    intent.putExtra("key_home_detail_url", url);
                    intent.putExtra("key_home_detail_title", "");
                    intent.putExtra("key_html_show_action_bar", false);
                    startActivity(intent);
                }
            }
        });

        // Messages from the page that name no registered handler go to the DefaultHandler.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebViewClient(new BridgeWebViewJSClient(mWebView, new BridgeWebViewJSClient.JSLoader() {
            @Override
            public boolean filterUrl(WebView view, String url) {
                // Returning true marks the URL as handled natively, so it is not loaded; false
                // lets the WebView navigate. The checks run in order and the first match wins, so
                // a telephone or mail URL never reaches the JSON parsing in isShareVR or isPay.
                LogUtils.e(TAG, "filterUrl: " + url);
                if (url.contains(getString(R.string.flag_telphone))) {
                    // Everything after the first colon is taken as the number; for example,
                    // "x:12345" yields "12345". The flag strings come from resources.
                    String phone = url.substring(url.indexOf(":") + 1);
                    Utils.callUp(ScratchOffActivity.this, phone);
                } else if (url.contains(getString(R.string.flag_mail))) {
                    String email = url.substring(url.indexOf(":") + 1);
                    Utils.sendEmail(ScratchOffActivity.this, email);
                } else if (isShareVR(url) || isPay(url) || isSubscribe(url)) {
                    //分享、支付、订单详情已在各自方法中处理
                } else if (isBack(url)) {//返回上一层Html
                    finish();
                } else if (isGoToSignIn(url)) {
                    //跳转到扫码签到页面
                    Intent intent = new Intent(ScratchOffActivity.this, CaptureActivity.class);
                    // onActivityResult has no branch of its own for request code 0. The result
                    // only reaches ShareAdapter and the chrome client.
                    startActivityForResult(intent, 0);
                } else if (isGoToPDF(url)) {
                    Uri pdfPath = Uri.parse(url.substring(6, url.length()));
                    LogUtils.i(TAG, "PDF地址:" + url.substring(6, url.length()));
                    Intent intent = new Intent(Intent.ACTION_VIEW, pdfPath);
                    startActivity(intent);
                } else {
                    return false;
                }

                // Reached by every matched branch, including share, pay and subscribe, whose
                // checks already started their own actions. Because || stops at the first true
                // result, at most one of those three acts per URL.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires even after a failed load, so mLoadError chooses between the
                // network-failure view, with the toolbar restored when hidden, and revealing the
                // WebView container.
                if (mLoadError) {
                    mLoadStateView.setVisibility(View.VISIBLE);
                    mLoadStateView.loadNetWorkFail();
                    if (!showActionBar) {
                        ViewUtil.visiable(mToolbar);
                        ViewUtil.visiable(mToolbarFiller);
                    }
                } else {
                    mLoadStateView.setVisibility(View.GONE);
                    ViewUtil.visiable (mRelativeLayout);
                }
            }

            @Override
            public void onReceivedError() {
                // Only records the failure; the visible switch waits for onPageFinished.
                mLoadError = true;
            }
        }));

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.e(TAG, "url:" + url + ",userAgent:" + userAgent + ",contentDisposition:" + contentDisposition
                        + ",mimetype:" + mimetype + ",contentLength:" + contentLength);
                //非WIFI时先询问是否继续下载
                if (!Utils.getWifiEnabled(ScratchOffActivity.this)) {
                    BaseConfirmDialog mConfirmDialog = new BaseConfirmDialog(ScratchOffActivity.this);
                    mConfirmDialog.setConfirmTitle("文件下载");
                    mConfirmDialog.setConfirmInfo("需要下载文件才能查看,您当前处于非WIFI状态,是否继续下载?");
                    mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(boolean isLeft) {
                            if (isLeft) {
                                download(url);
                            }
                        }
                    });
                    mConfirmDialog.setConfirmButton("知道了", "仍然下载");
                    mConfirmDialog.show();
                } else {
                    download(url);
                }
            }
        });

        uploadWebChromeClient = new UploadWebChromeClient(this,
                "选择图片", "image/*") {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                BaseConfirmDialog mLocationDialog = new BaseConfirmDialog(ScratchOffActivity.this);
                mLocationDialog.setConfirmTitle("位置信息");
                mLocationDialog.setConfirmInfo("网页请求获取您的位置信息,是否允许?");
                mLocationDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(boolean isPositive) {
                        // The dialog's answer is passed to the callback with retain set to false,
                        // so the decision is not remembered for later requests.
                        callback.invoke(origin, isPositive, false);
                    }
                });
                mLocationDialog.setConfirmButton("拒绝", "允许");
                mLocationDialog.show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        mWebView.setWebChromeClient(uploadWebChromeClient);
    }

    public Intent getPdfFileIntent(String url) {

        // Wraps an ACTION_VIEW intent for the URL, typed as application/pdf, in a chooser titled
        // "Open File". FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-activity context.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        intent.setDataAndType(uri, "application/pdf");
        Intent chooseIntent = Intent.createChooser(intent, "Open File");
        return chooseIntent;
    }

    private boolean isGoToPDF(String url) {
        if (url.contains("pdf://")) {
            return true;
        }
        return false;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and leaves the activity only when there is
        // no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRelativeLayout != null && mWebView != null) {
            LogUtils.i(TAG, "onDestroy()");
            // The page is asked to close its socket before the WebView is removed and destroyed.
            // The callback only logs.
            mWebView.callHandler("closeWebSocket", "closeWebSocket", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtils.i(TAG, "onCallBack:" + data);
                }
            });
            mRelativeLayout.removeView(mWebView);
            mWebView.destroy();
        }
        // Stops the recording-length check loop that runnable reschedules every second.
        mHandler.removeCallbacks(runnable);
        if (mRecorder != null) {
            try {
                // MediaRecorder.stop throws when no recording is running. The exception is logged
                // and release still runs.
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
        // Cancels any audio upload still in flight.
        if (mCompositeDisposable != null)
            //取消rxjava订阅的请求
            mCompositeDisposable.dispose();
        if (mDownloadDisposable != null)
            mDownloadDisposable.dispose(); //取消下载任务
        // Removes the whole recordings directory, so recordings do not outlive the activity.
        deleteSoundFile();
        myHouseElement.clear();
        MyApplication.getInstance().cancelPendingRequests(myHouseElement);
    }

    /**
     * 分享
     */
    private void share() {

        LogUtils.i("hhh","HtmlActivity的分享原地址"+mUrl);
        // Share data is derived from mUrl through ShareUrlUtil. A missing title falls back to the
        // app name, missing text to a single space, and an empty image URL to the bundled icon.
        String listImgUrl = ShareUrlUtil.getHomeShareImgUrl(mUrl);
        String listTitle = ShareUrlUtil.getHomeShareTitle(mUrl);
        String listText = ShareUrlUtil.getHomeShareText(mUrl);
        String listUrl = ShareUrlUtil.getHomeShareUrl(mUrl);
        LogUtils.i("hhh","HtmlActivity的分享最终地址"+listUrl);
        if (listTitle == null) {
            listTitle = getResources().getString(R.string.app_name);
        }
        if (listText == null) {
            listText = " ";
        }
        if (TextUtils.isEmpty(listImgUrl)) {
            //图片(默认logo)
            ShareAdapter.shareImg(this, listTitle, listText, R.drawable.icon, listUrl, this);
        } else {
            ShareAdapter.shareImg(this, listTitle, listText, listImgUrl, listUrl, this);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareAdapter.onActivityResult(ScratchOffActivity.this, requestCode, resultCode, data);
        uploadWebChromeClient.onActivityResult(requestCode, resultCode, data);

        // isPay passes request code 6 to the payment screen, and a missing result extra counts as
        // failure. In both cases the caller receives RESULT_FIRST_USER and the page reloads at
        // mDetailUrl, the address before the payment JSON.
        if (requestCode == 6) {//支付
            //判断支付是不是成功的
            if (data != null && data.hasExtra("result_pay_complete")) {
                checkPayResult(data.getBooleanExtra("result_pay_complete", false));
            } else {
                checkPayResult(false);
            }
            ScratchOffActivity.this.setResult(Activity.RESULT_FIRST_USER);
            mUrl = mDetailUrl;
            refresh();
        } else if (requestCode == 1) {//订单详情返回后刷新页面
            // Request code 1 comes from isSubscribe. The page reloads only when the order screen
            // returns RESULT_FIRST_USER, and that result is then passed on to this activity's
            // caller.
            if (resultCode == Activity.RESULT_FIRST_USER) {
                ScratchOffActivity.this.setResult(Activity.RESULT_FIRST_USER);
                refresh();
            }
        }
    }

    private void refresh() {
        // Reloads the current mUrl through the same path as any load, including the offline
        // branch.
        loadDataUrl(mUrl);
    }

    /**
     * 检查支付结果是否成功
     *
     * @param success
     */
    private void checkPayResult(boolean success) {
        //成功就跳转到成功页面,否则跳转到订单详情
        if (success) {
            // htmlPayBean is read here; isPay sets it before opening the payment screen with
            // request code 6.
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

    /**
     * Share callbacks show a bottom toast that joins the platform name with a result string; the
     * auth-complete callback only logs.
     */
    @Override
    public void onResult(String share_media) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.share_success));
    }

    @Override
    public void onError(String share_media, String throwable) {
        LogUtils.e(TAG, "share_media:" + share_media + ",error:" + throwable);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.share_fail));
    }

    @Override
    public void onCancel(String share_media) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.share_cancel));
    }

    @Override
    public void onAuthComplete(String share_media, int action) {
        LogUtils.i(TAG, "share_media:" + share_media);
    }

    @Override
    public void onAuthError(String share_media, int action, String throwable) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.auth_fail));
    }

    @Override
    public void onAuthCancel(String share_media, int action) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.auth_cancel));
    }

    private boolean isShareFunc(String url) {
        LogUtils.i(TAG, "isShareFunc:" + url);
        // Null gives false; otherwise the result is true when "activity-share" appears anywhere in
        // the URL.
        if (url != null && url.contains("activity-share")) {
            return true;
        }
        return false;
    }

    private boolean isShareVR(String url) {
        WelfareWebFilterModel model = null;
        try {
            // Percent signs not followed by two hex digits become %25, and plus signs become %2B.
            // URLDecoder then neither throws on a stray % nor turns + into a space. For example,
            // "a%zz+b" becomes "a%25zz%2Bb" and decodes back to "a%zz+b".
            url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
            url = URLDecoder.decode(url, "UTF-8");
            LogUtils.i(TAG, "url:" + url);
            //解析json数据
            if (url.contains("{")) {
                // Everything from the first "{" to the end is parsed as JSON; for example,
                // "x?{"k":1}" splits into head "x?" and JSON "{"k":1}". Malformed JSON throws into
                // the catch, and the method returns false.
                int startIndex = url.indexOf("{");
                String jsonStr = url.substring(startIndex, url.length());
                String urlHead = url.substring(0, startIndex);
                LogUtils.i(TAG, "urlHead:" + urlHead);
                LogUtils.i(TAG, "jsonStr:" + jsonStr);
                model = mGson.fromJson(jsonStr, WelfareWebFilterModel.class);
                // The model is shared only when it flags VR, news or activity sharing. Otherwise
                // the method returns false, and filterUrl moves on to isPay.
                if (model.isVRShare() || model.isNewsShare() || model.isActivityShare()) {
                    shareVR(model);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void shareVR(WelfareWebFilterModel model) {
        LogUtils.i(TAG, "111111" + model.toString());
        String imgUrl;
        // An image id containing "http" is used as a full URL; any other value is turned into one
        // by ShareUrlUtil.
        if (model.getImgId().contains("http")) {
            imgUrl = model.getImgId();
        } else {
            imgUrl = ShareUrlUtil.getWelfareShareImgUrl(model.getImgId());
        }
        String title = model.getTitle();
        String head = model.getHead();
        String address = model.getAddress();
        // A non-empty address is appended in parentheses; head "Gala" with address "Hall A" gives
        // "Gala(Hall A)".
        if (!TextUtils.isEmpty(address)) {
            head = head + "(" + address + ")";
        }
        String url = ShareUrlUtil.getWelfareShareUrl(model.getUrl());
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(head)) {
            head = " ";
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ShareAdapter.shareImg(this, title, head, R.drawable.icon, url,this);
        } else {
            ShareAdapter.shareImg(this, title, head, imgUrl, url,this);
        }
    }

    //下载资源文件连接
    private boolean isDownloadUrl(String url) {
        // Null or empty gives false; otherwise the result is true only when the URL contains the
        // host fragment checked below.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("aliyuncs.com")) {
            return true;
        }
        return false;
    }

    private void download(String downloadURL) {
        // The set is created once and reused, so onDestroy can cancel every download started from
        // this page.
        if (mDownloadDisposable == null) mDownloadDisposable = new CompositeDisposable();
        ToastUtil.shwoBottomToast(ScratchOffActivity.this, "开始下载");
        // 添加一个进度监听器
        DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void update(long read, long count, boolean done) {
                 long progress = read * 100 / count;
            }
        };

        File basefile = new File(ConfigUtils.FILE_DOC);
        int lastIndexDZ = downloadURL.lastIndexOf("/");
        int lastIndexDian = downloadURL.lastIndexOf(".");
        boolean hasSuffix = lastIndexDian > lastIndexDZ;
        String fileLastString = hasSuffix ? downloadURL.substring(lastIndexDian + 1, downloadURL.length()).toLowerCase() : "";
        String fileName = downloadURL.substring(lastIndexDZ + 1, hasSuffix ? lastIndexDian : downloadURL.length());
        LogUtils.i(TAG, "fileName:" + fileName);
        // With an empty suffix the name keeps a trailing dot, as in "file.".
        outputFile = new File(basefile, fileName + "." + fileLastString);
        final File downloadFile = outputFile;
        // The check uses canonical paths, so a derived name that resolves to the base directory
        // itself or outside it is rejected before any directory is created.
        if (!isInsideDir(basefile, outputFile)) {
            ToastUtil.shwoBottomToast(ScratchOffActivity.this, "下载失败...");
            return;
        }
        if (!basefile.exists()) {
            basefile.mkdirs();
        }
        // An existing file with the same name is deleted, so the download writes into a fresh
        // file.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        final String hostName = FileUtil.getHostName(downloadURL);
        // Values from onNext are ignored. On completion the file is opened through
        // FileUtil.openFile, where a null intent means no viewer was found, and a failing
        // startActivity is caught with a toast.
        downloadSubscriber = new DefaultObserver() {
            @Override
            public void onNext(Object s) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtil.e(TAG, "onError: " + e.getMessage());
                ToastUtil.shwoBottomToast(ScratchOffActivity.this, "下载失败...");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                try {
                    ToastUtil.shwoBottomToast(ScratchOffActivity.this, "下载完成");
                    Intent intent = FileUtil.openFile(downloadFile.getPath());
                    if (intent == null) {
                        ToastUtil.shwoBottomToast(ScratchOffActivity.this, "打开文件失败");
                        return;//如果没有可以打开的应用就提示,不会退出
                    } else {
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.shwoBottomToast(ScratchOffActivity.this, "没有找到相应的应用查看此类文件");
                }
            }
        };
        LogUtil.i(TAG, "baseUrl:" + hostName);
        LogUtil.i(TAG, "downloadURL:" + downloadURL);
        // The helper receives the host from FileUtil.getHostName plus the full URL. The returned
        // Disposable joins mDownloadDisposable.
        Disposable subscribe = new RetrofitDownloadHelper(hostName, progressListener
        ).downloadAPK(downloadURL, downloadFile, downloadSubscriber);
        mDownloadDisposable.add(subscribe);
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // Adding the separator makes the prefix match whole path segments. With base "/d/doc",
            // "/d/doc/a.pdf" passes, but "/d/docs/a.pdf" and "/d/doc" itself fail. An IOException
            // during canonicalisation counts as outside.
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**************
     * 发送语音相关
     *******************/
    public static final int PERMESSION_RECODE_AUDIO = 111;

    /**
     * Holds audio upload subscriptions; uploadAudio creates it on first use.
     */
    private CompositeDisposable mCompositeDisposable;
    private MediaRecorder mRecorder;
    /**
     * Set after runnable stops a recording at the time limit. stopRecord does nothing while it is
     * true, and only a later rescheduling tick of runnable sets it back to false.
     */
    private boolean isStop;
    private long mStartTime;
    private long mEndTime;
    /**
     * Whole seconds recorded, truncated: 1999 ms gives 1 and 800 ms gives 0.
     */
    private int mTime;
    /**
     * Path of the current recording file; every startRecord rebuilds it.
     */
    private String mSoundData = "";
    private String dataPath;
    /**
     * Y position of the ACTION_DOWN in VoiceTouch; later moves are measured against it.
     */
    private float downY;
    private File outputFile;
    /**
     * Set by an upward swipe, a too-short recording, a recorder error or ACTION_CANCEL. When set
     * on ACTION_UP, the recordings directory is deleted.
     */
    private boolean isCanceled = false;
    private CompositeDisposable mDownloadDisposable;
    private DefaultObserver downloadSubscriber;
    private long totlaSize;
    private MediaPlayUtil mMediaPlayUtil;
    /**
     * Called from onCreate, before any recording can start, so the directory exists. startRecord
     * concatenates the file name straight onto dataPath without adding a separator.
     */
    public void initSoundData() {

        //初始化录音文件存储路径,创建文件夹
        dataPath = ConfigUtils.FILE_MEDIA;
        File file = new File(dataPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        mMediaPlayUtil = MediaPlayUtil.getInstance();
    }

    /**
     * 上传录制的音频
     */
    private void uploadAudio(final File imageFile) {

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        // The multipart form carries the folder name, the file name and the file body. Work runs
        // on the io scheduler and results arrive on the main thread, where the WebView must be
        // called.
        Disposable mDisposable = UploadAudioHelper.newInstance().uploadImage(
                new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("folderName", "Crm_Chat_Audio")
                        .addFormDataPart("fileName", imageFile.getName())
                        .addFormDataPart("file", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile))
                        .build()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        super.onNext(value);
                        LogUtils.i(TAG, "filepath:" + value);
                        //把上传后的地址回传给网页
                        mWebView.callHandler("getRecordUrl", value, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                LogUtils.i(TAG, "getRecordUrl" + data);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any upload failure shows the generic network error toast; the page gets
                        // no callback.
                        ToastUtil.shwoBottomToast(ScratchOffActivity.this, R.string.error_network);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        mCompositeDisposable.add(mDisposable);
    }

    /**
     * Created with the thread that constructs the activity, so runnable's posts run on the main
     * looper. handleMessage adds nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每秒检查一次录音时长,超过59秒自动停止
            try {
                // Elapsed whole seconds since mStartTime, checked once per second starting one
                // second after start. The recording is stopped without upload at the first tick
                // where more than 59 seconds have passed.
                int time = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
                if (time > 59) {
                    mTime = time;
                    stopRecord(false);
                    // isStop is set only after stopRecord(false) has run, so that call still
                    // releases the recorder. End or cancel requests that follow are then ignored.
                    isStop = true;
                    Toast.makeText(ScratchOffActivity.this, "录音时间过长", Toast.LENGTH_SHORT).show();
                } else {
                    mHandler.postDelayed(this, 1000);
                    isStop = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void startRecord() {
        // The file name comes from MediaPlayUtil.getRandomFileName with the user id.
        mSoundData = dataPath + MediaPlayUtil.getRandomFileName(CacheUtils.getUserId());
        if (mRecorder != null) {
            // reset() returns an existing recorder to its idle state so the setters below can be
            // called again. stopRecord nulls the field after release, so a new recorder is usually
            // created.
            mRecorder.reset();
        } else {
            mRecorder = new MediaRecorder();
        }
        // MediaRecorder needs this order: audio source, output format, output file and encoder,
        // then prepare and start. AMR narrow-band is used for both the container and the codec.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(mSoundData);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);


        try {
            // A failed prepare is only logged, and start is still attempted. If start fails too,
            // its exception is caught, and neither mStartTime nor the timer is set.
            mRecorder.prepare();
        } catch (IOException e) {
            LogUtils.i(TAG, "prepare() failed" + "-Exception-" + e.toString());
        }
        try {
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            mHandler.postDelayed(runnable, 1000);
        } catch (Exception e) {
            LogUtils.i(TAG, "prepare() failed" + "-Exception-" + e.toString());
        }
    }

    private void stopRecord(boolean isSend) {
        if (!isStop) {
            // Length is measured against mStartTime. A release after 2.4 s gives mTime 2 and an
            // upload when isSend is true. After 0.7 s it gives 0, a toast, isCanceled set and no
            // upload.
            mEndTime = System.currentTimeMillis();
            mTime = (int) ((mEndTime - mStartTime) / 1000);
            if (mTime < 1) {
                isCanceled = true;
                Toast.makeText(ScratchOffActivity.this, "录音时间太短，长按开始录音", Toast.LENGTH_SHORT).show();
            } else {
                LogUtils.i(TAG, "录音成功");
            }
            try {
                // stop, reset and release share one try block. If stop throws, reset and release
                // are skipped and the recording counts as canceled, while the field is still
                // cleared below.
                mRecorder.stop();
                mRecorder.reset();   // You can reuse the object by going back to setAudioSource() step
                mRecorder.release(); // Now the object cannot be reused
            } catch (Exception e) {
                isCanceled = true;
                e.printStackTrace();
                LogUtils.i("TAG", "录音发生错误");
            }
            // The timer is removed even when the recorder calls failed.
            mHandler.removeCallbacks(runnable);
            if (mRecorder != null) {
                mRecorder = null;
                System.gc();
            }
            //发送录音操作
            if (isSend && mTime >= 1) {
                try {
                    // isCanceled is not consulted here; only isSend and mTime decide whether the
                    // file at mSoundData is uploaded.
                    File audioFile = new File(mSoundData);
                    uploadAudio(audioFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除多余的缓存文件
     */
    public void deleteSoundFile() {
        // The emitter body runs on the subscribing thread, because observeOn moves only the
        // delivery of values. The directory is therefore deleted synchronously on the caller's
        // thread, and the consumer does nothing with the result.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {

                //删除录音文件目录
                boolean delete = FileUtil.deleteDir(new File(ConfigUtils.FILE_MEDIA));
                LogUtils.i(TAG, "deleteSoundFile:" + delete);
                e.onNext("deleteSoundFile:" + delete);

            }
        }).observeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {

                    }
                });

    }

    //触摸监听
    class VoiceTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // A press starts recording, a release stops and uploads unless isStop is set, and a
            // cancel stops only the timer.
            switch (event.getAction()) {
                // 按下时处理
                case MotionEvent.ACTION_DOWN: {
                    // 手指落下的坐标
                    downY = event.getY();
                    startRecord();
                }
                break;
                case MotionEvent.ACTION_MOVE: {

                    float nowY = event.getY();
                    // Vertical moves use two thresholds. More than 100 px above the press point
                    // cancels, returning within 20 px un-cancels, and anything in between keeps
                    // the last state. For example, with downY 500, y 390 cancels, y 450 keeps it
                    // canceled, and y 485 clears it.
                    if (downY - nowY > 100) {
                        isCanceled = true;
                    }
                    if (downY - nowY < 20) {
                        isCanceled = false;
                    }
                }
                break;

                case MotionEvent.ACTION_UP:
                    if (!isStop) {
                        stopRecord(true);
                        // A canceled gesture removes the whole recordings directory after
                        // stopRecord has run.
                        if (isCanceled) {
                            deleteSoundFile();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    LogUtils.i("record_test", "权限影响录音录音");
                    // Only the timer stops and the gesture is marked canceled; the recorder itself
                    // is left running.
                    mHandler.removeCallbacks(runnable); //关闭定时器处理
                    isCanceled = true;
                    break;
            }
            // Always consumes the event, so the touched view receives the full press-move-release
            // sequence.
            return true;
        }
    }

    private final class VoiceRecodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public VoiceRecodeAdapter() {
            // Each item is shown as 12 sp text in tv_name, and clicks on that view are reported as
            // item child clicks.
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
     * 是否是返回键
     * @param url
     * @return
     */
    private boolean isBack(String url) {
        // filterUrl closes the activity for any URL containing "backNative"; the bridge handler of
        // the same name does the same for page messages.
        if (url != null && url.contains("backNative")) {
            return true;
        }
        return false;
    }

    /**
     * 是否显示工具条(url中带hideNav=1时不显示)
     *
     * @param url
     * @return
     */
    private boolean hasToolBar(String url) {
        // A null URL counts as showing the toolbar.
        if (url == null || !url.contains("hideNav=1")) {
            return true;
        }
        return false;
    }


    /**
     * 是否跳转扫码签到
     *
     * @return
     */
    private boolean isGoToSignIn(String url) {
        // filterUrl opens the scanner for any URL containing "goToSignIn", with request code 0.
        if (url != null && url.contains("goToSignIn")) {
            return true;
        }
        return false;
    }

    /**
     * 是否购买服务
     *
     * @return
     */
    private boolean isPay(String url) {
        try {

            // Uses the same escaping as isShareVR, so stray percent signs and plus signs survive
            // decoding unchanged.
            url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
            url = URLDecoder.decode(url, "UTF-8");
            LogUtils.i(TAG, "url:" + url);
            //解析json数据
            if (url.contains("{")) {
                int startIndex = url.indexOf("{");
                String jsonStr = url.substring(startIndex, url.length());
                String urlHead = url.substring(0, startIndex);
                LogUtils.i(TAG, "urlHead:" + urlHead);
                LogUtils.i(TAG, "jsonStr:" + jsonStr);
                // Every URL carrying JSON overwrites htmlPayBean, even when the bean then proves
                // invalid. Only a valid bean saves the URL head as mDetailUrl and opens payment
                // with request code 6.
                htmlPayBean = mGson.fromJson(jsonStr, HtmlPayBean.class);
                if (htmlPayBean != null && htmlPayBean.isValid()) {
                    mDetailUrl = urlHead;
                    // The subject is passed as both the first and the second text argument.
                    SelectPaymentMethodActivity.selectPaymentMethod(this,
                            htmlPayBean.getSubject(),
                            htmlPayBean.getSubject(),
                            htmlPayBean.getActualPrice(), htmlPayBean.getActualId(), htmlPayBean.getSubscribeId(), 6);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 提交订单后跳转到订单详情
     *
     * @param url
     * @return
     */
    private boolean isSubscribe(String url) {
        if (url != null && url.contains("goToOrderDetail")) {
            // The id starts 7 characters after "&subId=" and runs to the next "&" or the end. For
            // example, "o?goToOrderDetail&subId=42&x=1" gives "42". Any URL containing
            // goToOrderDetail returns true, even when the id is empty and no screen opens.
            int start = url.indexOf("&subId=") + 7;
            int end = url.indexOf("&", start);
            String key;
            if (end == -1) {
                key = url.substring(start);
            } else {
                key = url.substring(start, end);
            }
            LogUtils.e(TAG, "isSubscribe: " + key);
            if (!TextUtils.isEmpty(key)) {
                Intent intent = new Intent(this, SubscribeDetailsNewActivity.class);
                intent.putExtra("key_id_subscribe_detail", key);
                startActivityForResult(intent, 1);
            }
            return true;
        }
        return false;
    }
}
