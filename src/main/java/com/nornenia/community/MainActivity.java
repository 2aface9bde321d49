/*
 * Serves as the launch screen. It first makes sure the user has accepted the service terms and
 * privacy policy, then asks for runtime permissions, and the first permission or result callback
 * to arrive runs the startup work once. That work initializes the map SDK, push and cached device
 * and version data, fires an update check, may start a login with saved credentials, and starts a
 * three-second countdown. The countdown's second tick, a LoginModel status listener or the
 * countdown's end then picks the guide, a login page or HomeActivity. Each route ends by finishing
 * this activity.
 */
package com.nornenia.community;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.SDKInitializer;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetLogin;
import com.nornenia.community.dialog.AgreementPrivacyDialog;
import com.nornenia.community.download.LoginElement;
import com.nornenia.community.download.UpdateInfoElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.guide.GuideActivity1;
import com.nornenia.community.guide.GuideActivityTF;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.login.AgreementActivity;
import com.nornenia.community.login.LoginActivityNew;
import com.nornenia.community.login.LoginActivityTF;
import com.nornenia.community.login.PrivacyActivity;
import com.nornenia.community.models.LoginCacheUtil;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.passphrase.GenerateCodeUtil;
import com.nornenia.community.push.GetuiIntentService;
import com.nornenia.community.push.GetuiPushService;
import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.DeviceIDUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PermissionUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.Utils;
import com.igexin.sdk.PushManager;
import com.mifc.o.R;
import com.sina.weibo.sdk.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseNormalActivity implements EasyPermissions.PermissionCallbacks, PermissionUtils.PermissionsResultCallback {

    private final String TAG = MainActivity.class.getSimpleName();
    private final int PERMESSION_LOCATION = 100;

    /**
     * Saved account and password, loaded in initData. If either is empty, the countdown sends the
     * user to the guide instead of waiting for a login.
     */
    private String mUser;
    private String mPwd;

    private String currentAppVersion;//当前版本
    private String latestAppVersion;//最新版本

    /**
     * Request parameter objects for the login and update calls. Both are created only in initData,
     * so they stay null until startMainWork has run.
     */
    private LoginElement mLoginElement;
    private UpdateInfoElement mUpdateInfoElement;

    /**
     * Read from the "key_start_from_push" intent extra in startMainWork. jumpToHome checks it
     * while building the home intent.
     */
    private boolean isStartFromPush;
    /**
     * Guard that makes startMainWork run at most once, since several permission and result
     * callbacks each call it.
     */
    private boolean starMainWokr = false;
    /**
     * Set by loginAccount when its reply arrives while countDownSec is 7 or more: 1 for success, 2
     * for an unknown-status error, 3 for any other error. It stays 0 until then.
     */
    private int loginStatus = 0;
    /**
     * Seconds left on the countdown, written on each tick. It starts at 10 so the "below 7" checks
     * in loginAccount stay false until the first tick stores 2, 1 or 0 from the three-second
     * timer.
     */
    private long countDownSec = 10;

    private CountDownTimer mTimer;
    /**
     * Ticks counted since initEvent reset it to 0. Routing happens only when it reaches 2.
     */
    private int count;
    /**
     * Message 0 cancels the countdown. The tick handler posts it after also cancelling directly.
     * onDestroy drops any pending messages.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (mTimer != null) {
                    mTimer.cancel();
                }
            }
        }
    };
    /**
     * Built in initEvent. It is registered with LoginModel only when the second tick finds a login
     * still loading, and removed when it fires or when the countdown finishes.
     */
    private LoginModel.LoginStatusChangedListener listener;
    /**
     * One-shot guards so gotoHomeActivity and goLoginActivity each start their target at most
     * once; a second call returns early.
     */
    private boolean alreadyGoHome = false;
    protected boolean alreadyGoLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatPageName("启动界面");

        // Registration lets onEvent receive HomeRefreshEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        clearToast = false;
        // checkToken is inherited and starts false here; onEvent turns it true on a
        // network-connect refresh event.
        checkToken = false;
        // Once the terms have been accepted, the dialog is skipped and permissions are requested
        // with code 100. The resulting callbacks start the main work.
        if (Utils.getAgreementPrivacy(this)) {
            String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};
            PermissionUtils.requestPermissions(MainActivity.this, "需要获取手机权限", 100, perms, MainActivity.this);
        } else {
            showPrivacyDialog();
        }

    }
    //显示隐私政策对话框
    private void showPrivacyDialog() {
        // The dialog is neither cancelable nor closed by an outside touch, so the user must press
        // a button. Declining finishes the activity with no startup work.
        AgreementPrivacyDialog dialog = new AgreementPrivacyDialog(this);
        dialog.setConfirmTitle("服务协议和隐私政策");
        dialog.setConfirmInfo("请你务必审慎阅读，充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供物业报修、活动资讯分享等服务，我们需要收集你的设备信息、操作日志等个人信息。\n你可阅读%s和%s了解详细信息。如你同意，请点击“同意”开始接受我们的服务","《服务条款》", "《隐私政策》");
        dialog.setConfirmButton("暂不使用","同意");
        dialog.setOnConfirmClickListener(new AgreementPrivacyDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean confirm) {
                if (confirm) {
                    // Storing the flag makes later launches skip the dialog. The same permissions
                    // as in onCreate are then requested.
                    Utils.setAgreementPrivacy(MainActivity.this, true);
                    String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};
                    PermissionUtils.requestPermissions(MainActivity.this, "需要获取手机权限", 100, perms, MainActivity.this);

                } else {
                    finish();
                }
            }
        });
        dialog.setOnTextClickListener(new AgreementPrivacyDialog.OnTextClickListener() {
            @Override
            public void onTextClick(int position) {
                // Position 0 opens the service agreement page and 1 the privacy page; any other
                // position does nothing.
                if (position == 0 ) {
                    Intent intent = new Intent(MainActivity.this,AgreementActivity.class);
                    startActivity(intent);
                } else if (position == 1 ) {
                    Intent intent = new Intent(MainActivity.this, PrivacyActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void startMainWork() {
        if (starMainWokr) {
            //只执行一次
            return;
        }
        starMainWokr = true;

        SDKInitializer.initialize(getApplicationContext());

        // If reading the device id throws, an empty id is cached so later readers still find a
        // value, while the log shows null.
        String deviceId = null;
        try {
            //保存设备id
            deviceId = DeviceIDUtil.getDeviceID(this);
            CacheUtils.setDeviceID(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            CacheUtils.setDeviceID("");
        }
        LogUtils.i(TAG, "deviceId:" + deviceId);

        isStartFromPush = getIntent().getBooleanExtra("key_start_from_push", false);
        // The order matters. initData creates mUpdateInfoElement, reads currentAppVersion for
        // checkUpdate, and loads mUser and mPwd for the timer. initEvent creates mTimer, so it
        // must run before mTimer.start().
        initData();
        initEvent();

        // The update check runs in the background. A forced-update reply sets mustUpdate, which
        // jumpToHome sees only if it arrives before routing.
        checkUpdate();
        mTimer.start();
        LogUtils.i(TAG, "DeviceInfo:"+Utils.getDeviceInfo(this));

        //有保存的账号密码且尚未登录时，重新调用登录接口
        if (!TextUtils.isEmpty(mUser) && !TextUtils.isEmpty(mPwd)) {
            // Starts a login only when LoginModel reports no attempt yet. The second tick later
            // reads the resulting state: still loading means wait for the listener, otherwise
            // route by isLogin or isOfflineLogin.
            if (LoginModel.getInstance().isNone()) {
                LoginModel.getInstance().login(mUser, mPwd);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionUtils, with this activity as both host and result
        // callback.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, MainActivity.this, MainActivity.this);
    }

    /**
     * EasyPermissions invokes methods with this annotation for request code 100 once every
     * permission of that request is granted. This list adds external storage reading. The main
     * work starts if everything is already held; otherwise the request is made again.
     */
    @AfterPermissionGranted(100)
    private void getPermession() {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startMainWork();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.get_location_permession), PERMESSION_LOCATION, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        startMainWork();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        startMainWork();
    }

    /**
     * Set when a saved or freshly received update code of "001" marks a forced update. It is read
     * by jumpToHome.
     */
    private boolean mustUpdate = false;

    private void initData() {
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);//注册
        // Push switch from preferences. -1 means never set, which is saved as 1 and turned on. 0
        // turns push off and 1 turns it on. Other values leave push as initialized.
        int switchCode = Utils.getPushSwitch(this);
        if (switchCode == -1) {
            Utils.setPushSwitch(this, 1);
            PushManager.getInstance().turnOnPush(this.getApplicationContext());//开启push
        } else if (switchCode == 0) {
            PushManager.getInstance().turnOffPush(this.getApplicationContext());//关闭push
        } else if (switchCode == 1) {
            PushManager.getInstance().turnOnPush(this.getApplicationContext());
        }
        // Index 0 holds the account and index 1 the password.
        String[] accountInfo = Utils.getAccountInfo(this);
        mUser = accountInfo[0];
        mPwd = accountInfo[1];

        mLoginElement = new LoginElement();
        mUpdateInfoElement = new UpdateInfoElement();

        com.github.mikephil.charting.utils.Utils.init(this);

        // If the package lookup fails, currentAppVersion stays null and nothing is cached.
        try {
            PackageManager packageManager = getPackageManager();
            String packageName = getPackageName();
            PackageInfo packInfo;
            packInfo = packageManager.getPackageInfo(packageName, 0);
            currentAppVersion = packInfo.versionName;
            CacheUtils.setAppVersion(currentAppVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Compares the version and update code saved by an earlier update check. Versions are
        // compared by removing dots and parsing the rest as one integer. For example, "2.1.0" and
        // "2.3.0" give 210 and 230; since 210 < 230, a saved code "001" forces an update. Equal
        // strings skip the comparison.
        latestAppVersion = PreferencesUtils.getLatestVersionnumber(this);
        String latestCode = PreferencesUtils.getLatestUpdateCode(this);
        if ((!TextUtils.isEmpty(latestCode) && !TextUtils.isEmpty(latestAppVersion)) && !latestAppVersion.equals(currentAppVersion)) {
            String currentVerStr = currentAppVersion.replace(".", "").trim();
            String latestVerStr = latestAppVersion.replace(".", "").trim();
            LogUtils.i(TAG, "currentVersionNumStr:" + currentVerStr + ",latestVersionNumStr:" + latestVerStr);
            int currentNum = Integer.parseInt(currentVerStr);
            int latestNum = Integer.parseInt(latestVerStr);

            if (currentNum < latestNum) {
                if (latestCode.equals("001")) {
                    mustUpdate = true;
                }
            }
        }

    }

    private void initEvent() {
        //登录状态变化监听
        listener = new LoginModel.LoginStatusChangedListener() {

            // Called by LoginModel once a login finishes. It stops the countdown and unregisters
            // itself first, so onFinish cannot route a second time.
            @Override
            public void onLoginStatusChanged(int isAutoLogin, int success, String info) {
                //判断是否离线登陆
                LogUtils.e("MM", "onLoginStatusChanged:" + isAutoLogin + "," + success + "," + info);
                mTimer.cancel();
                LoginModel.getInstance().removeLoginStatusChangedListener(listener);
                // Offline login counts as logged in. Whether a passcode exists only changes the
                // flag passed to jumpToHome; any other state opens the login page.
                if (LoginModel.getInstance().isLogin() || LoginModel.getInstance().isOfflineLogin()) {
                    // jumpToHome only logs this flag.
                    if (GenerateCodeUtil.hasPassCode()) {
                        jumpToHome(false);
                    } else {
                        jumpToHome(true);
                    }
                } else {
                    goLoginActivity();
                }
            }
        };
        count = 0;
        // Three-second countdown ticking every second. Routing waits for the second tick, giving
        // the login started in startMainWork some time. If a login is still loading then, the
        // listener takes over, and onFinish is the fallback when the time runs out.
        mTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 1999 ms gives 1.
                countDownSec = millisUntilFinished / 1000;
                count++;
                LogUtils.e("MM", millisUntilFinished + "," + count);
                // Only the tick where count is 2 acts; other ticks just update counters and log.
                if (count == 2) {
                    if (TextUtils.isEmpty(mUser) || TextUtils.isEmpty(mPwd)) {
                        // 帐号或密码不存在，直接去向导页
                        mTimer.cancel();
                        // The direct cancel and message 0 both stop the timer, so onFinish does
                        // not run after the guide opens.
                        mHandler.sendEmptyMessage(0);
                        gotoGuideActivity();
                    } else {
                        //账号密码都有，先判断loadstatus
                        if (LoginModel.getInstance().isLoading()) {
                            LogUtils.e("MM", "isLoading");
                            LoginModel.getInstance().addLoginStatusChangedListener(listener);
                        } else {
                            mTimer.cancel();
                            mHandler.sendEmptyMessage(0);
                            LogUtils.e("MM", "isLoad:" + LoginModel.getInstance().isLogin() + "," + LoginModel.getInstance().isOfflineLogin());
                            if (LoginModel.getInstance().isLogin() || LoginModel.getInstance().isOfflineLogin()) {
                                if (GenerateCodeUtil.hasPassCode()) {
                                    jumpToHome(false);
                                } else {
                                    jumpToHome(true);
                                }
                            } else {
                                //未登录
                                goLoginActivity();
                            }
                        }
                    }
                }

            }

            @Override
            public void onFinish() {
                // Fallback when time runs out. It removes the listener and heads home whatever the
                // login state; jumpToHome still sends the user to the guide when the cached status
                // is empty.
                LogUtils.e("MM", "onFinish");
                LoginModel.getInstance().removeLoginStatusChangedListener(listener);
            if (GenerateCodeUtil.hasPassCode()) {
                jumpToHome(false);
            } else {
                jumpToHome(true);
            }
            }
        };
    }

    public void onEvent(HomeRefreshEvent event) {
        // Only the inherited checkToken flag changes, and only for events whose network-connect
        // check is true. Once true it stays true.
        if (!checkToken && event.isRefreshFoodListNetworConnectEvent()) {
            checkToken = true;
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Sends an empty token with the current version name.
        mUpdateInfoElement.setmToken("");
        mUpdateInfoElement.setcVersion(currentAppVersion);
        ListStringRequest request = new
                ListStringRequest(mUpdateInfoElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A success reply means no update is needed, and the check is marked
                        // completed.
                        PreferencesUtils.putCheckUpdateCompleted(MainActivity.this, true);
                        PreferencesUtils.putIsNeedUpdate(MainActivity.this, false);
                        LogUtils.i(TAG, "主界面检查更新:不需要更新");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An available update arrives as an error classified as an unknown-status
                        // problem. Its code, describe and data carry the update code, latest
                        // version number and version info. These are saved for the comparison in
                        // initData on the next launch, and code "001" also sets mustUpdate now.
                        if (VolleyErrorHelper.isUnkonwStatusProblem(error)) {
                            PreferencesUtils.putCheckUpdateCompleted(MainActivity.this, true);
                            PreferencesUtils.putIsNeedUpdate(MainActivity.this, true);
                            UnkonwStatusException exception = (UnkonwStatusException) error;
                            if (exception.getCode().equals("001")) {
                                //如果检测到有更新且为强制更新
                                mustUpdate = true;
                            }
                            //保存更新码
                            PreferencesUtils.putLatestUpdateCode(MainActivity.this, exception.getCode());
                            //保存最新版本号
                            PreferencesUtils.putLatestVersionNumber(MainActivity.this, exception.getDescribe());
                            //保存最新版本信息
                            PreferencesUtils.putLatestUpdateInfo(MainActivity.this, exception.getData());
                        } else {
                            // Any other error marks the check as not completed. The log line below
                            // runs for both error kinds.
                            PreferencesUtils.putCheckUpdateCompleted(MainActivity.this, false);
                        }

                        LogUtils.i(TAG, "主界面检查更新:有新版本");
                    }
                });
        // Queued on the application's request queue. onDestroy cancels pending requests for
        // mUpdateInfoElement.
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * 登录
     */
    private void loginAccount() {
        // Sends the saved credentials and version. A reply is acted on only when countDownSec is
        // below 7, meaning at least one tick has passed. Earlier replies only record loginStatus.
        mLoginElement.setParams(mUser, mPwd);
        mLoginElement.setcVersion(currentAppVersion);
        GsonRequest<RetLogin.LoginInfo> request = new
                GsonRequest<>(mLoginElement, RetLogin.LoginInfo.class,
                new Response.Listener<RetLogin.LoginInfo>() {
                    @Override
                    public void onResponse(RetLogin.LoginInfo info) {
                        loginStatus = 1;
                        CacheUtils.setLoginInfo(info);

                        //保存校验码
                        Utils.savePassCode(MainActivity.this, info.getPrivateVal(), info.getPrivateNum());
                        // Example: a success while countDownSec is 2 drops the timer and opens
                        // home. The same reply while it is still 10 only leaves loginStatus at 1.
                        if (countDownSec < 7) {
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer = null;
                            }
                            gotoHomeActivity();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError e) {
                if (countDownSec < 7) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    // The error is shown with the account-info message before the login page
                    // opens.
                    VolleyErrorHelper.handleError(e, MainActivity.this, R.string.error_account_info);
                    goLoginActivity();
                } else {
                    if (VolleyErrorHelper.isUnkonwStatusProblem(e)) {
                        loginStatus = 2;
                    } else {
                        loginStatus = 3;
                    }
                }
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void gotoHomeActivity() {
        // Returns early on a fast repeat call or once home has been opened. Every branch below
        // builds a HomeActivity intent, and all other activities are closed before it starts.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        if (alreadyGoHome) {
            return;
        }
        alreadyGoHome = true;
        Intent intent = null;
        if (CacheUtils.getStatus().equals("1")) {
            if (isStartFromPush) {
                intent = new Intent(MainActivity.this, HomeActivity.class);
            } else {
                if (!LoginCacheUtil.getLoginInfo().getShowPass().equals("1")) {
                    intent = new Intent(MainActivity.this, HomeActivity.class);

                } else {
                    intent = new Intent(MainActivity.this, HomeActivity.class);
                }
            }
        } else {
            intent = new Intent(MainActivity.this, HomeActivity.class);
        }
        //关闭除当前页以外的所有Activity
        ActivityUtils.getInstance().exitAllExcept(MainActivity.this);
        startActivity(intent);
        finish();
    }

    private void goLoginActivity() {
        // Same two guards as the home route. The ASAP config picks LoginActivityTF, otherwise
        // LoginActivityNew, and the extra "key_login_fail_from_main" is set true.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        if (alreadyGoLogin) {
            return;
        }
        alreadyGoLogin = true;
        Intent intent = null;
        if (ConfigUtils.isASAP()) {
            intent = new Intent(MainActivity.this, LoginActivityTF.class);
        } else {
            intent = new Intent(MainActivity.this, LoginActivityNew.class);
        }
        intent.putExtra("key_login_fail_from_main", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("Main", "onDestroy....");
        // The null checks cover a user who declined the dialog, because mTimer and mLoginElement
        // are created only in startMainWork.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mHandler.removeCallbacksAndMessages(null);
        if (mLoginElement != null) {
            mLoginElement.clear();
        }
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().cancelPendingRequests(mUpdateInfoElement);
    }

    /**
     * Opens home directly after closing the other activities, without the status and update checks
     * that jumpToHome makes.
     */
    public void offlineLogin() {
        Intent intent = null;
        intent = new Intent(MainActivity.this, HomeActivity.class);
        //关闭除当前页以外的所有Activity
        ActivityUtils.getInstance().exitAllExcept(MainActivity.this);
        startActivity(intent);
        finish();
    }

    private void jumpToHome(boolean noPassCode) {
        LogUtils.e("MM", "jumpToHome:" + noPassCode + "," + isStartFromPush + "," + CacheUtils.getStatus());

        // A null or empty cached status sends the user to the guide instead of home.
        if (CacheUtils.getStatus() == null || CacheUtils.getStatus().equals("")) {
            gotoGuideActivity();
            return;
        }

        Intent intent = null;
        // Every branch builds a HomeActivity intent, so isStartFromPush, mustUpdate and showPass
        // do not change the destination.
        if (CacheUtils.getStatus().equals("1")) {
            if (isStartFromPush || mustUpdate) {
                intent = new Intent(MainActivity.this, HomeActivity.class);
            } else {
                if (!LoginCacheUtil.getLoginInfo().getShowPass().equals("1")) {
                    intent = new Intent(MainActivity.this, HomeActivity.class);

                } else {
                    intent = new Intent(MainActivity.this, HomeActivity.class);
                }
            }
        } else {
            intent = new Intent(MainActivity.this, HomeActivity.class);
        }

        //关闭除当前页以外的所有Activity
        ActivityUtils.getInstance().exitAllExcept(MainActivity.this);
        startActivity(intent);
        finish();
    }

    private void gotoGuideActivity() {
        Intent intent = null;
        // With the ASAP config, a first launch opens GuideActivityTF and later launches open
        // LoginActivityTF. Otherwise GuideActivity1 opens.
        if (ConfigUtils.isASAP()) {
            if (Utils.getFirstIn(MainActivity.this)) {
                intent = new Intent(MainActivity.this, GuideActivityTF.class);
            } else {
                intent = new Intent(MainActivity.this, LoginActivityTF.class);
            }
        } else {
            intent = new Intent(MainActivity.this, GuideActivity1.class);

        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onPermissionGranted(int requestCode, String[] perms) {
        Log.e(TAG, "onPermissionsGranted:" + requestCode);
        startMainWork();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult:" + requestCode + "," + resultCode + "," + data);
        // Any result for request code 100 starts the main work, whatever the result code.
        if (requestCode == 100) {
            startMainWork();
        }
    }
}
