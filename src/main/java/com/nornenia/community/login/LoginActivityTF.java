/*
 * Shows the sign-in screen: it restores the saved account into the form, enables the login button
 * only while both account and password fields hold text, and hands the credentials to the shared
 * LoginModel. A status listener registered just before each login call receives the result. On
 * success it saves the credentials and moves to the next screen; on failure it reports the error
 * on this screen. On creation the activity also checks for an app update, either from results
 * cached in preferences or by a network request whose error path carries the update data. Whether
 * the update dialog was already shown travels on to the next screen as an intent extra, and
 * onDestroy detaches the listener and cancels pending requests tagged with the two request
 * elements.
 */
package com.nornenia.community.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.dialog.UpdateNoticeDialog;
import com.nornenia.community.download.LoginElement;
import com.nornenia.community.download.UpdateInfoElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.home.ShowPassCodeActivity;
import com.nornenia.community.models.LoginCacheUtil;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ChangeConfigUtil;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

public class LoginActivityTF extends BaseSwipBackAppCompatActivity {
    private final String TAG = "LoginActivityTF";
    /**
     * Starts true and may be set false by the incoming intent; it is also cleared once an update
     * dialog is shown here, so the dialog appears at most once along the login flow.
     */
    private boolean showUpdateDialog = true;
    @BindView(R.id.layout_ui_container)
    LinearLayout uiContainer;
    @BindView(R.id.ed_account_activity_login)
    EditText edAccount;
    @BindView(R.id.ed_password_activity_login)
    EditText edPassword;
    @BindView(R.id.btn_login_activity_login)
    Button btnLogin;
    /**
     * Both flags start true so the button stays disabled until the watchers see text in both
     * fields.
     */
    private boolean isEmptyAccount = true;
    private boolean isEmptyPassWord = true;
    private LoginElement mLoginElement;
    private UpdateInfoElement mUpdateInfoElement;
    private String mAccount;
    private String mPassword;
    /**
     * Its only use is the delayed timeout toast posted from initData; any message, whatever its
     * what value, shows it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.shwoBottomToast(LoginActivityTF.this, R.string.login_over_time);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_tf);
        ButterKnife.bind(this);
        checkToken = false;
        // Order matters: views are bound before initData and initEvent touch the fields, and
        // initData reads the intent flag that checkUpdate consults.
        initData();
        initEvent();
        checkUpdate();
    }

    private void initData() {
        Intent intent = getIntent();
        mUpdateInfoElement = new UpdateInfoElement();
        mLoginElement = new LoginElement();
        if (intent != null) {
            // A missing extra counts as false; when true, the timeout toast is sent through
            // mHandler 500 ms later.
            if (intent.hasExtra("error_login_time_out") && intent.getBooleanExtra("error_login_time_out", false)) {
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
            // Only an explicit extra changes showUpdateDialog; gotoHomeActivity passes the same
            // key onward.
            if (intent.hasExtra("key_show_update_dialog")) {
                showUpdateDialog = intent.getBooleanExtra("key_show_update_dialog", true);
            }
        }
        // Index 0 is the stored account and 1 the password; the password is kept in mPassword but
        // is not written into the password field.
        String[] array = Utils.getAccountInfo(this);
        mAccount = array[0];
        mPassword = array[1];
    }

    @OnClick(R.id.btn_login_activity_login)
    public void login() {
        // When Utils.isFastDoubleClick reports a rapid repeat tap, the click is ignored, so a
        // second login does not start.
        if (Utils.isFastDoubleClick())
            return;
        loginAccount();
    }

    @OnClick(R.id.tv_forgetpwd_activity_login)
    public void forgetPassword() {
        if (Utils.isFastDoubleClick())
            return;
        Intent intent = new Intent(LoginActivityTF.this, RegisterActivityNew.class);
        // The same registration screen serves both flows; key_is_register is false here and true
        // in regist.
        intent.putExtra("key_is_register", false);
        startActivity(intent);
    }

    @OnClick(R.id.btn_regist_activity_guide1)
    public void regist() {
        if (Utils.isFastDoubleClick())
            return;
        Utils.setFirstIn(LoginActivityTF.this, false);
        Intent intent = new Intent(LoginActivityTF.this, RegisterActivityNew.class);
        intent.putExtra("key_is_register", true);
        // On API 17 and above the fullscreen window flag is cleared; older versions instead reset
        // the system UI visibility before the next screen starts.
        if (Build.VERSION.SDK_INT > 16) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        startActivity(intent);
    }

    @OnClick(R.id.tv_change_config)
    public void changeConfig() {
        ChangeConfigUtil.changeConfig(this);
    }

    private void initEvent() {
        edAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the account also empties the password, which fires the password watcher
                // and marks that field empty too.
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyAccount = true;
                    edPassword.setText("");
                } else {
                    isEmptyAccount = false;
                }
                updateBtnLogin();
            }
        });
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyPassWord = true;
                } else {
                    isEmptyPassWord = false;
                }
                updateBtnLogin();

            }
        });
        // Setting the text after the watchers are attached lets afterTextChanged run and mark the
        // account non-empty; the cursor is then placed at the end of the text.
        if (!TextUtils.isEmpty(mAccount)) {
            edAccount.setText(mAccount);
            edAccount.setSelection(edAccount.getText().length());
        }
    }

    /**
     * The button is enabled only when both fields are non-empty; for example, a restored account
     * with a still-empty password keeps it disabled.
     */
    private void updateBtnLogin() {
        if (isEmptyAccount || isEmptyPassWord) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    /**
     * The listener unregisters itself on its first callback, so it handles one result per
     * registration; loginAccount registers it again for each attempt.
     */
    private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {

        @Override
        public void onLoginStatusChanged(int action, int status, String msg) {
            LoginModel.getInstance().removeLoginStatusChangedListener(listener);
            if(LoginModel.getInstance().isLogin()) {
                dissmissLoadingDialog();
                // Credentials are persisted only after LoginModel reports a logged-in state, so
                // initData restores them next time.
                Utils.saveAccountInfo(LoginActivityTF.this, mAccount, mPassword);
                gotoHomeActivity();
            } else {
                dissmissLoadingDialog();
                // A message equal to the error_account_info string is shown as an error on the
                // password field; every other message becomes a toast.
                if (getString(R.string.error_account_info).equals(msg)) {
                    edPassword.setError(getString(R.string.error_account_info));
                } else {
                    ToastUtil.shwoBottomToast(LoginActivityTF.this, msg);
                }
            }
        }
    };



    private void loginAccount() {
        // Both values are trimmed, so surrounding spaces are neither sent nor saved on success.
        mAccount = edAccount.getText().toString().trim();
        mPassword = edPassword.getText().toString().trim();
        showLoadingDialog();
        mLoginElement.setParams(mAccount, mPassword);
        String pkName = getPackageName();
        // If the package lookup fails, the version stays unset and the login still proceeds.
        try {
            mLoginElement.setcVersion(getPackageManager().getPackageInfo(pkName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Registering before the call puts the listener in place whenever the result arrives.
        LoginModel.getInstance().addLoginStatusChangedListener(listener);
        LoginModel.getInstance().login(mAccount, mPassword, false);
    }

    private void checkUpdate() {
        // A completed earlier check is reused from preferences without a network request;
        // otherwise getUpdateInfo asks the server.
        if (PreferencesUtils.getCheckUpdateCompleted(this)) {
            if (showUpdateDialog && PreferencesUtils.getIsNeedUpdate(this)) {
                UpdateNoticeDialog updateDialog = new UpdateNoticeDialog();
                updateDialog.setCode(PreferencesUtils.getLatestUpdateCode(this));
                updateDialog.setDescribe(PreferencesUtils.getLatestVersionnumber(this));
                updateDialog.setUpdateInfo(PreferencesUtils.getLatestUpdateInfo(this));
                updateDialog.show(getSupportFragmentManager(), "UpdateNoticeDialog");
                // Cleared so the next screen, which receives this flag, does not show the dialog
                // again.
                showUpdateDialog = false;
            }
        } else {
            getUpdateInfo();
        }
    }

    private void getUpdateInfo() {
        // The update request is sent with an empty token.
        mUpdateInfoElement.setmToken("");
        try {
            String pkName = getPackageName();
            mUpdateInfoElement.setcVersion(getPackageManager().getPackageInfo(pkName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A normal response means no update is required, and the completed flag makes
                // later checkUpdate calls skip the request.
                PreferencesUtils.putCheckUpdateCompleted(LoginActivityTF.this, true);
                PreferencesUtils.putIsNeedUpdate(LoginActivityTF.this, false);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An UnkonwStatusException is how an available update arrives: its code, describe
                // and data are cached for later checkUpdate calls, and the dialog is built from
                // the error itself.
                if (VolleyErrorHelper.isUnkonwStatusProblem(error)) {
                    PreferencesUtils.putCheckUpdateCompleted(LoginActivityTF.this, true);
                    PreferencesUtils.putIsNeedUpdate(LoginActivityTF.this, true);
                    UnkonwStatusException e = (UnkonwStatusException) error;
                    PreferencesUtils.putLatestUpdateCode(LoginActivityTF.this, e.getCode());
                    PreferencesUtils.putLatestVersionNumber(LoginActivityTF.this, e.getDescribe());
                    PreferencesUtils.putLatestUpdateInfo(LoginActivityTF.this, e.getData());
                    UpdateNoticeDialog dialog = new UpdateNoticeDialog();
                    dialog.setVolleyError(error);
                    dialog.show(getSupportFragmentManager(), "UpdateNoticeDialog");
                    showUpdateDialog = false;
                } else {
                    // Any other error leaves the check incomplete, so the next checkUpdate call
                    // requests again.
                    PreferencesUtils.putCheckUpdateCompleted(LoginActivityTF.this, false);
                }
            }
        };
        ListStringRequest request = new ListStringRequest(mUpdateInfoElement, listener, errorListener);
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * 跳转到主页
     */
    public void gotoHomeActivity() {
        Intent intent;
        // ShowPassCodeActivity is chosen only when both CacheUtils status and the cached showPass
        // value are "1"; any other combination, e.g. status "1" with showPass "0", goes to
        // HomeActivity.
        if (CacheUtils.getStatus().equals("1")) {
            if (LoginCacheUtil.getLoginInfo().getShowPass().equals("1")) {
                intent = new Intent(this, ShowPassCodeActivity.class);
            } else {
                intent = new Intent(this, HomeActivity.class);
            }
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        intent.putExtra("key_show_update_dialog", showUpdateDialog);
        // Other activities are closed first, then this one finishes after starting the target,
        // leaving the new screen on top.
        ActivityUtils.getInstance().exitAllExcept(this);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener here covers a login still pending when the screen closes, so its
        // callback does not reach a destroyed activity.
        LoginModel.getInstance().removeLoginStatusChangedListener(listener);
        mLoginElement.clear();
        // Pending requests tagged with either element are cancelled; mLoginElement is cleared just
        // before.
        MyApplication.getInstance().cancelPendingRequests(mLoginElement);
        MyApplication.getInstance().cancelPendingRequests(mUpdateInfoElement);
    }
}
