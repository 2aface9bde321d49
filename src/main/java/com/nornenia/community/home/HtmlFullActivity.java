/*
 * Hosts a full-screen JsBridge web view that loads a URL passed in the launching intent, and adds
 * native features the page can reach: sharing, file download, location prompts, image picking and
 * voice recording with upload. onCreate reads the intent extras, builds the toolbar, binds views,
 * creates the web view and wires its clients, then starts the first load. The load-state view and
 * the mLoadError flag are shared between initData and the web view client callbacks. Voice
 * recording runs through startRecord, a once-a-second runnable that caps the length, and
 * stopRecord, which uploads the AMR file and passes the returned path to the page through the
 * getRecordUrl handler. onDestroy tears down the web view, pending network subscriptions, the
 * recorder and the recording directory.
 */
package com.nornenia.community.home;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.audio.MediaPlayUtil;
import com.nornenia.community.audio.UploadAudioHelper;
import com.nornenia.community.data.WelfareWebFilterModel;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.file.DownloadProgressListener;
import com.nornenia.community.download.file.RetrofitDownloadHelper;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.share.ShareAdapter;
import com.nornenia.community.share.ShareUrlUtil;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.FileUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.UploadWebChromeClient;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HtmlFullActivity extends BaseSwipBackAppCompatActivity implements ShareAdapter.ShareListener, EasyPermissions.PermissionCallbacks {

    private final String TAG = HtmlFullActivity.class.getSimpleName();
    private BridgeWebView mWebView;
    private LoadStateView mLoadStateView;
    private String mUrl;
    private String mTitle;
    /**
     * Set by the web view client's onReceivedError and read in onPageFinished to choose between
     * the failure view and hiding the load state. initData resets it before every load, so an
     * error from an earlier attempt does not carry over into a retry.
     */
    private boolean mLoadError = false;
    private Toolbar mToolbar;
    /**
     * Taken from the key_html_show_action_bar extra in onCreate, defaulting to true when the extra
     * is absent. When it is false, the toolbar is hidden and the status bar is made translucent.
     */
    private boolean showActionBar = true;//默认是显示的
    private TextView mTvTitleActionBarTop;
    private Gson mGson;
    /**
     * Observer of the most recent download; each call to download replaces it.
     */
    private DefaultObserver downloadSubscriber;
    /**
     * Created lazily by download (this one) and by uploadAudio (the next one). Both are disposed
     * in onDestroy so that results stop arriving once the activity is gone.
     */
    private CompositeDisposable mDownloadDisposable;
    private CompositeDisposable mCompositeDisposable;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.rl_webView_container)
    RelativeLayout mRelativeLayout;

    /**
     * Kept as a field because onActivityResult must forward picker results to it.
     */
    private UploadWebChromeClient uploadWebChromeClient;

    /**
     * Target of the latest download, always placed directly under ConfigUtils.FILE_DOC.
     */
    private File outputFile;
    private long totlaSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_full);
        LogUtils.e(TAG, "HtmlFullActivity onCreate!!!");
        mGson = new Gson();
        // A missing URL or title extra leaves the field null.
        mUrl = getIntent().getStringExtra("key_home_detail_url");
        mTitle = getIntent().getStringExtra("key_home_detail_title");
        showActionBar = getIntent().getBooleanExtra("key_html_show_action_bar", true);
        initToolBar();
        // Binding has to come before initView, which adds the web view to the bound
        // mRelativeLayout. initEvent needs the web view and load-state view that initView creates,
        // and initData loads the page only after the clients have been set.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
        initSoundData();
        // This runs after initToolBar, so mToolbar already holds the looked-up toolbar when it is
        // hidden.
        if (!showActionBar) {
            ViewUtil.gone(mToolbar);
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 127, null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.e(TAG, "HtmlFullActivity onConfigurationChanged: " + newConfig.toString());
    }

    /**
     * Requests storage and microphone permissions together. The annotation makes EasyPermissions
     * call this method again once request code PERMESSION_RECODE_AUDIO is fully granted. Recording
     * therefore starts from the same place whether the permissions were already held or were just
     * granted.
     */
    @AfterPermissionGranted(PERMESSION_RECODE_AUDIO)
    private void getPermession() {
        String permessions[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, permessions)) {
            // 已经拥有模式权限。
            LogUtils.i(TAG, "获取权限成功");
            startRecord();

        } else {
            // 申请存储和录音权限
            EasyPermissions.requestPermissions(this,
                    getString(R.string.get_audio_permession), PERMESSION_RECODE_AUDIO, permessions);
        }
    }

    /**
     * 把运行时权限处理逻辑转发到EasyPermissions类中
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is the callback, so results arrive at onPermissionsGranted and
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //录音由 getPermession() 在全部授权后启动
    }

    /**
     * Runs when any requested permission is refused. The dialog explains that recording is off,
     * and a positive confirmation opens the system app-management settings, where the user can
     * enable the permissions by hand.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.i(TAG, "perms:" + perms.toString());
        BaseConfirmDialog dialog = new BaseConfirmDialog(this);
        dialog.setConfirmTitle("录音功能被关闭");
        dialog.setConfirmInfo(Utils.getString(R.string.record_function));
        dialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isPositive) {
                if (isPositive) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        dialog.setConfirmButton("知道了", "去设置");
        dialog.show();
    }

    /**
     * Returns early, leaving mToolbar null, when the layout has no toolbar. Navigation closes the
     * activity, and every menu item runs share whichever item was tapped.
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
            public boolean onMenuItemClick(MenuItem item) {
                share();
                return true;
            }
        });
    }

    /**
     * Used for the first load and for retries after a tap on the load-state view. When offline, it
     * shows the network-failure state and leaves the web view alone. When online, it shows
     * loading, clears mLoadError and loads mUrl; onPageFinished later hides or replaces the
     * loading state.
     */
    private void initData() {
        if (!Utils.isNetworkConnected(this)) {
            mLoadStateView.setVisibility(View.VISIBLE);
            mLoadStateView.loadNetWorkFail();
        } else {
            mLoadStateView.setVisibility(View.VISIBLE);
            mLoadStateView.loading();
            mLoadError = false;
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * The web view is built in code rather than inflated, then added to fill mRelativeLayout.
     * onDestroy removes it from that container before destroying it.
     */
    private void initView() {
        mTvTitleActionBarTop = (TextView) findViewById(R.id.tv_title_action_bar_top);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mWebView = new BridgeWebView(this);
        WebSettings mSettings = mWebView.getSettings();
        // JavaScript must be enabled for the bridge handlers. DOM storage, database and app cache
        // let pages keep state, and scripts are allowed to open windows.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setAppCacheEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setSaveFormData(true);
        mSettings.setSavePassword(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed-content mode only exists from Lollipop onward; compatibility mode lets a secure
        // page load some insecure resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mRelativeLayout.addView(mWebView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Handles the top action bar's buttons: back closes the activity, and share runs the same flow
     * as the toolbar menu.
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
        // Returning true consumes the long press, which suppresses the web view's default
        // long-press handling such as text selection.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The page can call backNative through the bridge to close this activity. The data is only
        // logged, and no callback is sent back.
        mWebView.registerHandler("backNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "backNative:" + data);
                finish();
            }
        });
        // Bridge messages that have no registered handler go to the default handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        // filterUrl returns true in every case and decides navigation itself. Share links are
        // swallowed, links carrying a VR share JSON start a native share, and any other URL is
        // loaded in this same web view.
        mWebView.setWebViewClient(new BridgeWebViewJSClient(mWebView, new BridgeWebViewJSClient.JSLoader() {
            @Override
            public boolean filterUrl(WebView webView, String url) {
                //拦截分享的地址
                boolean isShareFunc = false;
                isShareFunc = isShareFunc(url);
                if (isShareFunc)
                    return true;
                //尝试解析分享VR
                boolean isShareVR = false;
                isShareVR = isShareVR(url);
                if (isShareVR) {
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // An error recorded during the load takes precedence over the finished page, so a
                // failed load keeps the failure view visible; otherwise the loading view is
                // hidden.
                if (mLoadError) {
                    mLoadStateView.setVisibility(View.VISIBLE);
                    mLoadStateView.loadNetWorkFail();
                } else
                    mLoadStateView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError() {
                // Only sets the flag; the view update waits for onPageFinished.
                mLoadError = true;
            }
        }));
        // On Wi-Fi the download starts immediately. Otherwise a confirmation dialog is shown, and
        // only a positive answer starts it. The url is final so that the dialog listener can use
        // it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.e(TAG, "url:" + url + ",userAgent:" + userAgent + ",contentDisposition:" + contentDisposition + ",mimetype:" + mimetype + ",contentLength:" + contentLength);
                boolean wifiEnabled = Utils.getWifiEnabled(HtmlFullActivity.this);
                if (wifiEnabled) {
                    download(url);
                } else {
                    BaseConfirmDialog dialog = new BaseConfirmDialog(HtmlFullActivity.this);
                    dialog.setConfirmTitle("文件下载");
                    dialog.setConfirmInfo("需要下载文件才能查看,您当前处于非WIFI状况,是否继续下载?");
                    dialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(boolean isPositive) {
                            if (isPositive) {
                                download(url);
                            }
                        }
                    });
                    dialog.setConfirmButton("知道了", "仍然下载");
                    dialog.show();
                }
            }
        });

        uploadWebChromeClient = new UploadWebChromeClient(this, "选择图片", "image/*") {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                BaseConfirmDialog.askLocation(HtmlFullActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };

        mWebView.setWebChromeClient(uploadWebChromeClient);
        // Tapping the load-state view retries through initData, except while a load is in
        // progress.
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadStateView.isLoading())
                    return;
                initData();
            }
        });
    }


    @OnClick({R.id.layout_loading_status, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_loading_status:
                if (mLoadStateView.isLoading())
                    return;
                break;
            // The close icon finishes the activity directly, whatever the web history holds.
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web view's history first. Only when there is nothing to go back to does
        // the default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "HtmlFullActivity onDestroy!!!");
        // The web view is removed from its container before destroy so that it is detached from
        // the window first.
        if (mRelativeLayout != null && mWebView != null) {
            mRelativeLayout.removeView(mWebView);
            mWebView.destroy();
        }
        // Disposing both composites stops download and upload callbacks from reaching a finished
        // activity.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        if (mDownloadDisposable != null) {
            mDownloadDisposable.dispose();
        }
        // The timer runnable is removed and any live recorder released; the whole recording
        // directory is then deleted in the background.
        mHandler.removeCallbacks(runnable);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        deleteSoundFile();
    }

    /**
     * Share fields are derived from mUrl by ShareUrlUtil. A null title falls back to the app name
     * and null text to a single space, and when there is no image URL the bundled icon is sent.
     * Outcomes come back through the ShareListener methods below.
     */
    private void share() {
        String imgUrl = ShareUrlUtil.getHomeShareImgUrl(mUrl);
        String title = ShareUrlUtil.getHomeShareTitle(mUrl);
        String newContent = ShareUrlUtil.getHomeShareText(mUrl);
        String url = ShareUrlUtil.getHomeShareUrl(mUrl);
        if (title == null) {
            title = getResources().getString(R.string.app_name);
        }
        if (newContent == null)
            newContent = " ";

        if (TextUtils.isEmpty(imgUrl)) {
            ShareAdapter.shareImg(this, title, newContent, R.drawable.icon, url, this);
        } else {
            ShareAdapter.shareImg(this, title, newContent, imgUrl, url, this);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to both the share adapter and the upload chrome client, so a
        // share can complete or a picked image can reach the page.
        super.onActivityResult(requestCode, resultCode, data);
        ShareAdapter.onActivityResult(this, requestCode, resultCode, data);
        uploadWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(String shareMedia) {
        LogUtils.i(TAG, "share_media:" + shareMedia);
        ToastUtil.shwoBottomToast(this, shareMedia + getString(R.string.share_success));
    }

    @Override
    public void onError(String shareMedia, String error) {
        LogUtils.e(TAG, "share_media:" + shareMedia + ",error:" + error);
        ToastUtil.shwoBottomToast(this, shareMedia + getString(R.string.share_fail));
    }

    @Override
    public void onCancel(String shareMedia) {
        LogUtils.i(TAG, "share_media:" + shareMedia);
        ToastUtil.shwoBottomToast(this, shareMedia + getString(R.string.share_cancel));
    }

    @Override
    public void onAuthComplete(String shareMedia, int action) {
        LogUtils.i(TAG, "share_media:" + shareMedia);
    }

    @Override
    public void onAuthError(String shareMedia, int action, String error) {
        LogUtils.i(TAG, "share_media:" + shareMedia);
        ToastUtil.shwoBottomToast(this, shareMedia + getString(R.string.auth_fail));
    }

    @Override
    public void onAuthCancel(String shareMedia, int action) {
        LogUtils.i(TAG, "share_media:" + shareMedia);
        ToastUtil.shwoBottomToast(this, shareMedia + getString(R.string.auth_cancel));
    }


    /**
     * Any URL containing activity-share counts, so filterUrl blocks it without loading it. A null
     * url returns false.
     */
    private boolean isShareFunc(String url) {
        LogUtils.i(TAG, "isShareFunc:" + url);
        if (url != null && url.contains("activity-share")) {
            return true;
        }
        return false;
    }

    /**
     * The two replacements protect the payload when decoding. A lone percent sign not followed by
     * two hex digits becomes %25 so that URLDecoder does not throw, and a literal plus becomes %2B
     * so that it decodes back to a plus instead of a space. For example, a%2+b becomes a%252%2Bb
     * and decodes back to a%2+b.
     */
    private boolean isShareVR(String url) {
        boolean isShareVR = false;
        try {
            String newUrl = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            newUrl = newUrl.replaceAll("\\+", "%2B");
            newUrl = URLDecoder.decode(newUrl, "UTF-8");
            LogUtils.i(TAG, "url:" + newUrl);
            // Everything from the first brace to the end is parsed as JSON into
            // WelfareWebFilterModel, and only a model flagged as a VR share is handled. Any
            // exception, including one from a null url or from inside shareVR, is caught and
            // returns false, and filterUrl then loads the URL normally.
            if (newUrl.contains("{")) {
                int start = newUrl.indexOf("{");
                int last = newUrl.length();
                String jsonStr = newUrl.substring(start, last);
                String urlHead = newUrl.substring(0, start);
                LogUtils.i(TAG, "urlHead:" + urlHead);
                LogUtils.i(TAG, "jsonStr:" + jsonStr);
                WelfareWebFilterModel model = mGson.fromJson(jsonStr, WelfareWebFilterModel.class);
                if (model.isVRShare()) {
                    shareVR(model);
                    isShareVR = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShareVR;
    }


    /**
     * An imgId containing http is used as the image URL as it is; otherwise ShareUrlUtil builds
     * one from it. The text is the head, with the address in parentheses when it is present: head
     * Park and address Gate give Park(Gate). An empty title and empty text fall back as in share.
     */
    private void shareVR(WelfareWebFilterModel obj) {
        String imgUrl;
        if (obj.getImgId().contains("http")) {
            imgUrl = obj.getImgId();
        } else {
            imgUrl = ShareUrlUtil.getWelfareShareImgUrl(obj.getImgId());
        }
        String title = obj.getTitle();
        String address = obj.getAddress();
        String content;
        if (TextUtils.isEmpty(address)) {
            content = obj.getHead();
        } else {
            content = obj.getHead() + "(" + address + ")";
        }
        String url = ShareUrlUtil.getWelfareShareUrl(obj.getUrl());
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_name);
        }

        if (TextUtils.isEmpty(content)) {
            content = " ";
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ShareAdapter.shareImg(this, title, content, R.drawable.icon, url, this);
        } else {
            ShareAdapter.shareImg(this, title, content, imgUrl, url, this);
        }
    }

    /**
     * True only for a non-empty URL that contains the fixed host fragment checked below.
     */
    private boolean isDownloadUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        if (!url.contains("aliyuncs.com"))
            return false;
        return true;
    }


    /**
     * Derives the local file name from the last path segment. For .../files/report.PDF the name is
     * report and the type is pdf. For .../files/readme there is no dot after the last slash, so
     * lastPointIndex becomes the length, the type is empty and the file is saved as readme. (with
     * a trailing dot).
     */
    private void download(String url) {
        if (mDownloadDisposable == null) {
            mDownloadDisposable = new CompositeDisposable();
        }
        ToastUtil.shwoBottomToast(this, "开始下载");
        DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                long progress = bytesRead * 100 / contentLength;
            }
        };
        File file = new File(ConfigUtils.FILE_DOC);
        int slashIndex = url.lastIndexOf("/");
        int lastPointIndex = url.lastIndexOf(".");
        if (lastPointIndex <= slashIndex) {
            lastPointIndex = url.length();
        }
        String fileType = lastPointIndex < url.length() ? url.substring(lastPointIndex + 1, url.length()).toLowerCase() : "";
        String fileName = url.substring(slashIndex + 1, lastPointIndex);
        LogUtils.i(TAG, "fileName:" + fileName);
        outputFile = new File(file, fileName + "." + fileType);
        final File downloadFile = outputFile;
        // Only a file whose canonical parent is exactly the download directory is written.
        // Otherwise a failure toast ends the call before any directory is created or any file is
        // deleted.
        if (!isInsideDir(file, outputFile)) {
            ToastUtil.shwoBottomToast(this, "下载失败...");
            return;
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        // An existing file of the same name is deleted so that the new download replaces it.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        // The download helper is built with the URL's host name as its base and is then given the
        // full URL.
        String hostName = FileUtil.getHostName(url);
        // On completion, the saved file is opened through the intent from FileUtil.openFile; a
        // null intent or a launch exception shows a toast instead. The observer uses downloadFile
        // rather than outputFile, so a later download that reassigns the field does not change
        // which file this one opens.
        downloadSubscriber = new DefaultObserver() {
            @Override
            public void onComplete() {
                super.onComplete();
                try {
                    ToastUtil.shwoBottomToast(HtmlFullActivity.this, "下载完成");
                    Intent intent = FileUtil.openFile(downloadFile.getPath());
                    if (intent == null) {
                        ToastUtil.shwoBottomToast(HtmlFullActivity.this, "打开文件失败");
                    } else {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shwoBottomToast(HtmlFullActivity.this, "没有找到相应的应用查看此类文件");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtil.e(TAG, "onError: " + e.getMessage());
                ToastUtil.shwoBottomToast(HtmlFullActivity.this, "下载失败...");
            }


            @Override
            public void onNext(Object o) {

            }
        };
        LogUtil.i(TAG, "baseUrl:" + hostName);
        LogUtil.i(TAG, "downloadURL:" + url);
        Disposable downloadDisposable = new RetrofitDownloadHelper(hostName, progressListener).downloadAPK(url, downloadFile, downloadSubscriber);
        // Added to mDownloadDisposable so that onDestroy can cancel it.
        mDownloadDisposable.add(downloadDisposable);
    }


    /**
     * Compares canonical paths, which resolve dot segments and symbolic links. A null parent or an
     * IOException while resolving counts as outside the directory.
     */
    private boolean isInsideDir(File dir, File child) {
        try {
            File parent = child.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Makes sure the recording directory exists and stores its path in dataPath. startRecord joins
     * dataPath and the generated file name with no separator between them.
     */
    public void initSoundData() {
        dataPath = ConfigUtils.FILE_MEDIA;
        File recordSound = new File(dataPath);
        if (!recordSound.exists()) {
            recordSound.mkdirs();
        }
        mMediaPlayUtil = MediaPlayUtil.getInstance();
    }


    /**
     * Sends the recording as a multipart form with a folder name, a file name and the file part.
     * The request runs on the io scheduler and results arrive on the main thread. The returned
     * path is passed to the page through the getRecordUrl bridge handler, and a failure shows a
     * network-error toast.
     */
    private void uploadAudio(File file) {
        if (mCompositeDisposable==null)
            mCompositeDisposable=new CompositeDisposable();
        RequestBody folderBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("folderName", "Crm_Chat_Audio")
                .addFormDataPart("fileName", file.getName())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Disposable disposable = UploadAudioHelper.newInstance().uploadImage(folderBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String filepath) {
                        super.onNext(filepath);
                        LogUtils.i(TAG, "filepath:" + filepath);
                        mWebView.callHandler("getRecordUrl", filepath, new CallBackFunction() {
                            @Override
                            public void onCallBack(String str) {
                                LogUtils.i(TAG, "getRecordUrl" + str);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.shwoBottomToast(HtmlFullActivity.this,R.string.error_network);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                });
        mCompositeDisposable.add(disposable);
    }


    /**
     * Renders each string as a 12sp text row and registers clicks on that text, so that the
     * adapter's child-click listener receives them.
     */
    private final class VoiceRecodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public VoiceRecodeAdapter() {
            super(R.layout.layout_list_item_project);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
            TextView textView = helper.getView(R.id.tv_name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            helper.addOnClickListener(R.id.tv_name);
        }
    }


    /**
     * Request code shared by requestPermissions and the AfterPermissionGranted annotation; the two
     * must match for getPermession to run again after a grant.
     */
    public static final int PERMESSION_RECODE_AUDIO = 111;
    private VoiceRecodeAdapter mVoiceRecodeAdapter;
    private List<String> voiceList;
    private MediaPlayUtil mMediaPlayUtil;

    @Deprecated
    private String mp3FileName;
    /**
     * Press-and-hold recording: pressing starts, and releasing stops and uploads unless the
     * recording was cancelled. Sliding up more than 100 px marks it cancelled, and coming back
     * within 20 px of the start clears that. Between 20 and 100 px the previous state is kept, so
     * sliding up 150 px and then back to 60 px stays cancelled.
     */
    class VoiceTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 摁下去拿到Y的坐标
                    downY = event.getY();
                    startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    //手动松开
                    if (!isStop) {
                        stopRecord(true);
                        if (isCanceled) {
                            deleteSoundFile();
                        }
                    }
                    break;
                // Stops the timer and marks the recording cancelled.
                case MotionEvent.ACTION_CANCEL:
                    LogUtils.i("record_test", "权限影响录音录音");
                    mHandler.removeCallbacks(runnable);
                    isCanceled = true; //是否取消发送
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    if (downY - y > 100) {
                        // 这时用户的Y坐标已经往上偏, 这个是一个取消标志
                        isCanceled = true; //是否取消发送
                    }
                    if (downY - y < 20) {
                        // 如果小于20 就是不取消状态
                        isCanceled = false; //是否取消发送
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Reused through reset when present. stopRecord releases it and sets it to null, so the next
     * startRecord creates a new one.
     */
    private MediaRecorder mRecorder;
    /**
     * Set true when the runnable ends a recording at the limit, and back to false on each tick
     * below the limit. stopRecord does nothing while it is true.
     */
    private boolean isStop;
    private long mStartTime;
    private long mEndTime;
    private int mTime;
    private boolean isCanceled = false;
    /**
     * Full path of the current recording file, set by startRecord and read by stopRecord for the
     * upload.
     */
    private String mSoundData = "";
    private String dataPath;
    private float downY;

    /**
     * Schedules and cancels the recording timer runnable on the thread that created the activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };


    /**
     * Ticks about once a second after start. Elapsed whole seconds above 59 stop the recording
     * without upload and set isStop: at 60 s the check 60 > 59 ends it, while at 59 s it reposts
     * itself.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            try {
                int time = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
                if (time > 59) {
                    mTime = time;
                    stopRecord(false);
                    isStop = true;
                    Toast.makeText(HtmlFullActivity.this, "录音时间过长", Toast.LENGTH_SHORT).show();
                } else {
                    mHandler.postDelayed(this, 1000);
                    isStop = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };


    /**
     * Builds a fresh file path and clears the cancel flag. It then sets the source, output format,
     * output file and encoder, in the order MediaRecorder requires before prepare. Prepare and
     * start failures are only logged, and a failed start leaves mStartTime and the timer unset.
     */
    private void startRecord() {
        mSoundData = dataPath + MediaPlayUtil.getRandomFileName(CacheUtils.getUserId());
        isCanceled = false;
        if (mRecorder != null) {
            mRecorder.reset();
        } else {
            mRecorder = new MediaRecorder();

        }
        // 设置麦克风
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(mSoundData);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            LogUtils.i(TAG, "prepare() failed-Exception-" + e.toString());
        }
        try {
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            mHandler.postDelayed(runnable, 1000);
        } catch (Exception e) {
            LogUtils.i(TAG, "prepare() failed-Exception-" + e.toString());
        }
    }

    /**
     * Does nothing while isStop is set. A recording under one whole second is cancelled with a
     * toast; for example, 900 ms gives mTime 0. The recorder is stopped, reset and released, and
     * any failure there also cancels the recording. The file is uploaded only when isStart_upload
     * is true and nothing cancelled it, so the time-limit path never uploads.
     */
    private void stopRecord(boolean isStart_upload) {
        if (!isStop) {
            mEndTime = System.currentTimeMillis();
            mTime = (int) ((mEndTime - mStartTime) / 1000);
            if (mTime < 1) {
                isCanceled = true;
                Toast.makeText(HtmlFullActivity.this, "录音时间太短，长按开始录音", Toast.LENGTH_SHORT).show();
            } else {
                LogUtils.i(TAG, "录音成功");
            }

            try {
                mRecorder.stop();
                mRecorder.reset();
                mRecorder.release();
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
            // 上传录音到服务器
            if (isStart_upload && !isCanceled) {
                try {
                    File file = new File(mSoundData);
                    uploadAudio(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the whole FILE_MEDIA directory on an io thread, not just the current recording. The
     * result string is only logged, and the subscriber ignores it.
     */
    public void deleteSoundFile() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                File file = new File(ConfigUtils.FILE_MEDIA);
                boolean result = FileUtil.deleteDir(file);
                LogUtils.i(TAG, "deleteSoundFile:" + result);
                e.onNext("deleteSoundFile:" + result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {

            }
        });

    }
}
