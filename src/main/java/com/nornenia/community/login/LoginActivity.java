/*
 * Signs the user in with a phone number and password. loginAccount validates the trimmed fields,
 * shows a loading dialog and registers a one-shot listener on the LoginModel singleton before it
 * calls login. When the status changes, the listener either saves the account and opens
 * HomeActivity with every other activity closed, or shows the error on the password field or as a
 * toast. Each field's clear icon follows that field's content through a shared watcher class, and
 * the fields are protected so LoginActivityNew can reuse them.
 */
package com.nornenia.community.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.home.HomeActivity;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.utils.ChangeConfigUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 登录页: 手机号和密码登录, 回填保存的账号; 两项都要填写, 登录成功后保存账号并进入首页.
 */
public class LoginActivity extends BaseSwipBackAppCompatActivity implements View.OnClickListener {
    private final String TAG = "LoginActivity";

    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_clear_user_name_activity_login)
    ImageView ivClearUserName;
    @BindView(R.id.iv_clear_password_activity_login)
    ImageView ivClearPassword;

    /**
     * Looked up by id rather than bound, and protected so the subclass can use them.
     */
    protected EditText edAccount;
    protected EditText edPassword;
    /**
     * Values captured when login starts; the listener saves these, not the text the fields hold
     * later.
     */
    private String mAccount;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        checkToken = false;

        edAccount = (EditText) findViewById(R.id.ed_account_activity_login);
        edPassword = (EditText) findViewById(R.id.ed_password_activity_login);
        mTvTitleActionBarTop.setText(R.string.start_title_login);
        btnLogin.setOnClickListener(this);
        initEvent();

        // 回填保存的账号
        String[] array = Utils.getAccountInfo(this);
        // Only index 0 of the stored info is used, so the password field stays empty; the cursor
        // is placed at the end of the restored account.
        if (!TextUtils.isEmpty(array[0])) {
            edAccount.setText(array[0]);
            edAccount.setSelection(edAccount.getText().length());
        }
    }

    private void initEvent() {
        edAccount.addTextChangedListener(new ClearIconWatcher(ivClearUserName));
        edPassword.addTextChangedListener(new ClearIconWatcher(ivClearPassword));
        // Both icons start hidden. Because initEvent runs before the saved account is filled in,
        // that fill-in fires the watcher and shows the account's clear icon.
        ViewUtil.gone(ivClearUserName);
        ViewUtil.gone(ivClearPassword);
    }

    /**
     * 输入框有内容时显示其清除图标
     */
    private static class ClearIconWatcher implements TextWatcher {
        /**
         * The only state the watcher holds; the class is static, so it keeps no reference to the
         * activity.
         */
        private final View clearIcon;

        ClearIconWatcher(View clearIcon) {
            this.clearIcon = clearIcon;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                ViewUtil.gone(clearIcon);
            } else {
                ViewUtil.visiable(clearIcon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.btn_login:
                // Repeat taps within the double-click window are ignored, so only one login
                // starts.
                if (Utils.isFastDoubleClick())
                    return;
                loginAccount();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_clear_user_name_activity_login)
    public void clearUserName() {
        // Clearing the account also empties the password field.
        edAccount.setText("");
        edPassword.setText("");
    }

    @OnClick(R.id.iv_clear_password_activity_login)
    public void clearPassWord() {
        edPassword.setText("");
    }

    @OnClick(R.id.tv_change_config)
    public void changeConfig() {
        ChangeConfigUtil.changeConfig(this);
    }

    /**
     * One-shot: it removes itself on the first status change, so later changes in the shared model
     * do not reach this screen.
     */
    private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {

        @Override
        public void onLoginStatusChanged(int oldStatus, int newStatus, String msg) {
            LoginModel.getInstance().removeLoginStatusChangedListener(listener);
            dissmissLoadingDialog();
            // Success is read from the model's isLogin, not from the status values passed in.
            if (LoginModel.getInstance().isLogin()) {
                Utils.saveAccountInfo(LoginActivity.this, mAccount, mPassword);
                gotoHomeActivity();
            } else if (getString(R.string.error_account_info).equals(msg)) {
                edPassword.setError(msg);
            } else {
                ToastUtil.shwoBottomToast(LoginActivity.this, msg);
            }
        }
    };

    private void loginAccount() {
        mAccount = edAccount.getText().toString().trim();
        mPassword = edPassword.getText().toString().trim();
        // The account is checked before the password, so only the first empty field gets an error.
        if (TextUtils.isEmpty(mAccount)) {
            edAccount.setError(getString(R.string.start_error_empty_account));
            return;
        }
        if (TextUtils.isEmpty(mPassword)) {
            edPassword.setError(getString(R.string.start_error_empty_password));
            return;
        }
        showLoadingDialog();
        // The listener is added before login is called, so a result delivered right away is still
        // caught.
        LoginModel.getInstance().addLoginStatusChangedListener(listener);
        LoginModel.getInstance().login(mAccount, mPassword, false);
    }

    /**
     * 跳转到主页, 关闭其它页面
     */
    private void gotoHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Other activities are closed before home starts, and then this one finishes, which leaves
        // HomeActivity on its own.
        ActivityUtils.getInstance().exitAllExcept(this);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener in case login was still pending when the screen closed.
        LoginModel.getInstance().removeLoginStatusChangedListener(listener);
    }
}
