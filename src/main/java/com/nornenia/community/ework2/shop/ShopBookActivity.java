/*
 * Lets the user book the house passed in under "key_house_info" by choosing a tenancy from a
 * picker and filling in the use, a contact phone and a contact name. Each of those four inputs
 * owns one slot in mFlag, and every change calls checkButton, so the submit button is enabled only
 * while all four slots are true. Submitting copies the trimmed inputs into mHouseSubmitBookElement
 * and sends one Volley request behind a loading dialog. On success it sets RESULT_OK and finishes,
 * which makes ShopActivity reload its list. On failure it dismisses the dialog and leaves the form
 * filled in for another try.
 */
package com.nornenia.community.ework2.shop;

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
import com.bigkoo.pickerview.OptionsPickerView;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework2.data.HouseBean;
import com.nornenia.community.ework2.download.HouseSubmitBookElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.util.ArrayList;

public class ShopBookActivity extends BaseSwipBackAppCompatActivity {

    private final String TAG = "SiteBookActivity";

    @BindView(R.id.tv_site_name)
    TextView tv_name;
    @BindView(R.id.tv_site_addr)
    TextView tv_addr;
    @BindView(R.id.tv_tenancy)
    TextView tv_tenancy;
    @BindView(R.id.et_use)
    EditText et_use;
    @BindView(R.id.et_contact_phone)
    EditText et_contact_phone;
    @BindView(R.id.et_contact_name)
    EditText et_contact_name;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private OptionsPickerView pickerView;
    private HouseBean mHouseBean;
    private ArrayList<String> tenancys;

    private HouseSubmitBookElement mHouseSubmitBookElement;
    /**
     * Slot 0 is the tenancy choice, 1 the use text, 2 the phone and 3 the name. All start false,
     * and slot 0 is never cleared once a tenancy is picked.
     */
    private boolean[] mFlag = new boolean[]{false, false, false, false};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_book);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        initView();
        initEvent();
        // Runs after initView has prefilled the name and phone. Those setText calls already fired
        // the watchers, and this call also covers the case where no watcher has run.
        checkButton();
    }

    private void initTitleBar() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        Button button = (Button) findViewById(R.id.btn_back);
        textView.setText(R.string.title_shop_book);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopBookActivity.this.finish();
            }
        });
    }

    private void initData() {
        // Can be null when the extra is absent. initView then leaves the name and address blank,
        // and submit sends an empty house id.
        mHouseBean = (HouseBean) getIntent().getSerializableExtra("key_house_info");
        tenancys = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.array_shop_tenancy);
        for (int i = 0; i < array.length; i++) {
            tenancys.add(array[i]);
        }

        mHouseSubmitBookElement = new HouseSubmitBookElement();
    }

    private void initView() {

        et_use.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, matching the trim applied when the value
                // is submitted.
                if (s.toString().trim().equals(""))
                    mFlag[1] = false;
                else
                    mFlag[1] = true;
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
                if (s.toString().trim().equals(""))
                    mFlag[2] = false;
                else
                    mFlag[2] = true;
                checkButton();
            }
        });

        et_contact_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().equals(""))
                    mFlag[3] = false;
                else
                    mFlag[3] = true;
                checkButton();
            }
        });

        // Prefilled from the cached login. The watchers are already attached, so these calls
        // update mFlag[3] and mFlag[2] straight away.
        et_contact_name.setText(CacheUtils.getLoginInfo().getUserName());
        et_contact_phone.setText(CacheUtils.getLoginInfo().getTel());

        if (null != mHouseBean) {
            tv_name.setText(mHouseBean.getHouseName());
            tv_addr.setText(mHouseBean.getHouseAddr());
        }


    }

    @OnClick({R.id.id_tenancy, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tenancy:
                // pickerView is created in initEvent, which onCreate runs before any click can
                // arrive.
                pickerView.show();
                break;
            case R.id.btn_submit:
                submit();
                break;

        }
    }


    private void initEvent() {
        pickerView = new OptionsPickerView<>(this);
        pickerView.setTitle(getString(R.string.shop_tenancy));
        pickerView.setPicker(tenancys);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);

        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes tenancys, which holds the array_shop_tenancy entries in order;
                // the other picker columns are not used.
                tv_tenancy.setText(tenancys.get(options1));
                mFlag[0] = true;
                checkButton();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Stops at the first false slot. For example, with only the tenancy unchosen (false, true,
     * true, true), the loop stops at index 0 and disables the button.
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

    private void submit() {
        // A rapid second tap returns here without building or sending a request.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // Arguments in order: the house id (empty without a bean), phone, name, two empty strings,
        // use, and the tenancy text exactly as displayed.
        mHouseSubmitBookElement.setParams(null == mHouseBean ? "" : mHouseBean.getId(),
                et_contact_phone.getText().toString().trim(), et_contact_name.getText().toString().trim(),
                "", "", et_use.getText().toString().trim(), tv_tenancy.getText().toString());

        submitBook();

    }

    private void submitBook() {
        // The dialog is dismissed in both the success and the error callbacks, so either outcome
        // closes it.
        showLoadingDialog();

        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mHouseSubmitBookElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The parsed result is not inspected, so any reply that reaches this
                        // listener is treated as a successful booking.
                        mHouseSubmitBookElement.parseResponseData(response);
                        dissmissLoadingDialog();
                        ToastUtil.shwoBottomToast(ShopBookActivity.this, "提交预约成功");
                        // ShopActivity.onActivityResult checks for this value to reload its list
                        // from page 1.
                        ShopBookActivity.this.setResult(RESULT_OK);
                        ShopBookActivity.this.finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, ShopBookActivity.this);
                    }
                }));
    }


}
