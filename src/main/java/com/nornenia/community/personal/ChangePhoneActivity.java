/*
 * Runs three requests in sequence through one HttpDownload, which reports each finished request to
 * onDownloadFinished. First, CaptchaGainElement sends a code to the entered number. Next,
 * CaptchaCheckElement checks the typed code, and when that succeeds, UpdateAccountInfoElement
 * saves the number. checkAndGetAuthCode must run before bindPhone because it fixes mPhone, which
 * both later requests use. Responses are told apart by comparing action strings, and a "10000"
 * code from any step leads to Utils.loginTimeout. finish always returns RESULT_OK with
 * resultIntent, which carries the phone only after a successful save.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetAccountInfo;
import com.nornenia.community.data.RetGetAuth;
import com.nornenia.community.data.RetUpdatePersonalInfo;
import com.nornenia.community.data.RetVerifyAuth;
import com.nornenia.community.download.CaptchaCheckElement;
import com.nornenia.community.download.CaptchaGainElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.UpdateAccountInfoElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 更换绑定手机: 输入新手机号获取验证码, 校验验证码后把新手机号存到账号信息,
 * 成功时以 "result_save_phone" 交回新手机号。
 */
public class ChangePhoneActivity extends BaseSwipBackAppCompatActivity implements HttpDownload.OnDownloadFinishedListener {
    private static final String TAG = "ChangePhoneActivity";
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.btn_getauth_activity_change_phone)
    Button btnGetAuthCode;
    @BindView(R.id.et_phone_activity_change_phone)
    EditText etPhone;
    @BindView(R.id.et_authcode_activity_change_phone)
    EditText etAuthcode;
    @BindView(R.id.btn_confirm_activity_change_phone)
    Button btnConfirm;

    private RetAccountInfo.AccountInfo mAccountInfo;
    /**
     * Created once in onCreate and returned by every finish. It gains "result_save_phone" only
     * after a successful save, so otherwise AccountActivity's hasExtra checks find nothing to
     * apply.
     */
    private Intent resultIntent;
    private HttpDownload mHttpDownload;
    private CaptchaGainElement mCaptchaGainElement;
    private CaptchaCheckElement mCaptchaCheckElement;
    private UpdateAccountInfoElement mUpdateAccountInfoElement;
    private CountDownTimer mCountDownTimer;
    /**
     * 已获取验证码的手机号: 校验与保存都用它, 获取后再改输入框不影响
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        resultIntent = new Intent();
        mAccountInfo = (RetAccountInfo.AccountInfo) getIntent().getSerializableExtra("key_account_info");
        if (mAccountInfo == null) {
            mAccountInfo = new RetAccountInfo.AccountInfo();
        }
        mHttpDownload = new HttpDownload(this);
        mCaptchaGainElement = new CaptchaGainElement();
        mCaptchaCheckElement = new CaptchaCheckElement();
        mUpdateAccountInfoElement = new UpdateAccountInfoElement();
        // The cached user id and token are set once here. Each save then supplies its own fields
        // through setParams.
        mUpdateAccountInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        ViewUtil.visiable(imgBack);
        tvTitle.setText("更换手机");
    }

    public void back() {
        finish();
    }

    public void checkAndGetAuthCode() {
        String phone = etPhone.getText().toString().trim();
        if (!Utils.isMobileNO(phone)) {
            ToastUtil.shwoBottomToast(this, "请输入正确手机号!");
            return;
        }
        // Rebinding the number that is already stored is refused before any request is made.
        if (phone.equals(mAccountInfo.getTel())) {
            ToastUtil.shwoBottomToast(this, "已绑定此手机号!");
            return;
        }
        // mPhone is set only after both checks pass, so a rejected number never reaches the check
        // or save step.
        mPhone = phone;
        mCaptchaGainElement.setParams(mPhone, "1");
        // Stays disabled until the request fails or the 60-second countdown ends, which blocks a
        // second code request in the meantime.
        btnGetAuthCode.setEnabled(false);
        showLoadingDialog();
        mHttpDownload.downloadTask(mCaptchaGainElement);
    }

    public void bindPhone() {
        // An empty mPhone means no code was requested on this screen, so the check request is not
        // sent.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.shwoBottomToast(this, "请先获取验证码!");
            return;
        }
        String code = etAuthcode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.shwoBottomToast(this, "请输入验证码!");
            return;
        }
        mCaptchaCheckElement.setParams(mPhone, code);
        // Re-enabled on any failure of the check or save step and after the save response. On a
        // successful save the screen finishes instead.
        btnConfirm.setEnabled(false);
        showLoadingDialog();
        mHttpDownload.downloadTask(mCaptchaCheckElement);
    }

    @Override
    public void onDownloadFinished(String action, int error, String errorMsg) {
        // Any transport error ends the current step: the dialog closes and confirm is re-enabled.
        // The get-code button is re-enabled only when the failed action was the code request.
        if (error != 0) {
            dissmissLoadingDialog();
            btnConfirm.setEnabled(true);
            if (mCaptchaGainElement.getAction().equals(action)) {
                btnGetAuthCode.setEnabled(true);
            }
            ToastUtil.shwoBottomToast(this, R.string.error_load_failed);
            return;
        }
        if (mCaptchaGainElement.getAction().equals(action)) {
            dissmissLoadingDialog();
            RetGetAuth ret = mCaptchaGainElement.getRet();
            // "000" is treated as success in all three branches.
            if ("000".equals(ret.getCode())) {
                ToastUtil.shwoBottomToast(this, "验证码已发送到手机,请注意查收!");
                startCountDown();
            } else {
                btnGetAuthCode.setEnabled(true);
                if ("10000".equals(ret.getCode())) {
                    ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                    Utils.loginTimeout(this);
                } else if ("101".equals(ret.getCode())) {
                    ToastUtil.shwoBottomToast(this, "手机号已注册!");
                } else {
                    ToastUtil.shwoBottomToast(this, "获取验证码失败!");
                }
            }
        } else if (mCaptchaCheckElement.getAction().equals(action)) {
            RetVerifyAuth ret = mCaptchaCheckElement.getRet();
            // The loading dialog stays open here because the save request follows at once. It
            // closes in the update branch.
            if ("000".equals(ret.getCode())) {
                // 验证码正确: 保存新手机号 (只传 tel)
                mUpdateAccountInfoElement.setParams("", mPhone, "", "");
                mHttpDownload.downloadTask(mUpdateAccountInfoElement);
            } else {
                dissmissLoadingDialog();
                btnConfirm.setEnabled(true);
                if ("10000".equals(ret.getCode())) {
                    ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                    Utils.loginTimeout(this);
                } else {
                    ToastUtil.shwoBottomToast(this, "验证码校验失败!");
                }
            }
        } else if (mUpdateAccountInfoElement.getAction().equals(action)) {
            dissmissLoadingDialog();
            btnConfirm.setEnabled(true);
            RetUpdatePersonalInfo ret = mUpdateAccountInfoElement.getRet();
            if ("000".equals(ret.getCode())) {
                // The new number goes into the object received from the caller, into the cached
                // login info when present, and into the result extra.
                mAccountInfo.setTel(mPhone);
                if (CacheUtils.getLoginInfo() != null) {
                    CacheUtils.getLoginInfo().setTel(mPhone);
                }
                resultIntent.putExtra("result_save_phone", mPhone);
                finish();
            } else if ("10000".equals(ret.getCode())) {
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
            } else {
                ToastUtil.shwoBottomToast(this, "保存失败!");
            }
        }
    }

    private void startCountDown() {
        // 60000 ms with a 1000 ms interval. Example: 45500 ms left shows "45", because integer
        // division drops the fraction.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetAuthCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button so a new code can be requested.
                btnGetAuthCode.setText("获取验证码");
                btnGetAuthCode.setEnabled(true);
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null until a code has been sent. Cancelling it keeps onTick and onFinish
        // from touching the button after destroy.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mHttpDownload.clear();
    }
}
