/*
 * Collects the search filters for booking a table. An area and a stay time are each picked on
 * OrderChooseActivity and come back through onActivityResult, while the begin date is picked in a
 * wheel date dialog. mFlag records which of the three choices are set, and checkButton enables
 * submit only when all of them are. submit opens OrderTableActivity with the choices, and a
 * RESULT_OK from it closes this screen as well.
 */
package com.nornenia.community.ework.ordertable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.datepicker.DateUtils;
import com.nornenia.community.datepicker.WheelBaseDatePickerDialog;
import com.nornenia.community.ework.EWorkConstantData;
import com.nornenia.community.ework.data.RetTableSearch;
import com.nornenia.community.utils.ToastUtil;
import com.mifc.o.R;

/*
 * 订台过滤
 *
 */

public class OrderTableFilterActivity extends BaseSwipBackAppCompatActivity implements WheelBaseDatePickerDialog.OnDateTimePickListener{

    @BindView(R.id.tv_order_area)
    TextView tv_order_area;
    @BindView(R.id.tv_order_begin_time)
    TextView tv_order_begin_time;
    @BindView(R.id.tv_order_stay_time)
    TextView tv_order_stay_time;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    private WheelBaseDatePickerDialog mDateTimeDialog;

    /**
     * Order is area, begin date, stay time. Indices 0 and 2 are set by onActivityResult and index
     * 1 by initData, and none is ever reset to false.
     */
    private boolean[] mFlag = new boolean[]{false, false, false};
    private String mArea;
    private String mTenancy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_table_filter);
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar(){
        TextView tv_title = findViewById(R.id.tv_title);
        Button btn_back = findViewById(R.id.btn_back);
        tv_title.setText(R.string.order_table);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData(){
        tv_order_area.setText("");
        tv_order_stay_time.setText("");
        // The begin date starts as today, which is why initData marks it chosen right away. With
        // area and stay time still unset, the submit button starts disabled.
        tv_order_begin_time.setText(DateUtils.getDateString(System.currentTimeMillis(), 0, "yyyy-MM-dd"));
        mFlag[1] = true;
        checkButton();
    }

    private void initView(){
        // The activity is its own pick listener, so each date the dialog reports comes back
        // through onDateTimePick.
        mDateTimeDialog = new WheelBaseDatePickerDialog(this);
        mDateTimeDialog.setOnDateTimePickListener(this);
        mDateTimeDialog.setVisibility(true, true, true, false, false);
        mDateTimeDialog.setDelayInterval(0);
    }

    @OnClick(R.id.id_order_area)
    public void orderArea(){
        Intent intent = new Intent(this, OrderChooseActivity.class);
        // Type ORDER_CHOOSE_TYPE_AREA with REQUEST_CHOOSE_AREA picks an area. orderStayTime uses
        // type ORDER_CHOOSE_TYPE_TIME with REQUEST_CHOOSE_TENANCY for the stay time.
        intent.putExtra("key_order_choose_type", EWorkConstantData.ORDER_CHOOSE_TYPE_AREA);
        startActivityForResult(intent, EWorkConstantData.REQUEST_CHOOSE_AREA);
    }

    @OnClick(R.id.id_order_begin_time)
    public void orderBeginTime(){
        mDateTimeDialog.show();
    }

    @OnClick(R.id.id_order_stay_time)
    public void orderStayTime(){
        Intent intent = new Intent(this, OrderChooseActivity.class);
        intent.putExtra("key_order_choose_type", EWorkConstantData.ORDER_CHOOSE_TYPE_TIME);
        startActivityForResult(intent, EWorkConstantData.REQUEST_CHOOSE_TENANCY);
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        Intent intent = new Intent(this, OrderTableActivity.class);
        intent.putExtra("key_order_choose_area", mArea);
        // The begin date is read back from the label, so it is whatever onDateTimePick or initData
        // last wrote there, as yyyy-MM-dd text.
        intent.putExtra("key_order_choose_begin_time", tv_order_begin_time.getText());
        intent.putExtra("key_order_choose_tenancy", mTenancy);
        // A RESULT_OK return for REQUEST_ORDER_TABLE closes this screen too, so a completed booking
        // unwinds past the filter.
        startActivityForResult(intent, EWorkConstantData.REQUEST_ORDER_TABLE);
    }

    private void initEvent(){

    }

    @Override
    protected void onDestroy() {
        // Dismisses the date dialog before the activity is destroyed, so the dialog does not
        // outlive the activity's window.
        if (mDateTimeDialog != null) {
            mDateTimeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EWorkConstantData.REQUEST_CHOOSE_AREA && resultCode == Activity.RESULT_OK){
            if (data != null){
                // Both choose requests return the picked entry as a serialized TableSearchInfo
                // under the same key. Its getVal text is both shown on screen and kept for submit.
                RetTableSearch.TableSearchInfo part = (RetTableSearch.TableSearchInfo) data.getSerializableExtra("key_order_choose_result");
                tv_order_area.setText(part.getVal());
                mArea = part.getVal();
                mFlag[0] = true;
                checkButton();
            }
        }else if (requestCode == EWorkConstantData.REQUEST_CHOOSE_TENANCY && resultCode == Activity.RESULT_OK){
            if (data != null){
                RetTableSearch.TableSearchInfo part = (RetTableSearch.TableSearchInfo) data.getSerializableExtra("key_order_choose_result");
                tv_order_stay_time.setText(part.getVal());
                mTenancy = part.getVal();
                mFlag[2] = true;
                checkButton();
            }
        }else if (requestCode == EWorkConstantData.REQUEST_ORDER_TABLE && resultCode == Activity.RESULT_OK){
            finish();
        }
    }

    /**
     * Worked example: after today's date is set and an area is picked, mFlag is {true, true,
     * false}. The loop stops at index 2 and the button stays disabled. Once a stay time is picked,
     * all three pass and the button is enabled.
     */
    private void checkButton() {
        boolean result = true;
        for (int i = 0; i < mFlag.length; i++){
            if (!mFlag[i]){
                result = false;
                break;
            }
        }
        if (result){
            btn_submit.setEnabled(true);
        }else {
            btn_submit.setEnabled(false);
        }
    }

    @Override
    public void onDateTimePick(boolean isAvailable, long timestamp) {
        // An unavailable date leaves the label and flags unchanged. It only shows a toast with the
        // timestamp the dialog reports, formatted as yyyy-MM-dd.
        if (isAvailable){
            tv_order_begin_time.setText(DateUtils.getDateString(timestamp, 0, "yyyy-MM-dd"));
        }else {
            ToastUtil.shwoBottomToast(this, "可选日期最早为：" + DateUtils.getDateString(timestamp, 0, "yyyy-MM-dd"));
        }
    }

}
