package com.nornenia.community.home;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import com.nornenia.community.data.MyHouseUrlBean;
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
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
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

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Activity that owns the bridge web view. ShareAdapter.ShareListener turns share outcomes into
 * toasts, and EasyPermissions.PermissionCallbacks receives the answer to the recording permission
 * request.
 */
public class HtmlActivity extends BaseSwipBackAppCompatActivity implements ShareAdapter.ShareListener,
        EasyPermissions.PermissionCallbacks {
    public static final int PERMESSION_RECODE_AUDIO = 111;
    private final String TAG = "HtmlActivity";
    private String mTitle;
    /**
     * Title view of the alternate top bar; initView fills it with mTitle from the intent.
     */
    private TextView mTvTitleActionBarTop;
    private BridgeWebView mWebView;
    /**
     * mUrl is the address of the page currently shown. It is replaced by the fetched house URL, or
     * by mDetailUrl after a payment, and share() and refresh() both read it.
     */
    private String mUrl, mUrl1;
    /**
     * Set by onReceivedError and cleared just before each loadUrl in loadDataUrl, so
     * onPageFinished can tell whether the load that just ended failed.
     */
    private boolean mLoadError = false;

    //滑动代码
    private float downY;


    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.toolbar_filler)
    View mToolbarFiller;

    private Toolbar mToolbar;
    /**
     * Loading, failure and retry view that covers the web container until a page has finished
     * loading.
     */
    private LoadStateView mLoadStateView;
    @BindView(R.id.rl_webView_container)
    RelativeLayout mRelativeLayout;
    /**
     * Starts from the intent extra and is forced to false when the URL contains hideNav=1. When
     * false, the toolbar stays hidden while a page loads and is shown again only on failure, so
     * the user can still leave the screen.
     */
    private boolean showActionBar = true;
    /**
     * Chrome client that handles file inputs on the page; its picker results come back through
     * onActivityResult.
     */
    private UploadWebChromeClient uploadWebChromeClient;

    /**
     * Enables the toolbar share menu item. loadDataUrl sets it to true when it starts a load and
     * to false when the device is offline.
     */
    private boolean canShare = true;
    private List<String> voiceList;
    @BindView(R.id.play)
    Button mBtnPlay;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Adapter type for a list of string rows; the class is defined at the end of this file.
     */
    private VoiceRecodeAdapter mVoiceRecodeAdapter;


    /*录音相关*/
    private boolean isCanceled = false;           //是否被取消录音

    /**
     * Target file of the latest download() call; any existing file with that name is deleted
     * before the download starts.
     */
    private File outputFile;

    @BindView(R.id.record)
    Button mBtnRecord;
    /**
     * Holds the active download subscriptions; download() creates it on first use and onDestroy
     * disposes it.
     */
    private CompositeDisposable mDownloadDisposable;
    private DefaultObserver downloadSubscriber;
    /**
     * Request parameters for the house URL lookup. The same object is the tag that onDestroy uses
     * to cancel pending requests.
     */
    private MyHouseElement myHouseElement;
    private long totlaSize;

    private MediaRecorder mRecorder;
    /**
     * Full path of the current recording, built in startRecord from dataPath plus a random file
     * name; stopRecord uploads this file.
     */
    private String mSoundData = "";
    private String dataPath;
    @Deprecated
    private String mp3FileName;
    /**
     * Set to true only when the 60-second limit stops a recording. While it is set, stopRecord and
     * VoiceTouch do nothing. The next tick of runnable clears it.
     */
    private boolean isStop;
    /**
     * Created during activity construction, so it is bound to the main thread; runnable and the
     * recording timeout therefore run there. handleMessage adds nothing of its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * mStartTime is recorded only after MediaRecorder.start succeeds. mTime is the clip length in
     * whole seconds, computed from it in stopRecord or in the timeout.
     */
    private long mStartTime;
    private long mEndTime;
    private int mTime;
    /**
     * Holds the upload subscriptions from uploadAudio; it is created on first use and disposed in
     * onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Shared playback helper, obtained in initSoundData.
     */
    private MediaPlayUtil mMediaPlayUtil;
    private String mVoiceData;
    /**
     * Serializable extra stored under "my_house". When it is present, the page URL is fetched from
     * the server instead of being taken from the intent.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo;
    private Gson mGson;
    /**
     * Last valid order parsed by isPay. checkPayResult and the payment failure paths read its
     * subscribe id, price, name, phone and subject.
     */
    private HtmlPayBean htmlPayBean;
    /**
     * Part of a payment URL that comes before its JSON object. After a payment it becomes mUrl and
     * the page reloads at that address.
     */
    private String mDetailUrl;
    /**
     * WeChat API handle. initPayData creates it, and setWechatPay replaces it with one for the app
     * id from the payment config before any payment request is sent.
     */
    private IWXAPI api;
    /**
     * Payment helpers: initPayData rebuilds all four each time a gotoPay URL arrives.
     */
    private AlipayUtils alipayUtils;
    private PaymentConfigElement mPaymentConfigElement;
    private GetWechatPayElement payElement;
    private RedFlowerPayBean redFlowerPayBean;
    /**
     * Read from key_finish_and_refresh. After a successful flower payment, true finishes this
     * screen with result 1; false opens HomeActivity and posts a refresh event.
     */
    private boolean finishAndRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order below matters. bind must run before initView, because initView adds the
        // web view to the bound mRelativeLayout. initView must run before initEvent, which
        // registers handlers on that web view. initData runs last, once toolbar visibility is
        // settled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_detail);
        mGson = new Gson();
        myHouseElement = new MyHouseElement();
        moduleInfo = (RetFunctionModuleNavigate.FunctionModuleInfo) getIntent().getSerializableExtra("my_house");
        mUrl = getIntent().getStringExtra("key_home_detail_url");
        LogUtils.i(TAG, "跳转过来的url" + mUrl);
        mTitle = getIntent().getStringExtra("key_home_detail_title");
        showActionBar = getIntent().getBooleanExtra("key_html_show_action_bar", true);
        // Extras that are absent fall back to their defaults: the toolbar is shown and
        // finishAndRefresh is false.
        finishAndRefresh = getIntent().getBooleanExtra("key_finish_and_refresh", false);

        setStatPageName(mTitle);
        initToolBar();
        // Binds the @BindView fields; initView uses mRelativeLayout right after this, so the
        // binding has to happen first.
        ButterKnife.bind(this);

        // initSoundData creates the media directory that startRecord writes recordings into.
        initView();
        initEvent();
        initSoundData();
        // A hideNav=1 parameter in the URL overrides the intent flag and hides the toolbar.
        if (!hasToolBar(mUrl)) {
            showActionBar = false;
        }
        if (!showActionBar) {
            ViewUtil.gone(mToolbar);

            StatusBarUtil.setTranslucentForImageViewInFragment(this, 127, null);
        }


        // Registration lets onEvent receive WechatPayEvent until onDestroy unregisters this
        // activity.
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * 获取权限
     */
    @AfterPermissionGranted(PERMESSION_RECODE_AUDIO)
    private void getPermession() {
        // Storage and microphone permissions are requested together. If all are already held,
        // recording starts at once. Otherwise EasyPermissions shows the rationale and, through
        // @AfterPermissionGranted, runs this method again after a full grant.
        final String[] perms = {
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE,
                RECORD_AUDIO,

        };

        if (EasyPermissions.hasPermissions(this, perms)) {

            LogUtils.i(TAG, "获取权限成功");
            //开始录音
            startRecord();

        } else {
            //表示没有获得权限，则进行提示
            EasyPermissions.requestPermissions(this, getString(R.string.get_audio_permession),
                    PERMESSION_RECODE_AUDIO, perms);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result on to EasyPermissions, which dispatches to onPermissionsGranted
        // or onPermissionsDenied and to the annotated getPermession.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //录音由 getPermession() 在全部授权后启动
    }

    /**
     * Called when any of the requested permissions is denied. The dialog's confirm button (isSure)
     * opens the system app management settings, where the user can grant the permission.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.i(TAG, "perms:" + perms.toString());
        BaseConfirmDialog dialog = new BaseConfirmDialog(this);
        dialog.setConfirmTitle("录音功能被关闭");
        dialog.setConfirmInfo(Utils.getString(R.string.record_function));
        dialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isSure) {
                if (isSure) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        dialog.setConfirmButton("知道了", "去设置");
        dialog.show();
    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar == null) {
            LogUtils.e(TAG, "mToolbar==null");
            return;
        }
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Both the back arrow and the backNative bridge call simply finish this screen.
        mToolbar.setNavigationIcon(R.drawable.button_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A menu click shares only while canShare is true; returning false while offline leaves
        // the event to other handlers.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (canShare) {
                    share();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 加载html5
     */
    private void initData() {
        //判断是否加载"我的房屋"
        if (moduleInfo != null) {
            // With a module info extra, the page URL must first be fetched from the server;
            // otherwise the intent URL is loaded as it is.
            getMyHouseUrlData(moduleInfo);
        } else {//不加载"我的房屋"
            loadDataUrl(mUrl);
        }
    }

    /**
     * 获取"我的房屋"url
     */
    private void getMyHouseUrlData(final RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {
        // Hides the web container and shows the loading view until the request answers.
        ViewUtil.gone(mRelativeLayout);
        ViewUtil.visiable(mLoadStateView);
        mLoadStateView.loading();
        // The module's system and code are the request parameters.
        myHouseElement.setFixedParams(moduleInfo.getSystem(), moduleInfo.getCode());
        MyApplication.getInstance().addToRequestQueue(new GsonRequest<>(myHouseElement, MyHouseUrlBean.DataBean.class,
                new Response.Listener<MyHouseUrlBean.DataBean>() {
                    @Override
                    public void onResponse(MyHouseUrlBean.DataBean response) {
                        // A null response falls back to the module's own URL, so the page still
                        // loads. Both paths go through HtmlUtils.getMyHouseUrl and are stored in
                        // mUrl, which sharing and refresh read later.
                        if (response != null) {
                            mUrl = HtmlUtils.getMyHouseUrl(response.getUrl(), false);
                            LogUtils.i(TAG, "房源地址:" + response.getUrl());
                        } else {
                            mUrl = HtmlUtils.getMyHouseUrl(moduleInfo.getUrl(), false);
                        }
                        loadDataUrl(mUrl);
                        LogUtils.i(TAG, "房源地址1:" + mUrl);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the state view shows the failure; tapping it calls initData,
                // which repeats this request.
                mLoadStateView.loadDataFail();
                VolleyErrorHelper.handleError(error, HtmlActivity.this);

            }
        }));

    }

    /**
     * 加载url数据
     *
     * @param url
     */
    private void loadDataUrl(String url) {
        // 判断网络连接状况
        if (Utils.isNetworkConnected(this)) {
            // 网络良好，开始加载
            if (!showActionBar) {//不显示隐藏头部导航工具栏
                ViewUtil.gone(mToolbar);
                ViewUtil.gone(mToolbarFiller);
            }
            // The web container stays hidden behind the loading view until onPageFinished reveals
            // it or shows an error.
            ViewUtil.gone(mRelativeLayout);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            // Cleared before loadUrl so that an error flag left over from an earlier load cannot
            // mark this one as failed.
            mLoadError = false;
            mWebView.loadUrl(url);
            canShare = true;
        } else {
            //显示隐藏头部导航工具栏
            if (!showActionBar) {
                ViewUtil.visiable(mToolbarFiller);
            }
            // Offline case: the toolbar is shown even when the page asked to hide it, so the back
            // button can be reached, and sharing is switched off.
            ViewUtil.visiable(mToolbar);

            ViewUtil.visiable(mLoadStateView);
            ViewUtil.gone(mRelativeLayout);
            mLoadStateView.loadDataFail();
            canShare = false;
        }
    }

    private void initView() {
        mTvTitleActionBarTop = (TextView) findViewById(R.id.tv_title_action_bar_top);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        // Tapping the state view retries through initData, but only when it is not already
        // loading, so repeated taps do not start parallel loads.
        mLoadStateView.setType(1);
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mLoadStateView.isLoading()) {

                } else {
                    initData();
                }
            }
        });
        // The web view is created in code and added to the bound container instead of being
        // declared in the layout; onDestroy removes it and destroys it.
        mWebView = new BridgeWebView(this);
        WebSettings settings = mWebView.getSettings();
        // The JS bridge needs JavaScript to be enabled. DOM storage, database and app cache let
        // the page keep its own state between loads.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode lays a page out at its declared width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Mixed content mode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mRelativeLayout.addView(mWebView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvTitleActionBarTop.setText(mTitle);
    }

    /**
     * Public, with a single View parameter, which is the form Android requires for android:onClick
     * handlers named in a layout; it serves the alternate bar's back and share images.
     */
    public void onClickActionBar(View v) {
        switch (v.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.img_share_action_bar_top:
                share();
                break;
        }
    }

    private void initEvent() {

        // Consuming long clicks suppresses the web view's default long-press behaviour, such as
        // text selection.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The page calls these handlers by name through the bridge. None of the recording and
        // navigation handlers answers through the callback function.
        mWebView.registerHandler("beginRecordMP3Audio", new BridgeHandler() {//开始录音
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "beginRecordMP3Audio:" + data);
                // From API 23, permissions are granted at run time, so EasyPermissions handles the
                // request. Older versions only check whether recording works and otherwise direct
                // the user to the settings screen.
                if (Build.VERSION.SDK_INT >= 23) {
                    getPermession();
                } else {
                    if (MediaPlayUtil.isHasPermission(HtmlActivity.this)) {
                        startRecord();
                    } else {
                        BaseConfirmDialog dialog = new BaseConfirmDialog(HtmlActivity.this);
                        dialog.setConfirmTitle("录音功能被关闭");
                        dialog.setConfirmInfo(Utils.getString(R.string.record_function));
                        dialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(boolean isSure) {
                                if (isSure) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        });
                        dialog.setConfirmButton("知道了", "去设置");
                        dialog.show();
                    }
                }
            }
        });
        mWebView.registerHandler("endRecordMP3Audio", new BridgeHandler() {//结束录音
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "endRecordMP3Audio:" + data);
                // End uploads the clip, while cancel stops without uploading. Both do nothing once
                // the 60-second limit has already stopped the recording.
                stopRecord(true);
            }
        });

        mWebView.registerHandler("cancelRecordMP3Audio", new BridgeHandler() {//取消录音
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "cancelRecordMP3Audio:" + data);
                stopRecord(false);
            }
        });
        mWebView.registerHandler("backNative", new BridgeHandler() {//返回
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "backNative:" + data);
                finish();
            }
        });
        // The data is JSON whose "param" field holds the URL to open full screen without a
        // toolbar. Unparsable JSON or an empty param opens nothing.
        mWebView.registerHandler("vrShow", new BridgeHandler() {//全屏打开VR页面
            @Override
            public void handler(String data, CallBackFunction function) {
                String content = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    content = jsonObject.optString("param");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.i(TAG, "vrShow: " + data + ", " + content);
                if (!TextUtils.isEmpty(content)) {
                    Intent intent = new Intent(HtmlActivity.this, HtmlFullActivity.class);
                    intent.putExtra("key_home_detail_url", content);
                    intent.putExtra("key_home_detail_title", "");
                    intent.putExtra("key_html_show_action_bar", false);
                    startActivity(intent);
                }
            }
        });
        // Messages from the page with no registered handler name go to DefaultHandler.
        mWebView.setDefaultHandler(new DefaultHandler());

        // filterUrl returns true when the app has taken the URL, and false to let the web view
        // load it.
        mWebView.setWebViewClient(new BridgeWebViewJSClient(mWebView, new BridgeWebViewJSClient.JSLoader() {
            @Override
            public boolean filterUrl(WebView view, String url) {
                // The checks run in order, and several predicates start an activity or a request
                // as soon as they match, so the order decides which action a URL triggers. For
                // example, a URL with embedded JSON is offered to isShareVR and isPay before
                // isGoToPay.
                LogUtils.e(TAG, "filterUrl: " + url);
                // Phone and mail links are matched against string resources. The text after the
                // first colon is the number or address, so "tel:123" yields "123".
                if (url.contains(getString(R.string.flag_telphone))) {
                    String phone = url.substring(url.indexOf(":") + 1);
                    Utils.callUp(HtmlActivity.this, phone);
                } else if (url.contains(getString(R.string.flag_mail))) {
                    String email = url.substring(url.indexOf(":") + 1);
                    Utils.sendEmail(HtmlActivity.this, email);
                } else if (isShareVR(url)) {

                } else if (isPay(url)) {

                } else if (isSubscribe(url)) {

                } else if (isBack(url)) {
                    // backNative anywhere in the URL closes the screen.
                    finish();
                } else if (isGoToSignIn(url)) {
                    Intent intent = null;
                    // Opens the QR scanner with request code 0. onActivityResult forwards that
                    // result only to the share adapter and the upload client.
                    intent = new Intent(HtmlActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 0);
                } else if (isGoToPay(url)) {
                    // isGoToPay has already set up and started the payment while it was being
                    // tested, so only logging is left here.
                    LogUtils.i(TAG, "支付小红花:" + url);

                } else if (isGoToPDF(url)) {
                    String dir = url.substring(6, url.length());
                    Uri uri = Uri.parse(url.substring(6, url.length()));
                    LogUtils.i(TAG, "PDF地址:" + dir);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (isUnknownScheme(url)) {
                    //用于处理unknown url scheme!
                    LogUtils.e(TAG, "unknown url scheme!");
                    try {
                        // Any scheme other than http or https is handed to the system. If no app
                        // can handle it, the exception is printed and the URL still counts as
                        // handled.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return false;
                }
                return true;

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // After a failed load, the failure view stays and the toolbar is shown so the user
                // can retry or leave. After a successful load, the state view is removed and the
                // page is shown.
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
                mLoadError = true;
            }
        }));
        // Downloads start at once on Wi-Fi. Otherwise the user must confirm first, and only the
        // confirm button calls download.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.e(TAG, "url:" + url + ",userAgent:" + userAgent + ",contentDisposition:" + contentDisposition + ",mimetype:" +
                        mimetype + ",contentLength:" + contentLength);
                if (Utils.getWifiEnabled(HtmlActivity.this)) {
                    download(url);
                } else {
                    BaseConfirmDialog dialog = new BaseConfirmDialog(HtmlActivity.this);
                    dialog.setConfirmTitle("文件下载");
                    dialog.setConfirmInfo("需要下载文件才能查看,您当前处于非WIFI状况,是否继续下载?");
                    dialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(boolean isSure) {
                            if (isSure) {
                                download(url);
                            }
                        }
                    });
                    dialog.setConfirmButton("知道了", "仍然下载");
                    dialog.show();
                }
            }
        });
        //上传图片
        uploadWebChromeClient = new UploadWebChromeClient(HtmlActivity.this,
                "选择图片", "image/*"){
            // The geolocation prompt shows BaseConfirmDialog.askLocation for the requesting
            // origin, and the superclass handling runs after it.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                BaseConfirmDialog.askLocation(HtmlActivity.this, origin, callback);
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
     * Builds a chooser for viewing the given path as a PDF; FLAG_ACTIVITY_NEW_TASK lets it be
     * started from a context that is not an activity.
     */
    public Intent getPdfFileIntent(String path) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(path);
        intent.setDataAndType(uri, "application/pdf");
        Intent intents = Intent.createChooser(intent, "Open File");
        return intents;
    }

    /**
     * True for anything not starting with http: or https:, including the tel, mail and pdf forms
     * already tested earlier in filterUrl.
     */
    private boolean isUnknownScheme(String url) {
        return !url.startsWith("http:") && !url.startsWith("https:");
    }

    private boolean isGoToPDF(String url) {
        if (url.contains("pdf://")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isPay(String url) {
        // Decodes the URL. If it carries a JSON order after its first "{", this opens payment
        // method selection and returns true.
        String code = url;
        try {
            // A percent sign not followed by two hex digits is escaped to %25 so that URLDecoder
            // does not throw. "+" becomes %2B so it stays a plus instead of turning into a space.
            // For example, "a%zz+b" becomes "a%25zz%2Bb" and decodes back to "a%zz+b".
            code = code.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            code = code.replaceAll("\\+", "%2B");
            code = URLDecoder.decode(code, "UTF-8");
            LogUtils.i(TAG, "url:" + code);
            if (code.contains("{")) {
                int index = code.indexOf("{");
                String s = code.substring(index, code.length());
                String urlHead = code.substring(0, index);
                LogUtils.i(TAG, "urlHead:" + urlHead);
                LogUtils.i(TAG, "jsonStr:" + s);
                htmlPayBean = mGson.fromJson(s, HtmlPayBean.class);
                // Only a bean that passes isValid starts a payment. The subject fills both of the
                // first two text arguments, and 6 is the request code that onActivityResult
                // checks.
                if (htmlPayBean != null && htmlPayBean.isValid()) {
                    mDetailUrl = urlHead;
                    SelectPaymentMethodActivity.selectPaymentMethod(HtmlActivity.this, htmlPayBean.getSubject(),
                            htmlPayBean.getSubject(), htmlPayBean.getActualPrice(), htmlPayBean.getActualId(), htmlPayBean.getSubscribeId(), 6);
                    return true;
                }
            }

        } catch (Exception e) {
            // Malformed escapes or malformed JSON end up here, and the URL falls through to the
            // next check.
            e.printStackTrace();
        }
        return false;
    }


    private boolean isSubscribe(String url) {
        // Matches goToOrderDetail and takes the subId value up to the next "&";
        // "x?goToOrderDetail&subId=42&t=1" gives "42".
        if (url != null && url.contains("goToOrderDetail")) {
            // If "&subId=" is absent, indexOf returns -1, so start becomes 6 and the id is read
            // from the seventh character onwards.
            int start = url.indexOf("&subId=") + "&subId=".length();
            int end = url.indexOf("&", start);
            String id;
            if (end == -1) {
                id = url.substring(start);
            } else {
                id = url.substring(start, end);
            }
            LogUtils.e(TAG, "isSubscribe: " + id);
            if (!TextUtils.isEmpty(id)) {
                Intent intent = new Intent(HtmlActivity.this, SubscribeDetailsNewActivity.class);
                intent.putExtra("key_id_subscribe_detail", id);
                // Request code 1: a result of 1 from the detail screen reloads this page. The URL
                // counts as handled even when the id is empty and nothing opens.
                startActivityForResult(intent, 1);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's own history and closes the screen only when there is no
        // history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();   //后退
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRelativeLayout != null && mWebView != null) {
            LogUtils.i(TAG, "onDestroy()");
            // Asks the page to close its web socket before the view is detached and destroyed; the
            // reply is only logged.
            mWebView.callHandler("closeWebSocket", "closeWebSocket", new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    LogUtils.i(TAG, "onCallBack:" + data);

                }

            });
            mRelativeLayout.removeView(mWebView);
            mWebView.destroy();
        }
        // Stops pending uploads and the recording timer and releases any recorder still held, so
        // none of them touches the activity after it is gone.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        mHandler.removeCallbacks(runnable);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mDownloadDisposable != null) {
            mDownloadDisposable.dispose();
        }
        // Removes the whole media directory on a background thread. Pending house URL requests are
        // cancelled through their tag, and the EventBus registration from onCreate is undone.
        deleteSoundFile();
        myHouseElement.clear();
        MyApplication.getInstance().cancelPendingRequests(myHouseElement);
        EventBus.getDefault().unregister(this);
    }

    private void share() {
        LogUtils.i("hhh", "HtmlActivity的分享原地址" + mUrl);
        // The share image, title, text and link are all derived from mUrl. A null title falls back
        // to the app name, null text to a single space, and an empty image URL to the bundled
        // icon.
        String imageUrl = ShareUrlUtil.getHomeShareImgUrl(mUrl);
        String title = ShareUrlUtil.getHomeShareTitle(mUrl);
        String text = ShareUrlUtil.getHomeShareText(mUrl);
        String shareUrl = ShareUrlUtil.getHomeShareUrl(mUrl);
        LogUtils.i("hhh", "HtmlActivity的分享最终地址" + shareUrl);
        if (title == null) {
            title = getResources().getString(R.string.app_name);
        }
        if (text == null) {
            text = " ";
        }
        if (TextUtils.isEmpty(imageUrl)) {
            ShareAdapter.shareImg(this, title, text,
                    R.drawable.icon, shareUrl, this);
        } else {
            ShareAdapter.shareImg(this, title, text,
                    imageUrl, shareUrl, this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share and file-upload results are forwarded first, for every request code, because those
        // components started their own activities.
        ShareAdapter.onActivityResult(this, requestCode, resultCode, data);
        uploadWebChromeClient.onActivityResult(requestCode, resultCode, data);
        // Code 6 comes from payment selection in isPay. A missing result extra counts as not paid.
        // After that, the caller receives result 1 and the page reloads at mDetailUrl.
        if (requestCode == 6) {
            if (data != null && data.hasExtra("result_pay_complete")) {
                boolean isPayComplete = data.getBooleanExtra("result_pay_complete", false);
                checkPayResult(isPayComplete);
            } else {
                checkPayResult(false);
            }
            setResult(1);
            mUrl = mDetailUrl;
            refresh();
        } else if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            refresh();
        }
    }

    /**
     * Reloads mUrl through loadDataUrl, so the network state and the loading view are checked
     * again.
     */
    private void refresh() {
        loadDataUrl(mUrl);
    }

    private void checkPayResult(boolean isPayComplete) {
        // A paid order opens the success screen with the order's subscribe id, price, contact,
        // phone and subject taken from htmlPayBean. Otherwise a failure toast is shown and the
        // order's detail screen opens.
        if (isPayComplete) {
            Intent intent = new Intent(HtmlActivity.this, PaySuccessActivity.class);
            intent.putExtra("key_type_pay_success", "type_order_single_product_pay_success");
            intent.putExtra("SUBID", htmlPayBean.getSubscribeId());
            intent.putExtra("PRODUCTPRICE", htmlPayBean.getActualPrice());
            intent.putExtra("CONTACT", htmlPayBean.getUserName());
            intent.putExtra("PHONE", htmlPayBean.getTel());
            intent.putExtra("ADDR", htmlPayBean.getSubject());
            startActivity(intent);
        } else {//主动取消支付或失败
            clearToast = false;
            ToastUtil.shwoBottomToast(this, "支付失败");
            Intent intent = new Intent(HtmlActivity.this, SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", htmlPayBean.getSubscribeId());
            startActivity(intent);
        }
    }


    /**
     * Share callbacks from ShareAdapter. Each shows the platform name followed by a result string;
     * a completed authorisation is only logged.
     */
    @Override
    public void onResult(String share_media) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.share_success));
    }

    @Override
    public void onError(String share_media, String error) {
        LogUtils.e(TAG, "share_media:" + share_media + ",error:" + error);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.share_fail));
    }

    @Override
    public void onCancel(String share_media) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.share_cancel));
    }

    @Override
    public void onAuthComplete(String share_media, int friendsType) {
        LogUtils.i(TAG, "share_media:" + share_media);
    }

    @Override
    public void onAuthError(String share_media, int friendsType, String error) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.auth_fail));
    }

    @Override
    public void onAuthCancel(String share_media, int friendsType) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.auth_cancel));
    }

    private boolean isShareFunc(String url) {
        LogUtils.i(TAG, "isShareFunc:" + url);
        // True when the URL contains "activity-share"; a null URL gives false.
        if ((url != null) && url.contains("activity-share")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断VR是否分享
     *
     * @param url
     * @return
     */
    private boolean isShareVR(String url) {
        // Uses the same decoding and split as isPay, but reads the JSON as a
        // WelfareWebFilterModel; any one of the VR, news or activity share flags triggers sharing.
        String code = url;
        try {
            code = code.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            code = code.replaceAll("\\+", "%2B");
            code = URLDecoder.decode(code, "UTF-8");
            LogUtils.i(TAG, "url:" + code);
            if (code.contains("{")) {
                int index = code.indexOf("{");
                String s = code.substring(index, code.length());
                String urlHead = code.substring(0, index);
                LogUtils.i(TAG, "urlHead:" + urlHead);
                LogUtils.i(TAG, "jsonStr:" + s);
                WelfareWebFilterModel model = mGson.fromJson(s, WelfareWebFilterModel.class);
                // A URL whose JSON parses but sets none of the share flags returns false here and
                // is offered to isPay next.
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

    private void shareVR(WelfareWebFilterModel data) {
        LogUtils.i(TAG, "111111" + data.toString());
        String url;
        // An image id that contains "http" is used as a full URL; otherwise ShareUrlUtil builds
        // the URL from the id.
        if (data.getImgId().contains("http")) {
            url = data.getImgId();
        } else {
            url = ShareUrlUtil.getWelfareShareImgUrl(data.getImgId());
        }
        String title = data.getTitle();
        String address = data.getAddress();
        String shareText;
        // The address is appended in parentheses when present, so the head "Open day" with the
        // address "Hall A" gives "Open day(Hall A)".
        if (TextUtils.isEmpty(address)) {
            shareText = data.getHead();
        } else {
            shareText = data.getHead() + "(" + address + ")";
        }

        // An empty title or text falls back to the app name or a single space, and an empty image
        // URL to the bundled icon, as in share().
        String webFinalUrl = ShareUrlUtil.getWelfareShareUrl(data.getUrl());
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(shareText)) {
            shareText = " ";
        }
        if (TextUtils.isEmpty(url)) {
            ShareAdapter.shareImg(this, title, shareText,
                    R.drawable.icon, webFinalUrl, this);
        } else {
            ShareAdapter.shareImg(this, title, shareText,
                    url, webFinalUrl, this);
        }
    }


    private boolean isDownloadUrl(String url) {
        // True only for non-empty URLs that contain "aliyuncs.com".
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains("aliyuncs.com");//阿里云
    }

    private void download(String url) {
        // Saves the file under ConfigUtils.FILE_DOC and opens it with a matching app once the
        // download completes.
        if (mDownloadDisposable == null) {
            mDownloadDisposable = new CompositeDisposable();
        }
        ToastUtil.shwoBottomToast(this,"开始下载");
        DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // Percentage of bytes read: 500 bytes read out of 2000 gives 25.
                long progress = bytesRead * 100 / contentLength;
            }
        };
        File sd = new File(ConfigUtils.FILE_DOC);
        int startIndex = url.lastIndexOf("/");
        int dotIndex = url.lastIndexOf(".");
        boolean hasSuffix = dotIndex > startIndex;
        String suffix = hasSuffix ? url.substring(dotIndex + 1, url.length()).toLowerCase() : "";
        String fileName = url.substring(startIndex + 1, hasSuffix ? dotIndex : url.length());
        LogUtils.i(TAG,"fileName:" + fileName);
        //创建本地文件
        outputFile = new File(sd, fileName + "." + suffix);
        // Captured as a final local so the completion callback opens this download's file, even if
        // a later download replaces outputFile.
        final File downloadFile = outputFile;
        //创建目录
        if (!sd.exists()) {
            // Creates the document directory if needed, and removes any older file with the same
            // name so the new download starts from empty.
            sd.mkdirs();
        }

        //删除已有文件
        if (outputFile.exists()) {
            outputFile.delete();
        }

        // The host becomes the Retrofit base URL and the full URL is the request. The returned
        // disposable is kept so onDestroy can stop the transfer.
        String baseUrl = FileUtil.getHostName(url);
        downloadSubscriber = new DefaultObserver() {
            @Override
            public void onComplete() {
                super.onComplete();
                try {
                    ToastUtil.shwoBottomToast(HtmlActivity.this, "下载完成");
                    // If openFile returns null or startActivity fails, the user gets a toast
                    // instead of a crash.
                    Intent intent = FileUtil.openFile(downloadFile.getPath());
                    if (intent == null) {
                        ToastUtil.shwoBottomToast(HtmlActivity.this, "打开文件失败");
                    } else {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shwoBottomToast(HtmlActivity.this, "没有找到相应的应用查看此类文件");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Download failures are only printed, logged and shown as a toast; the partial
                // file stays on disk.
                e.printStackTrace();
                LogUtil.e(TAG, "onError: " + e.getMessage());
                ToastUtil.shwoBottomToast(HtmlActivity.this, "下载失败...");
            }

            @Override
            public void onNext(Object o) {
            }
        };

        LogUtil.i(TAG, "baseUrl:" + baseUrl);
        LogUtil.i(TAG, "downloadURL:" + url);
        //创建一个远程的接口实例
        Disposable disposable = new RetrofitDownloadHelper(baseUrl, downloadProgressListener).
                downloadAPK(url, downloadFile, downloadSubscriber);

        mDownloadDisposable.add(disposable);
    }



    public void initSoundData() {
        // Creates the recording directory if needed and takes the shared MediaPlayUtil instance.
        dataPath = ConfigUtils.FILE_MEDIA;
        File sd = new File(dataPath);
        if (!sd.exists()) {
            sd.mkdirs();
        }
        mMediaPlayUtil = MediaPlayUtil.getInstance();

    }

    /**
     * 上传语音文件
     */
    private void uploadAudio(File file) {
        // Posts the file as a multipart form with a folder name, a file name and the file part.
        // The upload runs on the io scheduler and results arrive on the main thread.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        Disposable disposable = UploadAudioHelper.newInstance().uploadImage(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("folderName", "Crm_Chat_Audio")
                .addFormDataPart("fileName", file.getName())
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String filepath) {
                        super.onNext(filepath);
                        LogUtils.i(TAG, "filepath:" + filepath);
                        // The server path of the uploaded file is handed to the page's
                        // getRecordUrl handler; the page's reply is only logged.
                        mWebView.callHandler("getRecordUrl", filepath, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                LogUtils.i(TAG, "getRecordUrl" + data);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any upload failure shows a network error toast; the page itself is not
                        // told.
                        ToastUtil.shwoBottomToast(HtmlActivity.this, R.string.error_network);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
        // Kept so that onDestroy can dispose an upload that is still running.
        mCompositeDisposable.add(disposable);
    }

    /**
     * 录制语音
     */
    private void startRecord() {
        // Each recording gets a new random name, derived from the user id, under dataPath.
        // isCanceled is reset so that an earlier cancel does not discard this clip.
        mSoundData = dataPath + MediaPlayUtil.getRandomFileName(CacheUtils.getUserId());
        isCanceled = false;
        // A recorder that is still held is reset to idle and reused. stopRecord releases the
        // recorder and sets it to null, so usually a new one is created here.
        if (mRecorder != null) {
            mRecorder.reset();
        } else {
            mRecorder = new MediaRecorder();
        }
        // MediaRecorder requires this order: audio source, then output format, then output file
        // and encoder, then prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(mSoundData);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // A failed prepare is only logged. start then throws, that exception is caught as well,
        // and mStartTime and the timer stay unset.
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            LogUtils.i(TAG, "prepare() failed-Exception-" + e.toString());
        }
        try {
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            // The first timer tick runs one second after recording starts.
            mHandler.postDelayed(runnable, 1000);
        } catch (Exception e1) {
            LogUtils.i(TAG, "prepare() failed-Exception-" + e1.toString());
        }
    }

    /**
     * Runs once a second while recording. When more than 59 whole seconds have elapsed, it stops
     * the recording without uploading and shows a too-long toast, so the stop happens at 60 s;
     * otherwise it schedules itself again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                long time = System.currentTimeMillis();
                int intervalTime = (int) ((time - mStartTime) / 1000);
                if (intervalTime > 59) {            //录制最大时长
                    mTime = intervalTime;
                    // stopRecord runs before isStop is set, so it still performs the stop; the
                    // flag then makes any later end or cancel call from the page do nothing.
                    stopRecord(false);
                    //设置标志位为停止
                    isStop = true;
                    Toast.makeText(HtmlActivity.this, "录音时间过长", Toast.LENGTH_SHORT).show();
                } else {
                    // Each tick that stays under the limit schedules the next one and clears the
                    // stop flag left by a previous timeout.
                    mHandler.postDelayed(this, 1000);
                    isStop = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 停止录制语音（并上传语音文件）
     *
     * @param isUpload 是否上传（true:上传，false:否）
     */
    private void stopRecord(boolean isUpload) {
        // Does nothing once the timeout has already stopped the recording.
        if (!isStop) {
            mEndTime = System.currentTimeMillis();
            // Clip length in whole seconds. A start at 10000 ms and an end at 10800 ms give 0,
            // which is below 1, so the clip is marked cancelled and is not uploaded.
            mTime = (int) ((mEndTime - mStartTime) / 1000);
            if (mTime < 1) {
                isCanceled = true;
                Toast.makeText(this, "录音时间太短，长按开始录音", Toast.LENGTH_SHORT).show();
            } else {
                LogUtils.i(TAG,"录音成功");
            }
            // Stop, reset and release share one try block. Any failure, including having no
            // recorder at all, marks the clip cancelled.
            try {
                mRecorder.stop();
                mRecorder.reset();
                mRecorder.release();
            } catch (Exception e) {
                isCanceled = true;
                e.printStackTrace();
                LogUtils.i("TAG", "录音发生错误");
            }
            // The timer is removed and the recorder reference is dropped, so the next startRecord
            // builds a fresh recorder.
            mHandler.removeCallbacks(runnable);
            if (mRecorder != null) {
                mRecorder = null;
                System.gc();
            }
            // Only an end call for a clip of at least one second that was not cancelled uploads
            // the file.
            if (isUpload && !isCanceled) {
                //上传语音文件
                try {
                    uploadAudio(new File(mSoundData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除语音文件
     */
    public void deleteSoundFile() {
        // Deletes the whole recording directory, not a single clip, on an io thread; the emitted
        // result is ignored.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                boolean b = FileUtil.deleteDir(new File(ConfigUtils.FILE_MEDIA));
                LogUtils.i(TAG, "deleteSoundFile:" + b);
                emitter.onNext("deleteSoundFile:" + b);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                });
    }
    /*录音相关结束*/

    private boolean isBack(String url) {
        // True when backNative appears anywhere in the URL; a null URL gives false.
        if ((url != null) && url.contains("backNative")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The toolbar is shown unless the URL contains hideNav=1; a null URL keeps it.
     */
    private boolean hasToolBar(String url) {
        if (url != null && url.contains("hideNav=1")) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isGoToSignIn(String url) {
        // Any URL containing goToSignIn opens the scanner from filterUrl.
        if (url != null && url.contains("goToSignIn")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the API handle with one for the app id from the payment config and registers that
     * id.
     */
    private void setWechatPay(String appId) {
        this.api = WXAPIFactory.createWXAPI(this, appId);
        this.api.registerApp(appId);
    }

    /**
     * 判断是否是支付小红花的URL
     *
     * @param url
     * @return
     */
    private boolean isGoToPay(String url) {
        // The payment helpers and the Alipay listener are created whenever the URL contains
        // gotoPay, before the JSON is checked.
        if (url != null && url.contains("gotoPay")) {
            initPayData();
            initPayEvent();

            String code = url;
            try {
                // Uses the same escape, decode and split as isPay, but reads the JSON as a
                // RedFlowerPayBean.
                code = code.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                code = code.replaceAll("\\+", "%2B");
                code = URLDecoder.decode(code, "UTF-8");
                LogUtils.i(TAG, "url:" + code);
                if (code.contains("{")) {
                    int index = code.indexOf("{");
                    String s = code.substring(index, code.length());
                    String urlHead = code.substring(0, index);
                    LogUtils.i(TAG, "urlHead:" + urlHead);
                    LogUtils.i(TAG, "jsonStr:" + s);
                    redFlowerPayBean = mGson.fromJson(s, RedFlowerPayBean.class);
                    if (redFlowerPayBean != null && redFlowerPayBean.isValid()) {
                        String actualId = redFlowerPayBean.getActualId();
                        String productName = Utils.getString(R.string.red_flower_pay);
                        String productPrice = redFlowerPayBean.getActualPrice();
                        mDetailUrl = urlHead;
                        // Pay type "2" selects config type 0 (Alipay) and "1" selects type 1
                        // (WeChat); both then fetch the payment config. Any other pay type in a
                        // valid bean still returns true without paying.
                        if ("2".equals(redFlowerPayBean.getPayType())) {//支付宝
                            mPaymentConfigElement.setParams(0, actualId);
                            getPaymentInfo(productName, productPrice, actualId);
                        } else if ("1".equals(redFlowerPayBean.getPayType())) {//微信
                            mPaymentConfigElement.setParams(1, actualId);
                            getPaymentInfo(productName, productPrice, actualId);
                        }
                        return true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 初始化支付
     */
    private void initPayEvent() {
        // State code 0 is handled like a successful WeChat payment in onEvent. Code 2 opens the
        // order detail for htmlPayBean's subscribe id. Any other code only closes the loading
        // dialog.
        alipayUtils.setOnAlipayListener(new AlipayUtils.OnAlipayListener() {
            @Override
            public void onPayFinished(int stateCode, String msg) {
                dissmissLoadingDialog();
                if (stateCode == 0) {
                    if (finishAndRefresh) {
                        setResult(1);
                        finish();
                        LogUtils.i(TAG, "返回物业团队并刷新列表");
                    } else {
                        Intent intent = new Intent(HtmlActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                        EventBus.getDefault().post(new HomeRefreshEvent("", "red_flower_pay_success"));
                        LogUtils.i(TAG, "跳转到首页,并刷新列表");
                    }
                } else if (stateCode == 2) {
                    Intent intent = new Intent(HtmlActivity.this, SubscribeDetailsNewActivity.class);
                    intent.putExtra("key_id_subscribe_detail", htmlPayBean.getSubscribeId());
                    startActivity(intent);
                }
            }

            @Override
            public void onCheckFinished(boolean isSuccess) {
            }
        });
    }

    /**
     * EventBus delivers WechatPayEvent here while this activity is registered. On success it
     * either finishes with result 1 or goes to HomeActivity and posts a refresh event, depending
     * on finishAndRefresh. On failure it opens the order detail.
     */
    public void onEvent(WechatPayEvent event) {
        if (event.isPaySuccess()) {
            if (finishAndRefresh) {
                setResult(1);
                finish();
                LogUtils.i(TAG, "返回物业团队并刷新列表");
            } else {
                startActivity(new Intent(HtmlActivity.this, HomeActivity.class));
                finish();
                EventBus.getDefault().post(new HomeRefreshEvent("", "red_flower_pay_success"));
                LogUtils.i(TAG, "跳转到首页,并刷新列表");
            }
        } else {
            Intent intent = new Intent(HtmlActivity.this, SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", htmlPayBean.getSubscribeId());
            startActivity(intent);
        }
    }

    /**
     * 初始化支付数据
     */
    private void initPayData() {
        // Creates a new Alipay helper, WeChat pay element and config element for every payment
        // URL. The WeChat API registered here is replaced by setWechatPay once the config is
        // known.
        alipayUtils = new AlipayUtils(HtmlActivity.this);
        payElement = new GetWechatPayElement();
        // 获取支付类型
        mPaymentConfigElement = new PaymentConfigElement();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void getPaymentInfo(final String productName, final String productPrice, final String orderId) {
        // Loads the payment config chosen by mPaymentConfigElement.setParams, decodes its text
        // with the returned key, and starts the matching payment.
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mPaymentConfigElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String msg) {
                        PaymentInfo payInfo = mPaymentConfigElement.parseResponseData(msg);
                        dissmissLoadingDialog();
                        if (payInfo != null) {
                            // Type 0 configures AlipayUtils with the partner, account and RSA
                            // values and pays. Type 1 sets the WeChat app id and moves on to the
                            // WeChat request. Each successful path returns early.
                            String text = CryptoUtils.decode(HtmlActivity.this, payInfo.getKey(), payInfo.getText());
                            if (!TextUtils.isEmpty(text)) {
                                if (payInfo.getType() == 0) {
                                    PaymentInfo.AlipayInfo alipayInfo = PaymentInfo.parseAlipayInfo(text);
                                    if (alipayInfo != null) {
                                        alipayInfo.print();
                                        alipayUtils.setPaymentConfig(alipayInfo.getPartner(), alipayInfo.getAccountNo(), alipayInfo.getRsa());
                                        alipayUtils.pay(productName, productName, productPrice, orderId);
                                        return;
                                    }
                                } else if (payInfo.getType() == 1) {
                                    PaymentInfo.WXPayInfo wxPayInfo = PaymentInfo.parseWXPayInfo(text);
                                    if (wxPayInfo != null) {
                                        wxPayInfo.print();
                                        setWechatPay(wxPayInfo.getAppId());
                                        wechatPayProduct(productName, productPrice, orderId);
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached when the config is null, the decoded text is empty, the type is
                        // unknown, or the details cannot be parsed.
                        ToastUtil.shwoBottomToast(HtmlActivity.this, "获取支付信息失败");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, HtmlActivity.this);
            }
        }));
    }

    private void wechatPayProduct(String productName, String productPrice, String orderId) {
        // The installed WeChat app must report a supported API level of at least this fixed value;
        // otherwise a not-supported toast ends the flow.
        boolean wxAppPayApi = api.getWXAppSupportAPI() >= 0x22000001;
        if (wxAppPayApi == false) {
            ToastUtil.shwoBottomToast(this, R.string.not_support_wechat_pay);
            return;
        }
        getWechatPayInfo(productName, productPrice, orderId);
    }

    /**
     * 向服务器请求微信支付参数
     */
    private void getWechatPayInfo(String productName, String productPrice, String orderId) {
        showLoadingDialog();
        // The server returns the signed prepay fields for this order id and product name;
        // getPayReq copies them into a PayReq, and sendReq passes it to the WeChat API.
        payElement.setPayId(orderId);
        payElement.setSubscribeName(productName);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(payElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                try {
                    // Malformed JSON is only printed and a null parse sends nothing, so in either
                    // case the user gets no message.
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
                VolleyErrorHelper.handleError(error, HtmlActivity.this);
            }
        }));
    }

    /**
     * Copies the server fields one to one; packageValue is the constant "Sign=WXPay".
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

    /**
     * List adapter for string items. Each row shows its text at 12 sp in tv_name and reports
     * clicks on that view as child clicks.
     */
    private final class VoiceRecodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public VoiceRecodeAdapter() {
            super(R.layout.layout_list_item_project);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_name, item);
            TextView textView = (TextView) holder.getView(R.id.tv_name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.addOnClickListener(R.id.tv_name);
        }
    }

    /**
     * Press-and-hold recording: pressing down starts, lifting stops and uploads unless the clip
     * was cancelled, and sliding upward cancels.
     */
    class VoiceTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isStop) {
                        stopRecord(true);
                        // A cancelled clip clears the whole media directory and ends the gesture
                        // handling early.
                        if (isCanceled) {
                            deleteSoundFile();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float endY = event.getY();

                    // Moving more than 100 px above the press point cancels, and coming back
                    // within 20 px undoes the cancel; between 20 and 100 px the earlier choice
                    // stays. Down at y=500 and a move to y=380 gives 120, which is above 100, so
                    // the clip is cancelled.
                    if (downY - endY > 100) {
                        isCanceled = true;
                    }
                    if (downY - endY < 20) {
                        isCanceled = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL://权限影响录音
                    LogUtils.i("record_test", "权限影响录音录音");
                    // The system took over the gesture: only the timer is removed and the clip is
                    // marked cancelled.
                    mHandler.removeCallbacks(runnable);
                    isCanceled = true;
                    break;
            }
            return true;
        }
    }


}
