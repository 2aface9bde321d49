/*
 * Collects a car rental booking's pickup store, drop-off store, pickup time, drop-off time and a
 * confirmation checkbox. The submit button is enabled only when all of these are set and drop-off
 * falls after pickup. Store choices come back from RentStoreActivity through onActivityResult, and
 * times come from one shared WheelDatePickerDialog through onDateTimePick. Each click handler sets
 * mPickType just before opening a picker, so those shared callbacks know which field to fill.
 * Every filled field sets a slot in mFlag and calls checkButton, and submit passes the pickup
 * store and the rental length in minutes to RentModelsActivity.
 */
package com.nornenia.community.rentcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.datepicker.WheelDatePickerDialog;
import com.nornenia.community.utils.ToastUtil;
import com.mifc.o.R;

/**
 * @ClassName: RentCarActivity
 * @Description: 租车主界面
 */
public class RentCarActivity extends BaseSwipBackAppCompatActivity implements WheelDatePickerDialog.OnDateTimePickListener{
	/**
	 * One dialog serves both time fields. initView creates it, so initView must run before
	 * initData, which uses the dialog to format the default pickup time.
	 */
	private WheelDatePickerDialog mDateTimeDialog;

	@BindView(R.id.tv_get_car_store)
	TextView tv_get_store;
	@BindView(R.id.tv_drop_car_store)
	TextView tv_drop_store;
	@BindView(R.id.tv_get_car_time)
	TextView tv_get_time;
	@BindView(R.id.tv_drop_car_time)
	TextView tv_drop_time;
	@BindView(R.id.cb_confirm)
	CheckBox cb_confirm;
	@BindView(R.id.btn_submit)
	Button btn_submit;
	/**
	 * Both times are epoch milliseconds. The drop-off time stays 0 until the user picks one, so
	 * checkButton keeps submit disabled until then.
	 */
	private long mGetTimeMillis;//取车时间
	private long mDropTimeMillis;//还车时间
	/**
	 * The time dialog callback and the store request code REQUEST_CAR_STORE are shared, so this
	 * value routes each result to the right field. It must be set before the dialog or store screen
	 * opens.
	 */
	private int mPickType;//0取车时间，1还车时间，2取车门店，3还车门店
	/**
	 * Slot 0 is the pickup store, 1 the drop-off store, 2 the pickup time, 3 the drop-off time and
	 * 4 the confirmation checkbox.
	 */
	private boolean[] mFlag = {false,false,false,false,false};//控制按钮是否可用标志
	/**
	 * The city, park ID and park name are set only from the pickup store result, and these are
	 * what submit sends on.
	 */
	private String mCityId;//城市ID
	private String mParkId;//取车门店ID
	private String mParkName;//取车门店名字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentcar);
		ButterKnife.bind(this);
		initTitleBar();
		initView();
		initEvent();
		initData();
	}

	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		tv_title.setText(R.string.title_retncar);

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData(){
		btn_submit.setEnabled(false);
		// The default pickup is now plus 1,800,000 ms, which is thirty minutes. Slot 2 is marked
		// filled because of this preset, while the drop-off time has no default.
		mGetTimeMillis = System.currentTimeMillis()+(1000*60*30);
		tv_get_time.setText(mDateTimeDialog.getTimeStr(mGetTimeMillis, 0));
		mFlag[2] = true;
	}

	private void initView(){
		mDateTimeDialog = new WheelDatePickerDialog(this);
		mDateTimeDialog.setOnDateTimePickListener(this);
	}

	//取车门店选择
	@OnClick(R.id.id_get_car_store) public void getCarStore(){
		mPickType = 2;
		startActivityForResult(new Intent(RentCarActivity.this,RentStoreActivity.class),ConstantData.REQUEST_CAR_STORE);
	}

	//还车门店选择
	@OnClick(R.id.id_drop_car_store) public void getDropStore(){
		mPickType = 3;
		startActivityForResult(new Intent(RentCarActivity.this,RentStoreActivity.class),ConstantData.REQUEST_CAR_STORE);
	}

	//取车日期选择
	@OnClick(R.id.id_get_car_time) public void getCarTime(){
		mPickType = 0;
		mDateTimeDialog.setDelayInterval(30);
		mDateTimeDialog.show();
	}

	//还车日期选择
	@OnClick(R.id.id_drop_car_time) public void dropCarTime(){
		mPickType = 1;
		mDateTimeDialog.setDelayInterval(30);
		mDateTimeDialog.show();
	}

	//确认订车
	@OnClick(R.id.btn_submit) public void submit(){
		Intent bookIntent = new Intent(this, RentModelsActivity.class);
		bookIntent.putExtra("key_city_id", mCityId);
		bookIntent.putExtra("key_park_id", mParkId);
		bookIntent.putExtra("key_park_name", mParkName);
		// Each time is cut to whole minutes before subtracting, so seconds are dropped. For
		// example, pickup at 90,000 ms (minute 1) and drop-off at 150,000 ms (minute 2) give 1,
		// and a booking from 10:00 to 12:30 gives 150.
		int between = (int) ((mDropTimeMillis/60000) - (mGetTimeMillis/60000));
		bookIntent.putExtra("key_park_interval", between);
		startActivity(bookIntent);
	}

	private void initEvent(){
		cb_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking clears slot 4, so submit is disabled again even when every other
				// field is filled.
				mFlag[4] = isChecked;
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
		// A cancelled store screen or a missing result leaves all store fields as they were.
		if(requestCode == ConstantData.REQUEST_CAR_STORE && resultCode==RESULT_OK && data != null){
			if(mPickType == 2){//取车门店
				mCityId = data.getStringExtra("key_city_id");
				mParkId = data.getStringExtra("key_park_id");
				mParkName = data.getStringExtra("key_park_name");
				// Choosing the pickup store also fills the drop-off store with the same name and
				// marks slot 1, so a one-store rental needs no second choice.
				tv_get_store.setText(mParkName);
				mFlag[0] = true;
				tv_drop_store.setText(mParkName);
				mFlag[1] = true;
				checkButton();
			}else if(mPickType == 3){//还车门店
				// For the drop-off store only the name is shown. mCityId, mParkId and mParkName
				// keep the pickup store's values.
				String parkName = data.getStringExtra("key_park_name");
				tv_drop_store.setText(parkName);
				mFlag[1] = true;
				checkButton();
			}
		}
	}

	/**
	 * The first false flag disables submit and returns. Submit is enabled only if no flag is
	 * false and the drop-off time is after the pickup time.
	 */
	private void checkButton(){
		for(int i=0;i<mFlag.length;i++){
			if(!mFlag[i]){
				btn_submit.setEnabled(false);
				return;
			}
		}
		// The comparison is in whole minutes. Times in the same minute give 0 and keep submit
		// disabled, as does a drop-off before pickup.
		if((mDropTimeMillis/60000) - (mGetTimeMillis/60000) <= 0){
			btn_submit.setEnabled(false);
			return;
		}
		btn_submit.setEnabled(true);
	}

	@Override
	public void onDateTimePick(boolean isEnable, String time) {
		if(mPickType == 0){//取车时间
			if(isEnable){
				// The stored time comes from getPickDate on the dialog, not from time, which is
				// only the display string.
				mGetTimeMillis = mDateTimeDialog.getPickDate();
				tv_get_time.setText(time);
				mFlag[2] = true;
				checkButton();
			}else{
				tv_get_time.setText("");
				mFlag[2] = false;
				checkButton();
				ToastUtil.shwoBottomToast(this,"可选时间最早为："+time);
			}
		}else if(mPickType == 1){//还车时间
			if(isEnable){
				mDropTimeMillis = mDateTimeDialog.getPickDate();
				tv_drop_time.setText(time);
				mFlag[3] = true;
				checkButton();
			}else{
				tv_drop_time.setText("");
				mFlag[3] = false;
				checkButton();
				ToastUtil.shwoBottomToast(this,"可选时间最早为："+time);
			}
		}
	}
}
