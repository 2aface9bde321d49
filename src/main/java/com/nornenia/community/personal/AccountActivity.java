/*
 * Shows the account name, phone and both email addresses from the AccountInfo in the "ACCOUNTINFO"
 * extra. Tapping the phone row opens ChangePhoneActivity, and tapping either mail row opens
 * BindEmailActivity. Each child screen gets the same mAccountInfo object under "key_account_info"
 * and is started with request code 0. When a child returns, onActivityResult copies any of the
 * three result extras into mAccountInfo and redraws through showInfo. mAccountInfo is the one
 * piece of state shared by the click handlers, the result path and the labels.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetAccountInfo;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 账号信息: 账号、手机、个人邮箱、企业邮箱 (extra "ACCOUNTINFO"); 手机与邮箱可点开更换
 */
public class AccountActivity extends BaseSwipBackAppCompatActivity {
    private RetAccountInfo.AccountInfo mAccountInfo;
    private TextView tvAccount;
    private TextView tvPhone;
    private TextView tvPersonalMail;
    private TextView tvCompanyMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        mAccountInfo = (RetAccountInfo.AccountInfo) getIntent().getSerializableExtra("ACCOUNTINFO");
        // With no extra, an empty AccountInfo is used, so showInfo and the setters in
        // onActivityResult always have an object to act on instead of null.
        if (mAccountInfo == null) {
            mAccountInfo = new RetAccountInfo.AccountInfo();
        }
        ImageView imgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
        ViewUtil.visiable(imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_action_bar_top)).setText("账号信息");
        tvAccount = (TextView) findViewById(R.id.tv_account_activity_account);
        tvPhone = (TextView) findViewById(R.id.tv_phone_activity_account);
        tvPersonalMail = (TextView) findViewById(R.id.tv_personal_mail_activity_account);
        tvCompanyMail = (TextView) findViewById(R.id.tv_company_mail_activity_account);
        findViewById(R.id.rl_phone_activity_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that Utils.isFastDoubleClick reports as too close to the previous
                // one, so a quick double tap does not start ChangePhoneActivity twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(AccountActivity.this, ChangePhoneActivity.class);
                intent.putExtra("key_account_info", mAccountInfo);
                startActivityForResult(intent, 0);
            }
        });
        findViewById(R.id.rl_personal_mail_activity_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindEmail(true);
            }
        });
        findViewById(R.id.rl_company_mail_activity_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindEmail(false);
            }
        });
        showInfo();
    }

    /**
     * personal chooses which address BindEmailActivity edits: true comes from the personal mail
     * row and false from the company row. It travels as "key_bind_personal_email" next to the
     * shared account object.
     */
    private void bindEmail(boolean personal) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, BindEmailActivity.class);
        intent.putExtra("key_account_info", mAccountInfo);
        intent.putExtra("key_bind_personal_email", personal);
        startActivityForResult(intent, 0);
    }

    /**
     * Fills all four labels straight from mAccountInfo. It runs at the end of onCreate and after
     * every returned result, so any setter applied just before it shows on screen.
     */
    private void showInfo() {
        tvAccount.setText(mAccountInfo.getSysAccount());
        tvPhone.setText(mAccountInfo.getTel());
        tvPersonalMail.setText(mAccountInfo.getPEmail());
        tvCompanyMail.setText(mAccountInfo.getCEmail());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that finishes without a result Intent delivers null data, and then nothing is
        // changed or redrawn.
        if (data == null) {
            return;
        }
        // Each key is checked on its own, so a result that carries only the phone leaves both
        // stored emails as they were.
        if (data.hasExtra("result_save_phone")) {
            mAccountInfo.setTel(data.getStringExtra("result_save_phone"));
        }
        if (data.hasExtra("result_save_personal_email")) {
            mAccountInfo.setPEmail(data.getStringExtra("result_save_personal_email"));
        }
        if (data.hasExtra("result_save_compnay_email")) {
            mAccountInfo.setCEmail(data.getStringExtra("result_save_compnay_email"));
        }
        showInfo();
    }
}
