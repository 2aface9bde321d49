/*
 * Shows an H5 welfare page in a JS-bridge WebView and builds the page address from the WelfareBean
 * passed in the intent. It also catches every link the page opens. Telephone and mail links are
 * handed to the dialer or mail app. Other links are decoded, and when they end in a JSON object
 * they lead to course sign-up, course payment or sharing; otherwise the link is loaded back into
 * the page. The payment and sign-up screens report back through onActivityResult, which toasts,
 * reloads the page and leads to the subscription detail. payMoney and orderId are shared between
 * the payment paths and checkPayResult.
 */
package com.nornenia.community.goodwelfare;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.WelfareBean;
import com.nornenia.community.data.WelfareWebFilterModel;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.dialog.NoticeDialog;
import com.nornenia.community.download.EducationPayElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HtmlFullActivity;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.share.ShareAdapter;
import com.nornenia.community.share.ShareUrlUtil;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewJSClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.mifc.o.R;

import java.net.URLDecoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好福利
 * 由h5开发的功能
 */
public class WelfareWebActivity extends BaseSwipBackAppCompatActivity implements ShareAdapter.ShareListener {
    private static final String TAG = "WelfareWebActivity";

    @BindView(R.id.layout_action_bar)
    View actionBar;

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;

    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    /**
     * Shows the go-back text; tapping it steps back in WebView history instead of closing the
     * screen.
     */
    @BindView(R.id.tv_more_action_bar_top)
    TextView tvBack;

    /**
     * Status overlay shown after a failed load; tapping it reloads htmlUrl unless it reports a
     * load in progress.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;

    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    /**
     * Created in code in initView rather than taken from the layout, so onDestroy detaches it from
     * mUiContainer and destroys it.
     */
    private BridgeWebView mWebView;

    private Intent getIntent;

    //传递过来的福利信息对象
    private WelfareBean mWelfareBean;
    private String welfareTitle;
    /**
     * Kept in a field while the sign-up notice dialog is shown; its confirm opens the subscription
     * detail for the order id returned by sign-up.
     */
    private NoticeDialog.INoticeConfirmListener mConfirmListener;


    //教育onlie的相关
    private Gson mGson;
    /**
     * Request code for EducationSignupActivity; payment screens instead come back under the
     * literal code 6 that is passed to selectPaymentMethod.
     */
    private final int REQUEST_PAY_EDUCATION = 1;
    /**
     * Amount due for the current course; zero or less skips the payment screen and goes straight
     * to checkPayResult(true).
     */
    private float payMoney;
    private EducationPayElement mEducationPayElement;
    /**
     * Order id set by the payment paths and read by checkPayResult to open the subscription
     * detail; null until one of them sets it.
     */
    private String orderId;

    /**
     * Formats amounts with two decimals, e.g. 12.5f gives "12.50" and 0.3f gives "0.30".
     */
    private DecimalFormat decimalFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "WelfareWebActivity onCreate!!!");

        setContentView(R.layout.activity_welfare_web_detail);
        ButterKnife.bind(this);

        // Order matters: initView reads welfareTitle and showActionBar set here, and initEvent
        // configures the mWebView created by initView.
        initData();
        initView();
        initEvent();

        // htmlUrl is still "" when no bean was passed or its opentype matched no branch.
        loadUrl(htmlUrl);

        //全面屏沉浸式处理
        if(!showActionBar){
            // With the action bar hidden, the status bar is made translucent so the page draws
            // beneath it.
            StatusBarUtil.setTranslucentForImageViewInFragment(this,
                    127, null);
        }
    }

    /**
     * Filled by initData; must start as "" because opentype 4 appends to it.
     */
    private String htmlUrl = "";
    /**
     * Defaults to true when the intent has no such extra.
     */
    private boolean showActionBar = true;

    private void initData() {
        getIntent = getIntent();
        if (getIntent.hasExtra("key_model_parameters_detail")) {
            mWelfareBean = getIntent.getParcelableExtra("key_model_parameters_detail");
            welfareTitle = mWelfareBean.getName();
            // Opentype picks the address: "2" uses the URL as given, "4" adds the token, and "14"
            // adds the project id and token on the server base; any other value leaves htmlUrl
            // empty.
            if (mWelfareBean.getOpentype().equals("2")) {
                htmlUrl = mWelfareBean.getUrl();
            } else if (mWelfareBean.getOpentype().equals("4")) {
                // A URL without "http" is prefixed with ConfigUtils.SERVER_HTML; an absolute one
                // is appended to the empty htmlUrl, so it stays as is. Example: "a/b.html?x=1"
                // becomes SERVER_HTML + "a/b.html?x=1&token=…".
                if (!mWelfareBean.getUrl().contains("http")) {
                    htmlUrl = ConfigUtils.SERVER_HTML;
                }
                htmlUrl = htmlUrl + mWelfareBean.getUrl() + (mWelfareBean.getUrl().contains("?") ? "&" : "?") + "token=" + CacheUtils.getToken();
            } else if (mWelfareBean.getOpentype().equals("14")) {
                String url = mWelfareBean.getUrl();

                // Unlike opentype 4, the server base is put in front here even when the URL is
                // absolute.
                StringBuilder builderUrl = new StringBuilder(ConfigUtils.SERVER_HTML);

                builderUrl.append(url);

                // Picks the separator so the query stays well formed: "list.html" gets "?pid=",
                // while "list.html?a=1" gets "&pid=".
                if (url.contains("?"))
                    builderUrl.append("&");
                else builderUrl.append("?");

                builderUrl.append("pid=").append(CacheUtils.getProjectId());

                builderUrl.append("&token=").append(CacheUtils.getToken());

                htmlUrl = builderUrl.toString();
            } else {
                htmlUrl = "";
            }
            // 日志中不输出token
            String loggedUrl = htmlUrl == null ? null : htmlUrl.replaceAll("token=[^&]*", "token=***");
            LogUtils.i(TAG, "htmlUrl:" + loggedUrl);
        }

        showActionBar = getIntent().getBooleanExtra("key_html_show_action_bar", true);

        mGson = new Gson();
        mEducationPayElement = new EducationPayElement();
        decimalFormat = new DecimalFormat("##0.00");
    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        tvBack.setText(getString(R.string.go_back_pager));
        tvTitle.setText(welfareTitle);

        // Built with this activity as context and sized to fill the container.
        mWebView = new BridgeWebView(this);
        mUiContainer.addView(mWebView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // Content starts visible with the overlay hidden; onPageFinished switches between the two
        // after each load.
        ViewUtil.gone(loadStateView);
        ViewUtil.visiable(mUiContainer);

        if(!showActionBar){
            ViewUtil.gone(actionBar);
        }
    }

    private void initEvent() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The dialog receives the platform callback and answers the page's location
                // request through it.
                BaseConfirmDialog.askLocation(WelfareWebActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }



        });

        mWebView.setWebViewClient(new BridgeWebViewJSClient(mWebView, new BridgeWebViewJSClient.JSLoader() {
            @Override
            public boolean filterUrl(WebView view, String url) {
                // Phone and mail links are matched by marker strings from resources, and the text
                // after the marker's length is taken as the number or address. This cuts correctly
                // only when the marker starts the URL. Every branch returns true, so these links
                // are handled here.
                if (url.contains(getString(R.string.flag_telphone))) {
                    String phoneNumber = url.substring(getString(R.string.flag_telphone).length());
                    Utils.callUp(WelfareWebActivity.this, phoneNumber);
                } else if (url.contains(getString(R.string.flag_mail))) {
                    String email = url.substring(getString(R.string.flag_mail).length());
                    Utils.sendEmail(WelfareWebActivity.this, email);
                } else {
                    WelfareWebActivity.this.filterUrl(view, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onReceivedError sets the flag during a load and this clears it, so one failure
                // shows the retry overlay once and the next load starts clean.
                if (mLoadUrlError) {
                    loadStateView.loadNetWorkFail();
                    mLoadUrlError = false;
                } else {
                    ViewUtil.gone(loadStateView);
                    ViewUtil.visiable(mUiContainer);
                }
            }

            @Override
            public void onReceivedError() {
                mLoadUrlError = true;
            }
        }));

        // Called by the page to close this screen; its data is only logged and the callback is
        // never answered.
        mWebView.registerHandler("backNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "backNative:" + data);
                finish();
            }
        });

        // Expects JSON such as {"param":"<url>"} and opens that URL full screen in
        // HtmlFullActivity with no action bar. Bad JSON or an empty param opens nothing.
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
                LogUtils.i(TAG, "vrShow: " + data+", "+param);
                if(!TextUtils.isEmpty(param)){
                    Intent intent = new Intent(WelfareWebActivity.this, HtmlFullActivity.class);
                    intent.putExtra("key_home_detail_url", param);
                    intent.putExtra("key_home_detail_title",  "");
                    intent.putExtra("key_html_show_action_bar",  false);
                    startActivity(intent);
                }
            }
        });


        WebSettings webSettings = mWebView.getSettings();
        // LOAD_NO_CACHE makes pages load from the network. App cache, DOM storage and the database
        // below stay enabled for the page's own storage.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10);// 设置缓冲大小，我们设置的是10M
        // Both storage paths are private app directories created by getDir.
        String cacheDirPath = getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);

        webSettings.setDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());

        webSettings.setJavaScriptEnabled(true); // 设置支持js
        webSettings.setAppCacheEnabled(true); // 设置可以使用appcache
        webSettings.setDomStorageEnabled(true); // 设置启动localStorage
        webSettings.setDatabaseEnabled(true); // 设置可以使用数据库存储
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Mixed-content settings exist only from API 21; compatibility mode lets an HTTPS page
        // load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * One handler for the three clickable views wired up in WelfareWebActivity_ViewBinding.
     */
    @OnClick({R.id.img_back_action_bar_top, R.id.layout_loading_status, R.id.tv_more_action_bar_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;

            case R.id.layout_loading_status:
                if (!loadStateView.isLoading()) {
                    loadUrl(htmlUrl);
                }
                break;

            case R.id.tv_more_action_bar_top:
                // Does nothing when there is no history, unlike the back image, which closes the
                // screen.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;

            default:
        }
    }

    /**
     * Acts on a link the page opened, using the JSON object the page appends after the first '{'.
     * Any exception, such as a JSON parse error or a bad price, is caught and only printed, and
     * then nothing is loaded.
     */
    private void filterUrl(WebView view, String url) {
        try {
            // Before decoding, a '%' not followed by two hex digits becomes "%25" and '+' becomes
            // "%2B", so URLDecoder keeps both as literals instead of throwing or turning '+' into
            // a space. Example: "a%zz+b%7B" → "a%25zz%2Bb%7B" → "a%zz+b{". orignUrl keeps this
            // escaped form and is what gets loaded back.
            String orignUrl = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
            url = URLDecoder.decode(orignUrl, "UTF-8");
            LogUtils.i(TAG, "url:" + url);

            if (url.contains("{")) {
                // Everything from the first '{' to the end is parsed as JSON; the part before it
                // is only logged. Example: "x?{…}" splits into "x?" and "{…}".
                int defaultIndex = url.indexOf("{");

                String jsJson = url.substring(defaultIndex, url.length());
                String urlHead = url.substring(0, defaultIndex);

                LogUtils.i(TAG, "urlHead:" + urlHead);
                LogUtils.i(TAG, "jsonStr:" + jsJson);

                WelfareWebFilterModel detailModel = mGson.fromJson(jsJson, WelfareWebFilterModel.class);

                // Course actions (online payment, sign-up, continued payment) are checked first.
                // Course and VR sharing both go to shareVR. Any other model just loads orignUrl.
                if (detailModel.isEdu()) {//教育课程
                    if (detailModel.isEducationOnline()) {
                        payEducationOnline(detailModel);
                    } else if (detailModel.isSignIn()) {
                        Intent intent = new Intent(this, EducationSignupActivity.class);
                        intent.putExtra("key_education_sign_in", detailModel);
                        // The sign-up result comes back to onActivityResult under
                        // REQUEST_PAY_EDUCATION.
                        startActivityForResult(intent, REQUEST_PAY_EDUCATION);
                    } else if (detailModel.isContinuPay()) {
                        // A price that is not a number throws here and ends in the catch below.
                        payMoney = Float.valueOf(detailModel.getPrice());
                        orderId = detailModel.getSubId();
                        if (payMoney > 0) {
                            String subject = detailModel.getHead() + "," + detailModel.getTitle();
                            // Request code 6 sends the payment screen's result to the requestCode
                            // == 6 branch of onActivityResult.
                            SelectPaymentMethodActivity.selectPaymentMethod(this, detailModel.getTitle(), subject, decimalFormat.format(payMoney) + "", detailModel.getPayId(), orderId, 6);
                        } else {
                            checkPayResult(true);
                        }
                    } else {
                        view.loadUrl(orignUrl);
                    }
                } else if (detailModel.isEduShare()) {//分享课程
                    shareVR(detailModel);
                } else if (detailModel.isVRShare()) {//分享VR
                    shareVR(detailModel);
                } else {
                    view.loadUrl(orignUrl);
                }
            } else {
                view.loadUrl(orignUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 自定义的通用的分享接口
     */
    private void share(WelfareWebFilterModel model) {
        // Builds the share text the same way as shareVR, but always passes the image id through
        // ShareUrlUtil.
        String image_url = ShareUrlUtil.getWelfareShareImgUrl(model.getImgId());
        String title = model.getTitle();
        String address = model.getAddress();
        String description;
        if (TextUtils.isEmpty(address)) {
            description = model.getHead();
        } else {
            description = model.getHead() + "(" + address + ")";
        }
        String share_url = ShareUrlUtil.getWelfareShareUrl(model.getUrl());

        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(description)) {
            description = " ";
        }
        if (TextUtils.isEmpty(image_url)) {
            ShareAdapter.shareImg(this, title, description, R.drawable.icon, share_url, this);
        } else {
            ShareAdapter.shareImg(this, title, description, image_url, share_url, this);
        }
    }

    /**
     * 分享课程或VR，图片地址不是完整链接时先拼接
     */
    private void shareVR(WelfareWebFilterModel model) {
        String image_url = model.getImgId();

        // A value that already contains "http" is shared as given.
        if(image_url.contains("http")){

        }else {
            image_url = ShareUrlUtil.getWelfareShareImgUrl(image_url);
        }
        String title = model.getTitle();
        String address = model.getAddress();
        // Description is the head, or head(address) when an address exists; e.g. head "Yoga" with
        // address "Hall 2" gives "Yoga(Hall 2)". An empty title falls back to the app name, an
        // empty description to a single space, and an empty image to the bundled icon.
        String description;
        if (TextUtils.isEmpty(address)) {
            description = model.getHead();
        } else {
            description = model.getHead() + "(" + address + ")";
        }
        String share_url = ShareUrlUtil.getWelfareShareUrl(model.getUrl());

        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(description)) {
            description = " ";
        }
        if (TextUtils.isEmpty(image_url)) {
            ShareAdapter.shareImg(this, title, description, R.drawable.icon, share_url, this);
        } else {
            ShareAdapter.shareImg(this, title, description, image_url, share_url, this);
        }
    }

    /**
     * Asks the server for the price, pay id and order id of an online course. It then opens
     * payment, or calls checkPayResult(true) when the course is free. onDestroy passes the same
     * mEducationPayElement to cancelPendingRequests.
     */
    private void payEducationOnline(final WelfareWebFilterModel detailModel) {
        if (detailModel == null) return;
        showLoadingDialog();

        // The single shared element is refilled for each request, not recreated.
        mEducationPayElement.setProductId(detailModel.getProductId());
        mEducationPayElement.setType(detailModel.getType());
        mEducationPayElement.setSubject(detailModel.getTitle());
        mEducationPayElement.setTrainAddress(detailModel.getAddress());
        mEducationPayElement.setBegTime(detailModel.getBegTime());
        mEducationPayElement.setEndTime(detailModel.getEndTime());

        ListStringRequest request = new ListStringRequest(mEducationPayElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 返回格式：price,payId,orderId
                dissmissLoadingDialog();

                // The body must hold at least three comma-separated fields; e.g. "99.5,P1,O7"
                // gives payMoney 99.5, payId "P1" and orderId "O7". Fewer fields, or a price that
                // is not a number, throw inside this listener.
                String[] payinfo = response.split(",");
                payMoney = Float.parseFloat(payinfo[0]);
                String payId = payinfo[1];
                orderId = payinfo[2];
                String subject = detailModel.getHead() + "," + detailModel.getTitle();

                if (payMoney > 0) {
                    SelectPaymentMethodActivity.selectPaymentMethod(WelfareWebActivity.this, detailModel.getTitle(), subject,
                            decimalFormat.format(payMoney) + "", payId, orderId, 6);
                } else {
                    checkPayResult(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The loading dialog is closed on both success and error.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, WelfareWebActivity.this, R.string.error_network);
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back first walks WebView history and closes the screen only when no history is
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) { // 表示按返回键时的操作
            mWebView.goBack(); // 后退
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by onReceivedError and cleared by onPageFinished.
     */
    private boolean mLoadUrlError = false;


    private void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    // 教育支付检查
    private void checkPayResult(boolean result) {
        // Shared end of every payment path. On success it toasts and reloads the page. In both
        // cases it then opens the subscription detail for orderId.
        if (result) {
            ToastUtil.shwoBottomToast(this, R.string.pay_success_education);
            mWebView.reload();
        } else {
            ToastUtil.shwoBottomToast(this, "支付失败");
        }
        clearToast = false;
        Intent intent = new Intent(WelfareWebActivity.this, SubscribeDetailsNewActivity.class);
        intent.putExtra("key_id_subscribe_detail", orderId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the share library sees every result, whatever the request code.
        ShareAdapter.onActivityResult(this, requestCode, resultCode, data);

        // A missing result extra counts as failure: backing out of payment still opens the detail,
        // after the failure toast.
        if (requestCode == 6) {
            if (data != null && data.hasExtra("result_pay_complete")) {
                checkPayResult(data.getBooleanExtra("result_pay_complete", false));
            } else {
                checkPayResult(false);
            }
        } else if (requestCode == REQUEST_PAY_EDUCATION) {//教育支付的
            // Only a completed sign-up gets a response; a cancelled or failed one does nothing
            // here.
            if (data != null && data.hasExtra("result_pay_complete") && data.getBooleanExtra(
                    "result_pay_complete", false)) {
                WelfareWebFilterModel info = (WelfareWebFilterModel) data.getSerializableExtra
                        ("result_education_info");

                boolean isSelf = data.getBooleanExtra("result_education_pay_for_self", false);

                NoticeDialog signInNoticeDialog = new NoticeDialog();

                // The training address is filled into the "for self" or "for other" template,
                // depending on who the course was paid for.
                if (isSelf) {
                    signInNoticeDialog.setNotice(String.format(getString(R.string.notice_pay_education_for_self), info
                            .getAddress()));
                } else {
                    signInNoticeDialog.setNotice(String.format(getString(R.string.notice_pay_education_for_other), info
                            .getAddress()));
                }
                signInNoticeDialog.setTitle(getString(R.string.title_dialog_education_sign_in_success));
                // The order id comes from the sign-up result, not from the orderId field.
                final String ordId = data.getStringExtra("key_id_subscribe_detail");
                mConfirmListener = new NoticeDialog.INoticeConfirmListener() {

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(WelfareWebActivity.this, SubscribeDetailsNewActivity.class);
                        intent.putExtra("key_id_subscribe_detail", ordId);
                        startActivity(intent);
                    }
                };
                signInNoticeDialog.setConfirmListener(mConfirmListener);
                signInNoticeDialog.show(getSupportFragmentManager(), "NoticeDialog");
                mWebView.reload();
            }
        }
    }

    @Override
    public void onResult(String share_media) {
        LogUtils.i(TAG, "share_media:" + share_media);
        // Share callbacks report by toast, with the platform name in front of the message.
        ToastUtil.shwoBottomToast(WelfareWebActivity.this, share_media + getString(R.string.share_success));
    }

    @Override
    public void onError(String share_media, String error) {
        LogUtils.e(TAG, "share_media:" + share_media + ",error:" + error);
        ToastUtil.shwoBottomToast(WelfareWebActivity.this, share_media + getString(R.string.share_fail));
    }

    @Override
    public void onCancel(String share_media) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(WelfareWebActivity.this, share_media + getString(R.string.share_cancel));
    }


    //以下为授权的接口
    @Override
    public void onAuthComplete(String share_media, int action) {
        LogUtils.i(TAG, "share_media:" + share_media);
    }

    @Override
    public void onAuthError(String share_media, int action, String error) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(WelfareWebActivity.this, share_media + getString(R.string.auth_fail));
    }

    @Override
    public void onAuthCancel(String share_media, int action) {
        LogUtils.i(TAG, "share_media:" + share_media);
        ToastUtil.shwoBottomToast(WelfareWebActivity.this, share_media + getString(R.string.auth_cancel));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "WelfareWebActivity onDestroy!!!");

        // The WebView is detached before being destroyed, and the pending course request is
        // cancelled so its listeners don't run on a finished screen.
        if(mUiContainer!=null && mWebView!=null){
            mUiContainer.removeView(mWebView);
            mWebView.destroy();
        }
        MyApplication.getInstance().cancelPendingRequests(mEducationPayElement);
    }
}
