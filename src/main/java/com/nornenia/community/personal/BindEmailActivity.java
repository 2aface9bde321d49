/*
 * Lets the user enter an email and saves it as the personal or the company address of the account
 * passed in the intent, chosen by key_bind_personal_email. Confirm disables itself and sends an
 * UpdateAccountInfoElement through HttpDownload. onDownloadFinished re-enables it and, on code
 * 000, puts the new email into resultIntent and closes. finish is overridden so every exit,
 * including back, returns RESULT_OK with resultIntent, whose extras show the caller whether
 * anything was saved.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetAccountInfo;
import com.nornenia.community.data.RetUpdatePersonalInfo;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.UpdateAccountInfoElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * E-mail绑定
 */

public class BindEmailActivity extends BaseSwipBackAppCompatActivity implements HttpDownload.OnDownloadFinishedListener {

    private static final String TAG = "BindEmailActivity";
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    @BindView(R.id.et_email_activity_bind_email)
    EditText etEmail;

    @BindView(R.id.iv_clear_email_activity_bind_email)
    ImageView ivClear;

    @BindView(R.id.btn_confirm_activity_bind_email)
    Button btnConfirm;

    /**
     * Falls back to an empty AccountInfo when the intent carries none, so initEvent always has an
     * object to read the current email from.
     */
    private RetAccountInfo.AccountInfo mAccountInfo;
    private Intent getIntent;
    /**
     * Starts with no extras and gains them only after a successful save.
     */
    private Intent resultIntent;
    private UpdateAccountInfoElement mUpdateAccountInfoElement;
    private HttpDownload mHttpDownload;
    // true : bind personal email
    // false : bind company email
    private boolean isBindPersonalEmail = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        ButterKnife.bind(this);
        initData();
        initView();
        // initEvent attaches the watcher before filling in the stored email, so a non-empty email
        // shows the clear icon and enables confirm right away.
        initEvent();
    }

    private void initData() {
        getIntent = getIntent();
        resultIntent = new Intent();
        mAccountInfo = (RetAccountInfo.AccountInfo) getIntent.getSerializableExtra("key_account_info");
        if (mAccountInfo == null) {
            mAccountInfo = new RetAccountInfo.AccountInfo();
        }
        mUpdateAccountInfoElement = new UpdateAccountInfoElement();
        // The fixed params are the logged-in user's id and the cached token. setParams below
        // carries a personal email in its third slot and a company email in its fourth, leaving
        // the other slots empty.
        mUpdateAccountInfoElement.setFixedParams(CacheUtils.getLoginInfo().getId(), CacheUtils.getToken());
        mHttpDownload = new HttpDownload(this);
        isBindPersonalEmail = getIntent.getBooleanExtra("key_bind_personal_email", true);

    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("邮箱绑定");
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_confirm_activity_bind_email)
    public void bindEmail() {
        String emailTemp = etEmail.getText().toString();
        // An empty field and a malformed address get the same toast; Utils.isEmail decides the
        // format.
        if (TextUtils.isEmpty(emailTemp)) {
            ToastUtil.shwoBottomToast(this, "请输入正确的邮箱!");
        } else {
            if (!Utils.isEmail(emailTemp)) {
                ToastUtil.shwoBottomToast(this, "请输入正确的邮箱!");
            } else {
                // post to service
                if (isBindPersonalEmail) {
                    mUpdateAccountInfoElement.setParams("", "", emailTemp, "");
                } else {
                    mUpdateAccountInfoElement.setParams("", "", "", emailTemp);
                }

                // Confirm stays disabled until onDownloadFinished runs, so repeated taps cannot
                // queue duplicate requests.
                btnConfirm.setEnabled(false);
                showLoadingDialog();
                mHttpDownload.downloadTask(mUpdateAccountInfoElement);
            }
        }
    }

    @OnClick(R.id.iv_clear_email_activity_bind_email)
    public void clearEmailAddr() {
        etEmail.setText("");
    }

    private void initEvent() {
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear icon and disables confirm; any text shows the icon
                // and enables it.
                if (TextUtils.isEmpty(s.toString())) {
                    ViewUtil.gone(ivClear);
                    btnConfirm.setEnabled(false);
                } else {
                    ViewUtil.visiable(ivClear);
                    btnConfirm.setEnabled(true);
                }
            }
        });

        if (isBindPersonalEmail) {
            etEmail.setText(mAccountInfo.getPEmail());
        } else {
            etEmail.setText(mAccountInfo.getCEmail());
        }
        // move cursor to the end
        etEmail.setSelection(etEmail.getText().length());
    }

    @Override
    public void onDownloadFinished(String requestAction, int failure, String responseData) {
        dissmissLoadingDialog();
        btnConfirm.setEnabled(true);
        // A nonzero failure value shows a load error. On success, the action check ignores
        // callbacks that belong to other requests.
        if (failure != 0) {
            ToastUtil.shwoBottomToast(this, getString(R.string.error_load_failed));
        } else {
            if (mUpdateAccountInfoElement.getAction().equals(requestAction)) {
                RetUpdatePersonalInfo info = mUpdateAccountInfoElement.getRet();
                // Code 000 is a save, 10000 is handled as a login timeout that calls
                // Utils.loginTimeout, and any other code as a save failure.
                if (info.getCode().equals("000")) {

                    String emailTemp = etEmail.getText().toString();
                    if (isBindPersonalEmail) {
                        mAccountInfo.setPEmail(emailTemp);
                        resultIntent.putExtra("result_save_personal_email", emailTemp);
                    } else {
                        mAccountInfo.setCEmail(emailTemp);
                        resultIntent.putExtra("result_save_compnay_email", emailTemp);
                    }
                    // This flag tells the caller an email was saved; the email itself goes under a
                    // key that depends on which field was bound.
                    resultIntent.putExtra("result_save_account_info", true);
                    finish();
                } else if (info.getCode().equals("10000")) {
                    ToastUtil.shwoBottomToast(this, "登录超时,请重新登录!");
                    Utils.loginTimeout(this);
                } else {
                    ToastUtil.shwoBottomToast(this, "保存失败!");
                }
            }
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is returned even when nothing was saved, and the caller tells the two apart by
        // whether result_save_account_info is present.
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHttpDownload.clear();
    }
}
