/*
 * Hosts a web page inside a JavaScript-bridge WebView and turns what the page asks for into native
 * screens and local storage. onCreate reads the URL, title and toolbar flag from the launching
 * Intent, builds the WebView and its named bridge handlers in initView, adds chrome, retry and
 * long-press behaviour in initEvent, then loads the page through loadDataUrl. URLs that the bridge
 * client hands to filterUrl are either handled natively (dialer, mail, share, payment, order or
 * meeting-room screens, outside apps) or loaded again through loadDataUrl. The page can store and
 * read offline copies of JSON and images through the APPStoreSet and APPStoreGet handlers, backed
 * by files under ConfigUtils.FILE_HTML, with downloadingMap and the three Disposable fields as
 * shared state. Payment and order screens report back through onActivityResult, which reloads the
 * page and returns result code 1 with the original HOME_DATA extra to the caller.
 */
package com.nornenia.community.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.HomeListDataBean;
import com.nornenia.community.data.HtmlPayBean;
import com.nornenia.community.data.WebViewCacheBean;
import com.nornenia.community.data.WelfareWebFilterModel;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.most.food.PaySuccessActivity;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.share.ShareAdapter;
import com.nornenia.community.share.ShareUrlUtil;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ShareUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.CustomPopupWindow;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.zxing.decoding.RGBLuminanceSource;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewJSClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaeger.library.StatusBarUtil;
import com.mifc.o.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示html首页详情的activity
 */

public class HomeDetailActivity extends BaseSwipBackAppCompatActivity implements ShareAdapter.ShareListener {
    /**
     * Appended to getCacheDir() to form the WebView application cache path set in initView.
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";
    private final String TAG = "HomeDetailActivity";
    /**
     * Created in code rather than taken from the layout, then added to mRelativeLayout in
     * initView; every bridge handler and page load goes through this instance.
     */
    private BridgeWebView mWebView;
    /**
     * Page URL from the Intent; replaced by mDetailUrl after a payment returns, so refresh reloads
     * the detail page instead of the payment link.
     */
    private String mUrl;
    private String mTitle;
    private Toolbar mToolbar;
    @BindView(R.id.toolbar_filler)
    View mToolbarFiller;
    private TextView mTvTitleActionBarTop;
    private LoadStateView mLoadStateView;
    /**
     * Set by onReceivedError during a load and read in onPageFinished to choose between the page
     * and the failure view; loadDataUrl resets it before each load.
     */
    private boolean mLoadError = false;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_webView_container)
    RelativeLayout mRelativeLayout;
    /**
     * False hides the toolbar and its filler; the failure views bring the toolbar back so the user
     * can still leave the screen.
     */
    private boolean showActionBar = true;
    /**
     * Gates the share menu item; loadDataUrl sets it from its argument when online and forces it
     * false when offline.
     */
    private boolean canShare = true;
    /**
     * Payment request parsed by isPay; checkPayResult reads it later, after the payment screen
     * returns.
     */
    private HtmlPayBean htmlPayBean;
    /**
     * Part of the last payment link before its JSON payload, loaded again once payment finishes.
     */
    private String mDetailUrl;
    private Disposable saveSubscription;
    private Disposable readSubscription;
    private Disposable saveWebJsonSubscription;
    private Gson mGson;
    /**
     * Keys currently being saved, mapped to their values. saveResource adds an entry when a save
     * starts and each save path removes it when it finishes or fails, so a repeated APPStoreSet
     * for the same key is ignored while one is in flight.
     */
    private Map<String, String> downloadingMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_detail);
        // Binding has to come before initView, which adds the WebView into the bound
        // mRelativeLayout.
        ButterKnife.bind(this);
        initToolBar();
        mUrl = getIntent().getStringExtra("key_home_detail_url");
        mTitle = getIntent().getStringExtra("key_home_detail_title");
        showActionBar = getIntent().getBooleanExtra("key_html_show_action_bar", true);

        setStatPageName(mTitle);

        // initView creates mWebView, so it must run before initEvent attaches listeners to it and
        // before initData loads the page.
        initView();
        initEvent();
        // The toolbar is hidden here and again in loadDataUrl, which also hides its filler when
        // online.
        if (!showActionBar) {
            ViewUtil.gone(mToolbar);
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0x7f, null);
        }
        initData();
    }

    /**
     * Installs the toolbar as the action bar; the navigation icon closes the screen, and a menu
     * click shares the page only while canShare is true, otherwise returning false so the click is
     * not consumed.
     */
    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        if (mToolbar == null) {
            LogUtils.e(TAG, "mToolbar==null");
            return;
        }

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
            public boolean onMenuItemClick(MenuItem item
            ) {
                if (canShare) {
                    share();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home_detail, menu);
        return true;
    }

    /**
     * Called from onCreate; the Gson created here is also used by the payment and share parsing in
     * filterUrl, and the status view is hidden before loadDataUrl decides what to show.
     */
    private void initData() {
        mGson = new Gson();
        mLoadStateView.setVisibility(View.GONE);
        loadDataUrl(mUrl, true);
    }

    /**
     * Chooses online or offline behaviour. Online, it shows the loading view over a hidden web
     * container, starts the load and leaves onPageFinished to reveal the page. Offline, sharing is
     * turned off and the page is loaded only if PreferencesUtils reports the URL as cached;
     * otherwise the failure view is shown with the toolbar visible.
     */
    private void loadDataUrl(String url, boolean canShare) {
        mLoadError = false;
        if (Utils.isNetworkConnected(this)) {
            if (!showActionBar) {
                ViewUtil.gone(mToolbar);
                ViewUtil.gone(mToolbarFiller);
            } else {
                ViewUtil.visiable(mToolbar);
                ViewUtil.visiable(mToolbarFiller);
            }
            // The container stays hidden behind the spinner until onPageFinished reports a
            // successful load.
            ViewUtil.gone(mRelativeLayout);
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
            mWebView.loadUrl(url);
            this.canShare = canShare;
            if (!canShare) {
                View shareView = mToolbar.findViewById(R.id.share_html);
                ViewUtil.gone(shareView);
            }
        } else {
            // Offline, sharing is disabled whether or not a cached copy exists.
            this.canShare = false;
            boolean isCache = PreferencesUtils.getCacheUrl(this, url);
            LogUtils.i(TAG, "是否缓存:" + isCache + "，" + url);
            if (isCache) {
                mWebView.loadUrl(url);
            } else {
                // When the toolbar is normally hidden, its filler is shown alongside it for the
                // failure view.
                if (!showActionBar) {
                    ViewUtil.visiable(mToolbarFiller);
                }
                ViewUtil.visiable(mToolbar);
                ViewUtil.visiable(mLoadStateView);
                ViewUtil.gone(mRelativeLayout);
                mLoadStateView.loadDataFail();
            }
        }
    }

    /**
     * Builds the WebView, its settings, its URL filter and the named bridge handlers the page
     * calls, and ends by setting the fallback title text.
     */
    private void initView() {
        mTvTitleActionBarTop = (TextView) findViewById(R.id.tv_title_action_bar_top);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mLoadStateView.setType(1);
        // This retry listener is replaced by the one set in initEvent, since a view keeps only one
        // click listener.
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadStateView.isLoading()) {
                    return;
                }
                initData();
            }
        });
        mWebView = new BridgeWebView(HomeDetailActivity.this);
        mRelativeLayout.addView(mWebView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持html中的js脚本

        // 不使用缓存，直接从网络获取
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //true表示支持DOM Storage;false表示不支持DOM Storage;
        mWebView.getSettings().setDomStorageEnabled(true);
        //true表示支持数据库;false表示不支持数据库.
        mWebView.getSettings().setDatabaseEnabled(true);
        //设置loacl Cache保存路径.
        String cacheDirPath = getCacheDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        LogUtils.i("cachePath", cacheDirPath);
        LogUtils.i("appCacheDir", getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        //true表示 使用ApplicationCache;false表示不使用ApplicationCache;
        mWebView.getSettings().setAppCacheEnabled(true);
        //设置允许访问文件数据.
        mWebView.getSettings().setAllowFileAccess(true);
        //保存表单数据
        webSettings.setSaveFormData(true);
        //设置保存密码
        webSettings.setSavePassword(true);
        // 支持JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setDefaultHandler(new DefaultHandler());
        // Doubles the quota the page asks for, e.g. 5 MB needed becomes a 10 MB quota. This client
        // is replaced by the one set in initEvent, because a WebView keeps a single
        // WebChromeClient.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }
        });
        // MIXED_CONTENT_COMPATIBILITY_MODE exists only from Lollipop, so older devices skip this
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The bridge client hands navigations to filterUrl and reports load results to
        // onPageFinished and onReceivedError.
        mWebView.setWebViewClient(new BridgeWebViewJSClient(mWebView, new BridgeWebViewJSClient.JSLoader() {
            // Always returns true, so the WebView does not load the URL by itself; each branch
            // either handles it natively or calls loadDataUrl, which resets the loading view.
            // Checks run in order and the first match wins. Several checks (isShareVR, isBack,
            // isPay, isSubscribe, isMeetingRoomList, isMeetingRoomDetail) do their work as a side
            // effect of testing, which is why their branches are empty.
            @Override
            public boolean filterUrl(WebView webView, String url) {
                LogUtils.e(TAG, "filterUrl: " + url);
                if (url.contains(getString(R.string.flag_telphone))) {
                    // Everything after the flag's length is taken as the number, so the flag is
                    // expected at the start of the URL.
                    String tel_number = url.substring(getString(R.string.flag_telphone).length());
                    Utils.callUp(HomeDetailActivity.this, tel_number);
                } else if (url.contains(getString(R.string.flag_mail))) {
                    // The address is everything after the first colon.
                    String mail_address = url.substring(url.indexOf(":") + 1);
                    Utils.sendEmail(HomeDetailActivity.this, mail_address);
                } else if (isShareVR(url)) {

                } else if (isBack(url)) {
                    finish();
                } else if (!isPay(url)) {
                    // Reached only when the URL is not a payment link; when isPay returns true it
                    // has already started the payment screen.
                    if (isSubscribe(url)) {

                    } else if (isExternal(url)) {
                        // Any URL lacking ConfigUtils.SERVER_HTML goes to an outside app here, so
                        // the meeting-room and unknown-scheme checks below only see URLs that
                        // contain it.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (isMeetingRoomList(url)) {

                    } else if (isMeetingRoomDetail(url)) {

                    } else if (isUnknownScheme(url)) {
                        // Reached only by URLs that contain SERVER_HTML but start with neither
                        // http: nor https:.
                        LogUtils.e(TAG, "unknown url scheme!");
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Same-site pages load in place and count as shareable.
                        loadDataUrl(url, true);
                    }
                }
                return true;
            }

            // Shows the failure view or the page depending on mLoadError; a toolbar hidden by
            // showActionBar is shown again so the failure screen can be left.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mLoadError) {
                    mLoadStateView.setVisibility(View.VISIBLE);
                    mLoadStateView.loadNetWorkFail();
                    if (!showActionBar) {
                        mToolbar.setVisibility(View.VISIBLE);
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
        // Page asks for a cached value. Online, the reply is the literal string "null" and nothing
        // is read from disk; offline, getCache answers asynchronously.
        mWebView.registerHandler("APPStoreGet", new BridgeHandler() {
            @Override
            public void handler(String cacheString, CallBackFunction function) {
                LogUtils.i(TAG, "APPStoreGet, data:" + cacheString);
                if (Utils.isNetworkConnected(HomeDetailActivity.this)) {
                    function.onCallBack("null"); // 有网的情况下
                } else {
                    // 没网直接读取本地缓存
                    getCache(cacheString, function);
                }

            }
        });

        // Page hands over a JSON WebViewCacheBean to store; the save paths answer through function
        // with the stored bean's JSON, or with an empty string when the save fails.
        mWebView.registerHandler("APPStoreSet", new BridgeHandler() {
            @Override
            public void handler(String saveString, CallBackFunction function) {
                saveResource(saveString, function);
            }
        });

        // Replies "online" or "offline" from the current connectivity check.
        mWebView.registerHandler("APPOnline", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "APPOnline, data:" + data);
                if (Utils.isNetworkConnected(HomeDetailActivity.this)) {
                    function.onCallBack("online");
                } else {
                    function.onCallBack("offline");
                }
            }
        });

        mWebView.registerHandler("backNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "backNative:" + data);
                finish();
            }
        });

        // Opens another instance of this activity on the "param" field of the JSON payload, with
        // an empty title and the toolbar hidden; malformed JSON or an empty param opens nothing.
        mWebView.registerHandler("vrShow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String param = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    param = jsonObject.optString("param");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.i(TAG, "vrShow: " + data + ", " + param);
                if (!TextUtils.isEmpty(param)) {
                    Intent intent = new Intent(HomeDetailActivity.this, HomeDetailActivity.class);
                    intent.putExtra("key_home_detail_url", param);
                    intent.putExtra("key_home_detail_title", "");
                    intent.putExtra("key_html_show_action_bar", false);
                    startActivity(intent);
                }
            }
        });

        // Marks the caller's entry as changed by setting result code 1 with the HOME_DATA extra
        // this activity was started with.
        mWebView.registerHandler("updateActivityStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "updateActivityStatus:" + data);
                HomeListDataBean homeListDataBean = (HomeListDataBean) getIntent().getSerializableExtra("HOME_DATA");
                Intent intent = new Intent();
                intent.putExtra("HOME_DATA", homeListDataBean);
                setResult(1, intent);
            }
        });
        mTvTitleActionBarTop.setText("详情");
    }

    /**
     * Adds geolocation prompts, a connectivity-checked retry on the status view, and QR detection
     * when an image is long-pressed.
     */
    private void initEvent() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //定位权限
                BaseConfirmDialog.askLocation(HomeDetailActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing while offline or while a load is already running.
                if (Utils.isNetworkConnected(HomeDetailActivity.this)) {
                    if (mLoadStateView.isLoading()) {
                        return;
                    }
                    loadDataUrl(mUrl, true);
                }
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                // Null or unknown hit results return false so the WebView's default long-press
                // handling runs; every other type is consumed, though only images trigger work.
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;
                switch (type) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                        LogUtils.i(TAG, "图片地址: " + result.getExtra());
                        // The image is downloaded on a plain background thread because
                        // returnBitmap blocks on the network; decoding and the popup run back on
                        // the UI thread, and the popup appears only when a QR code is found.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                final Bitmap bitmap = returnBitmap(result.getExtra());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.i(TAG, "bitmap对象" + String.valueOf(bitmap));
                                        Result result1 = handleQRCodeFormBitmap(bitmap);
                                        if (result1 != null) {
                                            showSelectAlert(result1.getText(), bitmap);
                                        }
                                    }
                                });

                            }
                        };
                        thread.start();
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Blocking download of an image URL; a malformed URL or any IO failure gives null, and the
     * stream and connection are closed in finally either way.
     */
    private Bitmap returnBitmap(String imgUrl) {
        URL url = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imgUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url != null) {
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return bitmap;
    }

    /**
     * 解析位图中二维码
     */
    public static Result handleQRCodeFormBitmap(Bitmap bmp) {
        // Decodes one QR code with a UTF-8 character set hint; a missing code, a bad checksum or a
        // bad format each yield null instead of an exception.
        Result result = null;
        Hashtable<DecodeHintType, String> table = new Hashtable<>();
        table.put(DecodeHintType.CHARACTER_SET, "utf-8");
        RGBLuminanceSource source = new RGBLuminanceSource(bmp);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            result = reader.decode(bitmap1, table);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows a bottom popup for a decoded QR image: open its text in HtmlActivity, save the bitmap
     * to the gallery with a toast for the outcome, or cancel; each choice dismisses the popup.
     */
    private void showSelectAlert(final String url, final Bitmap bmp) {
        final CustomPopupWindow customPopupWindow = new CustomPopupWindow(this);
        customPopupWindow.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        customPopupWindow.setOnItemClickListener(new CustomPopupWindow.OnItemClickListener() {
            @Override
            public void setOnItemClick(View view) {
                switch (view.getId()) {
                    case R.id.id_btn_discern_qr:   // 识别二维码
                        LogUtils.i(TAG, "二维码地址:" + url);
                        Intent intent = new Intent(HomeDetailActivity.this, HtmlActivity.class);
                        intent.putExtra("key_home_detail_url", url);
                        startActivity(intent);
                        customPopupWindow.dismiss();
                        break;
                    case R.id.id_btn_save_img:
                        if (ShareUtil.saveBitToGallery(HomeDetailActivity.this, bmp)) {
                            ToastUtil.shwoBottomToast(MyApplication.getInstance(), "保存成功");
                        } else {
                            ToastUtil.shwoBottomToast(MyApplication.getInstance(), "保存失败");
                        }
                        customPopupWindow.dismiss();
                        break;
                    case R.id.id_btn_cancelo:
                        customPopupWindow.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Parses the page's JSON on an io thread, then on the main thread drops the request if its key
     * is already being saved, otherwise records it in downloadingMap and sends images to
     * saveWebImage and every other type to saveWebJson. An empty string returns without calling
     * function at all.
     */
    private void saveResource(String saveString, CallBackFunction function) {
        if (TextUtils.isEmpty(saveString)) {
            return;
        }
        if (mGson == null) {
            mGson = new Gson() ;
        }
        if (downloadingMap == null) {
            downloadingMap = new HashMap<>() ;
        }
        saveSubscription = Observable.create(new ObservableOnSubscribe<WebViewCacheBean>() {
            @Override
            public void subscribe(ObservableEmitter<WebViewCacheBean> emitter) throws Exception {
                emitter.onNext(mGson.fromJson(saveString, WebViewCacheBean.class));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<WebViewCacheBean>() {
                    @Override
                    public void onNext(WebViewCacheBean webViewCacheBean) {
                        super.onNext(webViewCacheBean);
                        // Both isJson and any other type take the same saveWebJson path; only
                        // images are downloaded.
                        if (!downloadingMap.containsKey(webViewCacheBean.getKey())) { // 如果数据没有被下载
                            downloadingMap.put(webViewCacheBean.getKey(), webViewCacheBean.getValue()) ;
                            if (webViewCacheBean.isImage()) {
                                saveWebImage(webViewCacheBean, function);
                            } else if (webViewCacheBean.isJson()) {
                                saveWebJson(webViewCacheBean, function);
                            } else
                                saveWebJson(webViewCacheBean, function);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Downloads an image key into ConfigUtils.FILE_HTML and replies with the bean whose value is
     * the saved file's absolute path. The name runs from the last slash to four characters before
     * the end, e.g. a key ending in "/img/pic.jpg" gives imgName "/pic" and the file "pic.jpg"
     * inside the directory. Keys with neither .jpg nor .png are removed from downloadingMap and
     * answered with an empty string.
     */
    private void saveWebImage(final WebViewCacheBean webViewCacheBean, final CallBackFunction function) {
        String suffix = "";
        String imgName = "";
        if (webViewCacheBean.getKey().contains(".jpg")) {
            suffix = ".jpg";
            int index = webViewCacheBean.getKey().lastIndexOf("/");
            imgName = webViewCacheBean.getKey().substring(index, webViewCacheBean.getKey().length() - 4);
        } else if (webViewCacheBean.getKey().contains(".png")) {
            suffix = ".png";
            int index = webViewCacheBean.getKey().lastIndexOf("/");
            imgName = webViewCacheBean.getKey().substring(index, webViewCacheBean.getKey().length() - 4);
        }
        if (TextUtils.isEmpty(suffix)) {// 没有找到,后缀名 删除
            if (downloadingMap.containsKey(webViewCacheBean.getKey())) {
                downloadingMap.remove(webViewCacheBean.getKey()) ;
            }
            function.onCallBack("");
            return;

        }
        // FileCallBack writes the response body to the named file in ConfigUtils.FILE_HTML and
        // reports progress, failure or the finished file.
        OkHttpUtils.get()
                .url(webViewCacheBean.getKey())
                .addHeader("Content-Encoding", "identity")
                .tag("HomeDetailActivity")
                .build()
                .execute(new FileCallBack(ConfigUtils.FILE_HTML, imgName + suffix) {
                             @Override
                             public void inProgress(float progress, long total) {
                                 LogUtils.i(TAG, "url:" + webViewCacheBean.getValue() + ",progress:" + progress + ",total:" + total);
                             }

                             // On failure the key is removed so a later APPStoreSet for it can try
                             // again, and the page receives an empty string.
                             @Override
                             public void onError(Call call, Exception e) {
                                 LogUtils.e(TAG, "下载失败:" + webViewCacheBean.getValue() + ",\r\nerror:" + e.toString());
                                 if (downloadingMap.containsKey(webViewCacheBean.getKey())) {
                                     downloadingMap.remove(webViewCacheBean.getKey()) ;
                                 }
                                 function.onCallBack("");
                             }

                             // Only a non-empty file is recorded through PreferencesUtils under
                             // the key, which is what getCache looks up offline; in that case the
                             // key is freed and the page gets the bean JSON with the local path.
                             @Override
                             public void onResponse(File response) {
                                 if (response != null && response.exists() && response.length() > 0) {
                                     LogUtils.i(TAG, "保存成功,file:" + response.getAbsolutePath());
                                     PreferencesUtils.putWebViewImage(HomeDetailActivity.this, webViewCacheBean.getKey(), response);
                                     if (downloadingMap.containsKey(webViewCacheBean.getKey())) {
                                         downloadingMap.remove(webViewCacheBean.getKey()) ;
                                     }
                                     webViewCacheBean.setValue(response.getAbsolutePath());
                                     function.onCallBack(mGson.toJson(webViewCacheBean));
                                 }

                             }
                         }
                );

    }

    /**
     * Writes the bean to its text file and records it through PreferencesUtils on an io thread,
     * then on the main thread replies with the bean's JSON and frees the key. Any exception,
     * including the directory check in writeToFile, frees the key and replies with an empty
     * string.
     */
    private void saveWebJson(final WebViewCacheBean webViewCacheBean, final CallBackFunction function) {
        saveWebJsonSubscription = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                writeToFile(webViewCacheBean);
                PreferencesUtils.putWebViewJson(HomeDetailActivity.this, webViewCacheBean);
                emitter.onNext(mGson.toJson(webViewCacheBean));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        super.onNext(value);
                        function.onCallBack(value);
                        if (downloadingMap.containsKey(webViewCacheBean.getKey())) {
                            downloadingMap.remove(webViewCacheBean.getKey()) ;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.e(TAG, "saveWebJson:" + e.toString());
                        if (downloadingMap.containsKey(webViewCacheBean.getKey())) {
                            downloadingMap.remove(webViewCacheBean.getKey()) ;
                        }
                        function.onCallBack("");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * The file name is key + type + ".txt" under ConfigUtils.FILE_HTML, e.g. key "k" and type "t"
     * give "kt.txt"; getCache builds the same name to read it back. The content is the whole bean
     * as UTF-8 JSON, and the stream is closed even if the write fails.
     */
    public void writeToFile(WebViewCacheBean webViewCacheBean) throws IOException {
        File file = new File(ConfigUtils.FILE_HTML);
        if (!file.exists()) {
            file.mkdirs();
        }
        File newfile = new File(ConfigUtils.FILE_HTML, webViewCacheBean.getKey() + webViewCacheBean.getType() + ".txt");
        // Checked before the stream is opened, so a key whose path resolves outside the directory
        // throws IOException and nothing is written.
        checkInCacheDir(newfile);
        FileOutputStream fileOutputStream = new FileOutputStream(newfile);
        try {
            fileOutputStream.write(new StringBuffer(mGson.toJson(webViewCacheBean)).toString().getBytes("utf-8"));
        } finally {
            fileOutputStream.close();
        }
    }

    /**
     * Reads a file from the cache directory after the same directory check; a missing file or a
     * directory raises FileNotFoundException. Lines are joined without separators, which keeps the
     * single-line JSON from writeToFile intact.
     */
    public String readFromFile(String name) throws IOException {
        File file = new File(ConfigUtils.FILE_HTML + File.separator + name);
        checkInCacheDir(file);
        if (!file.exists() || file.isDirectory())
            throw new FileNotFoundException();
        BufferedReader br = new BufferedReader(new FileReader(file));
        try {
            String readline = "";
            StringBuffer sb = new StringBuffer();
            while ((readline = br.readLine()) != null) {
                sb.append(readline);
            }
            return sb.toString();
        } finally {
            br.close();
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The prefix
     * always ends with a separator: with base "/data/html" the prefix is "/data/html/", so
     * "/data/html2/a" and "/data/html/../x" (which becomes "/data/x") are rejected, while
     * "/data/html/a.txt" passes.
     */
    private void checkInCacheDir(File file) throws IOException {
        String basePath = new File(ConfigUtils.FILE_HTML).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!file.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("path outside cache directory: " + file.getPath());
        }
    }

    /**
     * Offline read for APPStoreGet. JSON and other types read the file written by writeToFile;
     * images use PreferencesUtils.getWebViewImage for the key, but only while the downloaded file
     * still exists and is non-empty. An empty input, an empty result or any exception gives the
     * page "null"; otherwise the stored bean is marked read and returned as JSON.
     */
    private void getCache(final String cacheString, final CallBackFunction function) {
        if (TextUtils.isEmpty(cacheString)) {
            function.onCallBack("null");
            LogUtils.e(TAG, "cacheString==null");
            return;
        }
        if (mGson == null) {
            mGson = new Gson();
        }
        readSubscription = Observable.create(new ObservableOnSubscribe<WebViewCacheBean>() {
            @Override
            public void subscribe(ObservableEmitter<WebViewCacheBean> emitter) throws Exception {
                try {
                    WebViewCacheBean webViewCacheBean = mGson.fromJson(cacheString, WebViewCacheBean.class);
                    String resultJson = "";
                    if (webViewCacheBean.isJson()) {
                        String name = webViewCacheBean.getKey() + webViewCacheBean.getType() + ".txt";
                        resultJson = readFromFile(name);

                    } else if (webViewCacheBean.isImage()) {
                        String suffix = "";
                        String imgName = "";
                        //lastIndexOf() 返回指定字符（/）在字符串中最后一次出现的位置，没有返回-1
                        if (webViewCacheBean.getKey().contains(".jpg")) {
                            suffix = ".jpg";
                            int index = webViewCacheBean.getKey().lastIndexOf("/");
                            imgName = webViewCacheBean.getKey().substring(index, webViewCacheBean.getKey().length() - 4);
                        } else if (webViewCacheBean.getKey().contains(".png")) {
                            suffix = ".png";
                            int index = webViewCacheBean.getKey().lastIndexOf("/");
                            imgName = webViewCacheBean.getKey().substring(index, webViewCacheBean.getKey().length() - 4);
                        }
                        if (!TextUtils.isEmpty(suffix)) {
                            File file = new File(ConfigUtils.FILE_HTML, imgName + suffix);
                            if (file.exists() && file.length() > 0) {
                                resultJson = PreferencesUtils.getWebViewImage(HomeDetailActivity.this, webViewCacheBean.getKey());
                            }

                        }

                    } else {
                        String name = webViewCacheBean.getKey() + webViewCacheBean.getType() + ".txt";
                        resultJson = readFromFile(name);
                    }
                    // Turning an empty result into an exception sends it down the same "null"
                    // reply path as a read failure.
                    if (TextUtils.isEmpty(resultJson)) {
                        throw new RuntimeException("get cache result is null ");
                    }
                    WebViewCacheBean result = mGson.fromJson(resultJson, WebViewCacheBean.class);
                    result.setRead(true);
                    emitter.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<WebViewCacheBean>() {
                    @Override
                    public void onNext(WebViewCacheBean webViewCacheBean) {
                        super.onNext(webViewCacheBean);
                        function.onCallBack(mGson.toJson(webViewCacheBean));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        function.onCallBack("null");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    /**
     * Back closes the screen; share calls share() without the canShare check that the toolbar menu
     * applies.
     */
    public void onClickActionBar(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top://返回
                finish();
                break;
            case R.id.img_share_action_bar_top://分享
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the WebView from its parent before destroying it, then disposes the three Rx
     * subscriptions so their observers do not call back into a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRelativeLayout != null && mWebView != null) {
            mRelativeLayout.removeView(mWebView);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (saveSubscription != null) {
            saveSubscription.dispose();
        }
        if (readSubscription != null) {
            readSubscription.dispose();
        }
        if (saveWebJsonSubscription != null) {
            saveWebJsonSubscription.dispose();
        }
    }

    /**
     * Builds share content from a parsed link model: an image id containing "http" is used as a
     * full URL, otherwise ShareUrlUtil builds one, and the text is the head plus the address in
     * parentheses when there is one. An empty title falls back to the app name, empty text to a
     * single space, and an empty image URL to the bundled icon.
     */
    private void shareVR(WelfareWebFilterModel model) {
        String imgUrl;
        if (model.getImgId().contains("http")) {
            imgUrl = model.getImgId();
        } else {
            imgUrl = ShareUrlUtil.getWelfareShareImgUrl(model.getImgId());
        }
        String title = model.getTitle();
        String introduce_address = model.getAddress();
        String introduce;
        if (TextUtils.isEmpty(introduce_address)) {
            introduce = model.getHead();
        } else {
            introduce = model.getHead() + "(" + introduce_address + ")";
        }
        String url = ShareUrlUtil.getWelfareShareUrl(model.getUrl());
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(introduce)) {
            introduce = " ";
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ShareAdapter.shareImg(this, title, introduce, R.drawable.icon, url, this);
        } else {
            ShareAdapter.shareImg(this, title, introduce, imgUrl, url, this);
        }
    }

    /**
     * Shares the current page with values ShareUrlUtil derives from mUrl; only a null title or
     * text is replaced here, while an empty image URL switches to the bundled icon.
     */
    private void share() {
        String imgUrl = ShareUrlUtil.getHomeShareImgUrl(mUrl);
        String title = ShareUrlUtil.getHomeShareTitle(mUrl);
        String introduce = ShareUrlUtil.getHomeShareText(mUrl);
        String url = ShareUrlUtil.getHomeShareUrl(mUrl);
        if (title == null) {
            title = getResources().getString(R.string.app_name);
        }
        if (introduce == null) {
            introduce = " ";
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ShareAdapter.shareImg(this, title, introduce, R.drawable.icon, url, this);
        } else {
            ShareAdapter.shareImg(this, title, introduce, imgUrl, url, this);
        }
    }

    /**
     * Builds the HOME_DATA result first and passes every result to ShareAdapter before handling
     * the request codes set in this class: 6 from isPay, 1 from isSubscribe and 2 from
     * checkPayResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HomeListDataBean homeListDataBean = (HomeListDataBean) getIntent().getSerializableExtra("HOME_DATA");
        Intent intent = new Intent();
        intent.putExtra("HOME_DATA", homeListDataBean);
        ShareAdapter.onActivityResult(this, requestCode, resultCode, data);
        // Payment returns are handled whatever the result code, and a missing result_pay_complete
        // extra counts as failure. The page then reloads on mDetailUrl, the link part before its
        // JSON payload.
        if (requestCode == 6) { // 支付页面返回
            if (data != null && data.hasExtra("result_pay_complete")) {
                boolean result = data.getBooleanExtra("result_pay_complete", false);
                checkPayResult(result);
            } else {
                checkPayResult(false);
            }
            mUrl = mDetailUrl;
            refresh();
            setResult(1, intent);
            LogUtils.i(TAG, "支付1111111111111111111");
        } else if (requestCode == 1 && resultCode == 1) {//支付结果
            refresh();
            setResult(1, intent);
            LogUtils.i(TAG, "支付22222222222222222");
        } else if (requestCode == 2 && resultCode == 1) {
            setResult(1, intent);
            LogUtils.i(TAG, "支付333333333333333333333");
        }
    }

    private void refresh() {
        loadDataUrl(mUrl, true);
    }

    /**
     * ShareAdapter.ShareListener callbacks: each logs and toasts the platform name with a
     * localized outcome, except onAuthComplete, which only logs.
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
    public void onAuthComplete(String share_media, int i) {
        LogUtils.i(TAG, "share_media:" + share_media);
    }

    @Override
    public void onAuthError(String share_media, int i, String s) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.auth_fail));
    }

    @Override
    public void onAuthCancel(String share_media, int i) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(this, share_media + getString(R.string.auth_cancel));
    }

    /**
     * True for any scheme other than http and https, e.g. "tel:" or "intent:".
     */
    private boolean isUnknownScheme(String url) {
        boolean flag = false;
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            flag = true;
        }
        return flag;
    }

    /**
     * Decodes the link and parses everything from the first "{" as a WelfareWebFilterModel; share
     * kinds start a share and navigation kinds open the map, and both return true so filterUrl
     * stops there. Parse failures are swallowed and give false. The escaping keeps stray
     * characters: "a%zz+b" becomes "a%25zz%2Bb", which URLDecoder turns back into "a%zz+b" instead
     * of throwing on "%zz" or turning "+" into a space.
     */
    private boolean isShareVR(String urlString) {
        boolean flag = false;
        try {
            String url2 = urlString.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            url2 = url2.replaceAll("\\+", "%2B");
            urlString = URLDecoder.decode(url2, "UTF-8");
            LogUtils.i(TAG, "url:" + urlString);
            if (urlString.contains("{")) {
                int index = urlString.indexOf("{");
                String jsonStr = urlString.substring(index, urlString.length());
                LogUtils.i(TAG, "urlHead:" + urlString.substring(0, index));
                LogUtils.i(TAG, "jsonStr:" + jsonStr);
                WelfareWebFilterModel model = mGson.fromJson(jsonStr, WelfareWebFilterModel.class);
                if (model.isVRShare() || model.isNewsShare() || model.isActivityShare()) {
                    shareVR(model);
                    flag = true;
                } else if (model.isMapNavigation()) {
                    //导航
                    mapNavigation(model);
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Any URL containing "backNative" makes filterUrl close the screen; with "refreshIndex=1" it
     * also sets result 1 with HOME_DATA first.
     */
    private boolean isBack(String url) {
        boolean flag = false;
        if (url != null && url.contains("backNative")) {
            flag = true;
            if (url.contains("refreshIndex=1")) {
                HomeListDataBean homeListDataBean = (HomeListDataBean) getIntent().getSerializableExtra("HOME_DATA");
                Intent intent = new Intent();
                intent.putExtra("HOME_DATA", homeListDataBean);
                setResult(1, intent);
            }
        }
        return flag;
    }

    /**
     * Same decoding and "{" split as isShareVR, e.g. "page?{...}" gives the head "page?" and the
     * JSON. A valid HtmlPayBean is kept in htmlPayBean, the head in mDetailUrl, and the payment
     * method screen starts with request code 6, the subject passed as both of the first two text
     * arguments.
     */
    private boolean isPay(String urlString) {
        boolean flag = false;
        try {
            String url2 = urlString.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            url2 = url2.replaceAll("\\+", "%2B");
            urlString = URLDecoder.decode(url2, "UTF-8");
            LogUtils.i(TAG, "url:" + urlString);
            if (urlString.contains("{")) {
                int index = urlString.indexOf("{");
                String jsonStr = urlString.substring(index, urlString.length());
                String urlHead = urlString.substring(0, index);
                LogUtils.i(TAG, "urlHead:" + urlHead);
                LogUtils.i(TAG, "jsonStr:" + jsonStr);
                htmlPayBean = mGson.fromJson(jsonStr, HtmlPayBean.class);
                if (htmlPayBean != null && htmlPayBean.isValid()) {
                    mDetailUrl = urlHead;
                    SelectPaymentMethodActivity.selectPaymentMethod(this, htmlPayBean.getSubject(), htmlPayBean.getSubject(),
                            htmlPayBean.getActualPrice(), htmlPayBean.getActualId(), htmlPayBean.getSubscribeId(), 6);
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Success opens the payment success screen with order details from htmlPayBean; failure shows
     * a toast and opens the order details. Both use request code 2, so onActivityResult sets
     * result 1 when either returns with result 1.
     */
    private void checkPayResult(boolean result) {
        if (result) {
            Intent intent = new Intent(HomeDetailActivity.this, PaySuccessActivity.class);
            intent.putExtra("key_type_pay_success", "type_order_single_product_pay_success");
            intent.putExtra("SUBID", htmlPayBean.getSubscribeId());
            intent.putExtra("PRODUCTPRICE", htmlPayBean.getActualPrice());
            intent.putExtra("CONTACT", htmlPayBean.getUserName());
            intent.putExtra("PHONE", htmlPayBean.getTel());
            intent.putExtra("ADDR", htmlPayBean.getSubject());
            startActivityForResult(intent, 2);
        } else {
            clearToast = false;
            ToastUtil.shwoBottomToast(this, "支付失败");
            Intent intent = new Intent(HomeDetailActivity.this, SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", htmlPayBean.getSubscribeId());
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Takes the value after "&subId=" up to the next "&" or the end, e.g.
     * "goToOrderDetail&subId=42&x=1" gives "42", and opens the order details with request code 1.
     * The URL counts as handled even when the id is empty.
     */
    private boolean isSubscribe(String urlString) {
        boolean flag = false;
        if (urlString != null && urlString.contains("goToOrderDetail")) {
            flag = true;
            int id_s = urlString.indexOf("&subId=") + 7;
            int id_e = urlString.indexOf("&", id_s);
            String id;
            if (id_e == -1) {
                id = urlString.substring(id_s);
            } else {
                id = urlString.substring(id_s, id_e);
            }
            LogUtils.e(TAG, "isSubscribe: " + id);
            if (!TextUtils.isEmpty(id)) {
                Intent intent = new Intent(HomeDetailActivity.this, SubscribeDetailsNewActivity.class);
                intent.putExtra("key_id_subscribe_detail", id);
                startActivityForResult(intent, 1);
            }
        }
        return flag;
    }

    /**
     * True when the link does not contain ConfigUtils.SERVER_HTML, which makes filterUrl hand it
     * to an outside app.
     */
    private boolean isExternal(String urlString) {
        boolean flag = false;
        if (urlString.contains(ConfigUtils.SERVER_HTML) == false) {
            flag = true;
        }
        return flag;
    }

    /**
     * Longitude is passed before latitude, each converted by Utils.getDouble.
     */
    private void mapNavigation(final WelfareWebFilterModel filterModel) {
        if (filterModel != null) {
            JumpUtils.jumpMapNavigation(HomeDetailActivity.this, filterModel.getHotelName(), filterModel.getAddress(), Utils.getDouble(filterModel.getLongitude()), Utils.getDouble(filterModel.getLatitude()));
        }
    }

    /**
     * Any link containing "na_meetingList=1" opens the native meeting room list.
     */
    private boolean isMeetingRoomList(String urlString) {
        boolean flag = false;
        if (urlString != null && urlString.contains("na_meetingList=1")) {
            flag = true;
            JumpUtils.jumpMeetingRoomList(HomeDetailActivity.this);
        }
        return flag;
    }

    /**
     * Takes the value after "&id=" up to the next "&" or the end, e.g. "na_meetingDet=1&id=7&x=2"
     * gives "7", and opens that room's details.
     */
    private boolean isMeetingRoomDetail(String urlString) {
        boolean flag = false;
        if (urlString != null && urlString.contains("na_meetingDet=1")) {
            flag = true;
            int id_s = urlString.indexOf("&id=") + 4;
            int id_e = urlString.indexOf("&", id_s);
            String id;
            if (id_e == -1) {
                id = urlString.substring(id_s);
            } else {
                id = urlString.substring(id_s, id_e);
            }
            JumpUtils.jumpMeetingRoomDetail(HomeDetailActivity.this, id);
        }
        return flag;
    }
}
