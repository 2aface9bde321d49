/*
 * Collects the old password, a new password and its confirmation, checks them locally, and sends
 * the old and new values with a ChangePasswordElement request. The checks run in a fixed order and
 * stop at the first failure with a toast: old password not empty, new password at least 6
 * characters, confirmation equal to the new password. On success the screen closes after the
 * stored password update. Failures are handed to VolleyErrorHelper and the screen stays open.
 */
package com.nornenia.community.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.ChangePasswordElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 修改密码: 原密码、新密码 (6 位以上) 与确认密码; 成功后保存的快速登录密码随之更新
 */
public class ChangePasswordActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "ChangePasswordActivity";
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private ChangePasswordElement mChangePasswordElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
        ViewUtil.visiable(imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_action_bar_top)).setText("修改密码");
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        mChangePasswordElement = new ChangePasswordElement();
        ((Button) findViewById(R.id.btn_confirm_change_password)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a double tap sending two change requests.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                changePassword();
            }
        });
    }

    private void changePassword() {
        // Passwords are read without trim, so spaces count toward the 6-character minimum and must
        // match exactly in the confirmation.
        String oldPassword = etOldPassword.getText().toString();
        // Declared final because the success listener writes it into the saved account info.
        final String newPassword = etNewPassword.getText().toString();
        String confirm = etConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.shwoBottomToast(this, "请输入原密码!");
            return;
        }
        // Only the length is checked. Example: "abc12" has 5 characters and is rejected, while
        // "abc123" passes.
        if (newPassword.length() < 6) {
            ToastUtil.shwoBottomToast(this, "新密码至少6位!");
            return;
        }
        // Because the length check runs first, a short password gets that message even when the
        // confirmation also differs.
        if (!newPassword.equals(confirm)) {
            ToastUtil.shwoBottomToast(this, "两次输入的密码不一致!");
            return;
        }
        mChangePasswordElement.setParams(oldPassword, newPassword);
        // The dialog is closed in both listeners, before any other work.
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mChangePasswordElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        // 保存过密码 (自动登录) 时换成新密码
                        String[] saved = Utils.getAccountInfo(ChangePasswordActivity.this);
                        // saved is read as a pair, account at index 0 and password at index 1. An
                        // empty password slot means none is kept, so nothing is written.
                        if (!TextUtils.isEmpty(saved[1])) {
                            Utils.saveAccountInfo(ChangePasswordActivity.this, saved[0], newPassword);
                        }
                        ToastUtil.shwoBottomToast(ChangePasswordActivity.this, "密码修改成功");
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, ChangePasswordActivity.this);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished change request on close, so its callbacks do not act on a finished
        // activity.
        MyApplication.getInstance().cancelPendingRequests(mChangePasswordElement);
    }
}
