/*
 * Lets a user book a visit by collecting a date, a start hour from a fixed list, an order number
 * and a contact name and phone, then sending them in one request. Each of the five inputs sets one
 * slot in mFlag, and checkButton enables submit only when all five are true. The date defaults to
 * today, and both the hour picker and the date callback compare the chosen date with currentDate
 * so that hours already past today are not kept. A successful response opens a one-button dialog
 * whose click returns RESULT_OK and closes the screen.
 */
package com.nornenia.community.ework.ordervisit;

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
import com.nornenia.community.datepicker.DateUtils;
import com.nornenia.community.datepicker.WheelBaseDatePickerDialog;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework.download.VisitBookElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.IMEUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PickContactUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OrderVisitActivity extends BaseSwipBackAppCompatActivity implements
        WheelBaseDatePickerDialog.OnDateTimePickListener, BaseConfirmDialog.OnConfirmClickListener{

    @BindView(R.id.tv_order_date)
    TextView tv_order_date;
    @BindView(R.id.tv_order_begin_time)
    TextView tv_order_begin_time;
    @BindView(R.id.et_order_number)
    EditText et_order_number;
    @BindView(R.id.tv_order_number_tag)
    TextView tv_order_number_tag;
    @BindView(R.id.et_contact_name)
    EditText et_contact_name;
    @BindView(R.id.et_contact_phone)
    EditText et_contact_phone;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private WheelBaseDatePickerDialog mDateTimeDialog;
    private BaseConfirmDialog mConfirmDialog;

    private OptionsPickerView timePickerView;
    private ArrayList<String> beginHours;

    /**
     * One readiness flag per required input: 0 date, 1 start hour, 2 order number, 3 contact name,
     * 4 contact phone; checkButton needs every one true.
     */
    private boolean[] mFlag = new boolean[]{false, false, false, false, false};

    //当前日期
    private String currentDate;
    //当前选中的日期
    private String selectDate;
    /**
     * Picker position of the accepted start hour, or -1 when none is chosen or it was cleared;
     * onDateTimePick compares it with getMinIndex.
     */
    private int selectIndex = -1;

    private VisitBookElement mVisitBookElement;
    private PickContactUtil mPickContactUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_visit);
        ButterKnife.bind(this);
        initTitleBar();
        // Binding must come first because initView and initData use the bound fields, and initView
        // attaches the text watchers before initData fills the contact fields, so that fill
        // already sets flags 3 and 4.
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        Button back = (Button) findViewById(R.id.btn_back);
        title.setText(R.string.order_visit);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initData(){
        mPickContactUtil = new PickContactUtil(this);
        mVisitBookElement = new VisitBookElement();
        // Today in yyyy-MM-dd serves as both the default choice and currentDate, and the date flag
        // is set at once so only four inputs are left to fill.
        selectDate = DateUtils.getDateString(System.currentTimeMillis(),
                0, "yyyy-MM-dd");
        tv_order_date.setText(selectDate);
        currentDate = selectDate;
        mFlag[0] = true;
        //设置姓名手机
        et_contact_name.setText(CacheUtils.getLoginInfo().getUserName());
        et_contact_phone.setText(CacheUtils.getLoginInfo().getTel());
    }

    private void initView() {
        mDateTimeDialog = new WheelBaseDatePickerDialog(this);
        mDateTimeDialog.setOnDateTimePickListener(this);
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setOnConfirmClickListener(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("您已经预约成功，客服会尽快和您取得联系");
        mConfirmDialog.setSingleButton("知道了");
        // Positions in beginHours are the indices used by selectIndex, setSelectOptions and
        // getMinIndex.
        String[] stringArray = getResources().getStringArray(
                R.array.array_order_visit_begin_hours);
        beginHours = new ArrayList<String>();
        for (int i = 0; i < stringArray.length; i++) {
            beginHours.add(stringArray[i]);
        }
        timePickerView = new OptionsPickerView(this);
        timePickerView.setTitle(getString(R.string.order_time));
        timePickerView.setPicker(beginHours);// 一级选择器
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only options1 is used since the picker has one column. The hour string is
                // appended to selectDate and parsed as yyyy-MM-dd HH:mm, so an entry not in HH:mm
                // form only logs a ParseException. Example: today at 10:15, picking 09:00 gives a
                // time before now, so a toast shows and the earlier choice stays.
                String selectBeginHour = beginHours.get(options1);
                String selectBeginTime = selectDate + " " + selectBeginHour;
                LogUtils.i("TAG", "selectBeginTime:" + selectBeginTime);
                try {
                    Date beginDate = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .parse(selectBeginTime);
                    if (beginDate.before(new Date())) {
                        ToastUtil.shwoBottomToast(OrderVisitActivity.this,
                                R.string.begin_time_must_after_current);
                    } else {
                        tv_order_begin_time.setText(selectBeginHour);
                        mFlag[1] = true;
                        checkButton();
                        // selectIndex is recorded only for an accepted hour, so a rejected pick
                        // leaves the previous index untouched.
                        selectIndex = options1;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        et_order_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Whitespace-only text counts as empty; the tag view is shown only while the field
                // has content.
                if (arg0.toString().trim().equals("")) {
                    ViewUtil.gone(tv_order_number_tag);
                    mFlag[2] = false;
                } else {
                    ViewUtil.visiable(tv_order_number_tag);
                    mFlag[2] = true;
                }
                checkButton();
            }
        });

        et_contact_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Same emptiness rule as the order number; text set by initData or the contact
                // picker also passes through here.
                if (arg0.toString().trim().equals("")) {
                    mFlag[3] = false;
                } else {
                    mFlag[3] = true;
                }
                checkButton();
            }
        });

        et_contact_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (arg0.toString().trim().equals("")) {
                    mFlag[4] = false;

                } else {
                    mFlag[4] = true;
                }
                checkButton();
            }
        });
        // Starts disabled; only checkButton enables it later.
        btn_submit.setEnabled(false);
    }

    @OnClick(R.id.id_order_date)
    public void orderDate() {
        IMEUtil.hideIME(this);
        mDateTimeDialog.setDelayInterval(0);//设置能预约从哪天开始
        mDateTimeDialog.show();
    }

    @OnClick(R.id.id_order_begin_time)
    public void orderTime() {
        IMEUtil.hideIME(this);
        // On today's date the wheel opens at the current hour minus 7, floored at 0: at 10:xx it
        // opens on position 3, before 07:00 on position 0; any other date opens on position 0.
        // This only positions the wheel, and an earlier hour picked anyway is rejected in
        // onOptionsSelect.
        int index = 0;
        if(currentDate.equals(selectDate)){
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            int minIndex = cal.get(Calendar.HOUR_OF_DAY) - 7;
            LogUtils.i("TAG", "index:"+minIndex);
            if(minIndex >= 0){
                index = minIndex;
            }
        }
        timePickerView.setSelectOptions(index);
        timePickerView.show();
    }

    @OnClick(R.id.id_order_number)
    public void orderNumber() {
        et_order_number.requestFocus();
        IMEUtil.showIME(this, et_order_number);
    }

    @OnClick(R.id.btn_contants)
    public void pickContact() {
        mPickContactUtil.pickContact();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        bookVisit();
    }

    private void initEvent() {
    }

    @Override
    protected void onDestroy() {
        // Closes the date dialog before the activity goes away.
        if (mDateTimeDialog != null) {
            mDateTimeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        // The fields are overwritten only when the util reports a handled contact pick; the
        // watchers then update flags 3 and 4.
        if(mPickContactUtil.onActivityResult(requestCode, resultCode, i)){
            et_contact_name.setText(mPickContactUtil.getContactName());
            et_contact_phone.setText(mPickContactUtil.getContactPhone());
        }
    }

    /**
     * Stops at the first false flag and disables submit; every input change calls this.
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

    /**
     * On success the date is shown, and if it is today and an hour was chosen earlier, that hour
     * is dropped when it lies before getMinIndex. Example: position 1 chosen for another day, then
     * today picked at 10:xx gives minimum 3, so hour text, flag 1 and selectIndex reset and submit
     * is disabled. On failure the date from timeMillis is toasted as the earliest allowed.
     */
    @Override
    public void onDateTimePick(boolean success, long timeMillis) {
        if (success) {
            selectDate = DateUtils.getDateString(timeMillis,
                    0, "yyyy-MM-dd");
            tv_order_date.setText(selectDate);
            mFlag[0] = true;
            if(currentDate.equals(selectDate) && selectIndex != -1){
                //已选的开始时间早于今天可选的最早时段时，清空开始时间
                if(selectIndex < getMinIndex()){
                    tv_order_begin_time.setText("");
                    mFlag[1] = false;
                    selectIndex = -1;
                }
            }
            checkButton();
        }else{
            ToastUtil.shwoBottomToast(this,
                    "可选日期最早为："+DateUtils.getDateString(timeMillis,0,
                            "yyyy-MM-dd"));
        }
    }

    @Override
    public void onConfirmClick(boolean isOk) {
        // isOk is ignored; RESULT_OK tells the starting activity the booking went through.
        setResult(RESULT_OK);
        finish();
    }

    private void bookVisit(){
        // Sends the five trimmed texts, the date as yyyy-MM-dd and the hour as the picker string,
        // through the app's Volley queue; the loading dialog is dismissed on both paths.
        showLoadingDialog();
        mVisitBookElement.setParams(et_order_number.getText().toString().trim(),
                tv_order_date.getText().toString().trim(),
                tv_order_begin_time.getText().toString().trim(),
                et_contact_name.getText().toString().trim(),
                et_contact_phone.getText().toString().trim());
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mVisitBookElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String strJson) {
                                mVisitBookElement.parseResponseData(strJson);
                                dissmissLoadingDialog();
                                mConfirmDialog.show();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error,
                                        OrderVisitActivity.this);
                            }
                        }));
    }

    /**
     * Same rule as orderTime: current hour minus 7, floored at 0; at 14:xx it returns 7, at 06:xx
     * it returns 0.
     */
    private int getMinIndex(){
        Calendar maxDateCal = Calendar.getInstance();
        Date current = new Date();
        maxDateCal.setTime(current);
        int currentHour = maxDateCal.get(Calendar.HOUR_OF_DAY);
        //按当前小时算出可选开始时间的最小下标
        int index = currentHour - 7;
        if(index < 0){
            index = 0;
        }
        LogUtils.i("TAG", "index:"+index);
        return index;
    }
}
