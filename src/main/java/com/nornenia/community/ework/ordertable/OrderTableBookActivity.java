/*
 * Collects a contact name and phone for booking the table chosen on the previous screen, then
 * sends the booking request. The table id, area, tenancy and begin time arrive as intent extras in
 * onCreate and pass unchanged into the request built in bookTable. Two text watchers keep one flag
 * per field in mFlag, and checkButton enables submit only when both fields hold non-blank text.
 * The fields are prefilled from the cached login info or replaced by a picked contact. A
 * successful response shows a one-button dialog; its click sets RESULT_OK and finishes, handing
 * the result back to the caller.
 */
package com.nornenia.community.ework.ordertable;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework.download.TableBookElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.PickContactUtil;
import com.mifc.o.R;

/**
 * 工位预约
 */
public class OrderTableBookActivity extends BaseSwipBackAppCompatActivity implements BaseConfirmDialog.OnConfirmClickListener {

    @BindView(R.id.et_contact_name)
    EditText et_contact_name;
    @BindView(R.id.et_contact_phone)
    EditText et_contact_phone;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private PickContactUtil mPickContactUtil;
    private String mTableId;
    private String mArea, mTenancy, mBeginTime;

    /**
     * Holds one entry per required field: index 0 is the name and index 1 is the phone. Both start
     * false, so submit stays disabled until each field's watcher reports non-blank text.
     */
    private boolean[] mFlag = new boolean[]{false, false};

    private BaseConfirmDialog mConfirmDialog;
    private TableBookElement mTableBookElement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_table_book);
        // Binding must come before the init methods, because initView attaches watchers to the
        // bound EditTexts and disables btn_submit.
        ButterKnife.bind(this);
        mTableId = getIntent().getStringExtra("key_order_table_id");
        mArea = getIntent().getStringExtra("key_order_choose_area");
        mTenancy = getIntent().getStringExtra("key_order_choose_tenancy");
        mBeginTime = getIntent().getStringExtra("key_order_choose_begin_time");
        initTitleBar();
        initView();
        initEvent();
        // initData runs after initView, so filling in the cached name and phone fires the watchers
        // already attached. If both cached values are non-blank, submit becomes enabled without
        // any typing.
        initData();
    }

    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        tv_title.setText(R.string.order_table);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderTableBookActivity.this.finish();
            }
        });
    }

    private void initData() {
        mPickContactUtil = new PickContactUtil(OrderTableBookActivity.this);
        mTableBookElement = new TableBookElement();
        et_contact_name.setText(CacheUtils.getLoginInfo().getUserName());
        et_contact_phone.setText(CacheUtils.getLoginInfo().getTel());
    }

    private void initView() {
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setOnConfirmClickListener(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("您已经预约成功，客服会尽快和您取得联系");
        mConfirmDialog.setSingleButton("知道了");
        et_contact_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: "  " trims to "" and clears the flag.
                // This matches the trim applied when the request parameters are built.
                if (s.toString().trim().equals("")) {
                    mFlag[0] = false;
                } else {
                    mFlag[0] = true;
                }
                checkButton();
            }
        });

        et_contact_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().equals("")) {
                    mFlag[1] = false;
                } else {
                    mFlag[1] = true;
                }
                checkButton();
            }
        });

        // The button starts disabled here; the fills in initData, which runs next, may enable it
        // again through the watchers.
        btn_submit.setEnabled(false);
    }

    @OnClick(R.id.btn_contants)
    public void pickContact() {
        mPickContactUtil.pickContact();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        bookTable();
    }

    private void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fields are replaced only when the pick utility reports that it handled this result.
        // Their watchers then recompute the submit state.
        if (mPickContactUtil.onActivityResult(requestCode, resultCode, data)) {
            et_contact_name.setText(mPickContactUtil.getContactName());
            et_contact_phone.setText(mPickContactUtil.getContactPhone());
        }
    }

    /**
     * Disables submit at the first false flag and returns early, so reaching the end means every
     * field is filled. For example, flags {true, false} stop at index 1 with the button disabled.
     */
    private void checkButton() {
        for (int i = 0; i < mFlag.length; i++) {
            if (!mFlag[i]) {
                btn_submit.setEnabled(false);
                return;
            }
        }
        btn_submit.setEnabled(true);
    }

    @Override
    public void onConfirmClick(boolean confirm) {
        // Any click on the single-button dialog reports RESULT_OK, since the dialog is only shown
        // after a successful response.
        setResult(RESULT_OK);
        finish();
    }

    private void bookTable() {
        showLoadingDialog();
        // The same element instance is reused on each submit, and its parameters are overwritten
        // every time. Name and phone are trimmed so surrounding spaces are not sent.
        mTableBookElement.setParams(mTableId, mArea, mBeginTime, mTenancy, et_contact_name.getText().toString().trim(), et_contact_phone.getText().toString().trim());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mTableBookElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The parsed data is not inspected here: any response that reaches this listener
                // dismisses the loading dialog and shows the success dialog.
                mTableBookElement.parseResponseData(response);
                dissmissLoadingDialog();
                mConfirmDialog.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the loading dialog opened in bookTable, then passes the error to the
                // shared helper. The screen stays open with its inputs, so the user can submit
                // again.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, OrderTableBookActivity.this);
            }
        }));
    }
}
