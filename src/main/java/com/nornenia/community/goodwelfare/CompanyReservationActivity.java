package com.nornenia.community.goodwelfare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.datepicker.WheelDatePickerDialog;
import com.nornenia.community.download.CompanyReservationElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.PickContactUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 企业福利预约: 人数、日期、预约人 (可为他人预约、可要单人间), 提交后关闭
 */
public class CompanyReservationActivity extends BaseSwipBackAppCompatActivity implements WheelDatePickerDialog.OnDateTimePickListener {
    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.tv_reservaion_subscription)
    TextView mTvReservaionSubscription;
    @BindView(R.id.btn_reservaion)
    Button mBtnReservaion;
    @BindView(R.id.tv_select_invoice)
    TextView mTvPersonalNumber;
    @BindView(R.id.rl_select_invoice)
    RelativeLayout mRlInputPersonalNumber;
    @BindView(R.id.tv_reservaion_date)
    TextView mTvReservaionDate;
    @BindView(R.id.rl_reservaion_date)
    RelativeLayout mRlReservaionDate;
    @BindView(R.id.et_reservaion_personal_name)
    EditText mEtReservaionPersonalName;
    @BindView(R.id.rg_reservaion_sex)
    RadioGroup mRgReservaionSex;
    @BindView(R.id.et_reservaion_phone)
    EditText mEtReservaionPhone;
    @BindView(R.id.et_reservaion_extra_demand)
    EditText mEtReservaionExtraDemand;
    @BindView(R.id.et_sign_in_person_name)
    EditText mEtReservaionOtherPhone;
    @BindView(R.id.et_reservaion_other_personal_name)
    EditText mEtReservaionOtherPersonalName;
    @BindView(R.id.rg_reservaion_other_sex)
    RadioGroup mRgReservaionOtherSex;
    @BindView(R.id.ll_reservaion_for_other)
    LinearLayout mLlReservaionForOther;
    @BindView(R.id.rl_reservaion_single_room)
    RelativeLayout mRlReservaionSingleRoom;
    @BindView(R.id.cb_reservaion_for_other)
    CheckBox mCbReservaionForOther;
    @BindView(R.id.cb_reservaion_single_room)
    CheckBox mCbReservaionSingleRoom;

    private static final int MAX_PERSONS = 10;
    private int mPersons = 1;
    private long mReservationDate;
    private WheelDatePickerDialog mDateDialog;
    private PickContactUtil mPickContactUtil;
    private CompanyReservationElement mReservationElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_reservation);
        ButterKnife.bind(this);
        mReservationElement = new CompanyReservationElement();
        mPickContactUtil = new PickContactUtil(this);
        mDateDialog = new WheelDatePickerDialog(this);
        mDateDialog.setOnDateTimePickListener(this);

        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitleActionBarTop.setText(R.string.welfare_reservation_title);
        String subscription = getIntent().getStringExtra("key_reservation_subscription");
        mTvReservaionSubscription.setText(subscription == null ? "" : subscription);
        mTvPersonalNumber.setText(String.valueOf(mPersons));
        mEtReservaionPersonalName.setText(CacheUtils.getLoginInfo().getUserName());
        mEtReservaionPhone.setText(CacheUtils.getLoginInfo().getTel());
        ViewUtil.gone(mLlReservaionForOther);
        mCbReservaionForOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ViewUtil.visiable(mLlReservaionForOther);
                } else {
                    ViewUtil.gone(mLlReservaionForOther);
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.rl_select_invoice:
                // 人数 1 到 10 循环
                mPersons = mPersons % MAX_PERSONS + 1;
                mTvPersonalNumber.setText(String.valueOf(mPersons));
                break;
            case R.id.rl_reservaion_date:
                mDateDialog.show();
                break;
            case R.id.rl_sign_in_person_name:
                mPickContactUtil.pickContact();
                break;
            case R.id.btn_reservaion:
                if (Utils.isFastDoubleClick()) return;
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateTimePick(boolean isEnable, String time) {
        if (isEnable) {
            mReservationDate = mDateDialog.getPickDate();
            mTvReservaionDate.setText(time);
        } else {
            mReservationDate = 0;
            mTvReservaionDate.setText("");
            ToastUtil.shwoBottomToast(this, "可选时间最早为：" + time);
        }
    }

    private void submit() {
        String name = mEtReservaionPersonalName.getText().toString().trim();
        String phone = mEtReservaionPhone.getText().toString().trim();
        boolean forOther = mCbReservaionForOther.isChecked();
        if (mReservationDate == 0 || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            ToastUtil.shwoBottomToast(this, R.string.welfare_reservation_incomplete);
            return;
        }
        showLoadingDialog();
        mReservationElement.setParams(String.valueOf(mPersons), mTvReservaionDate.getText().toString(), name,
                mRgReservaionSex.getCheckedRadioButtonId() == R.id.rb_reservaion_female ? "2" : "1", phone,
                mEtReservaionExtraDemand.getText().toString(),
                forOther ? mEtReservaionOtherPersonalName.getText().toString() : "",
                forOther ? mEtReservaionOtherPhone.getText().toString() : "",
                mCbReservaionSingleRoom.isChecked() ? "1" : "0");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mReservationElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(CompanyReservationActivity.this, R.string.reservaion_success_welcome);
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, CompanyReservationActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && mPickContactUtil.onActivityResult(requestCode, resultCode, data)) {
            mEtReservaionPersonalName.setText(mPickContactUtil.getContactName());
            mEtReservaionPhone.setText(mPickContactUtil.getContactPhone());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().cancelPendingRequests(mReservationElement);
    }
}
