/*
 * Runs a visitor-invitation screen that either collects a new invitation or shows an existing one
 * read-only, depending on the LOCK extra read in onCreate. In edit mode, text watchers, picker
 * results and the concierge switch each set a slot of mFlag, and checkFlag recomputes whether the
 * save button is enabled after every change. Save runs submit, which validates the inputs, fills
 * mNewInvitationElement and posts it through the Volley queue. A reply without a pay id opens the
 * details screen; otherwise a confirm dialog leads to the payment-method screen on request code 6.
 * mConfirmType tells onConfirmClick whether the shared dialog was shown for payment or for
 * deletion, and deletion runs through HttpDownload and returns in onDownloadFinished.
 */
package com.nornenia.community.invite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.nornenia.alipay.AlipayUtils;
import com.nornenia.alipay.AlipayUtils.OnAlipayListener;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetArea.AreaInfo;
import com.nornenia.community.data.RetCancelOrder;
import com.nornenia.community.data.RetInvitationDetails;
import com.nornenia.community.data.RetNewInvitation;
import com.nornenia.community.data.RetSubDetails.SubDetailsInfo;
import com.nornenia.community.data.RetVisitAddr.VisitAddrInfo;
import com.nornenia.community.datepicker.WheelDatePickerDialog;
import com.nornenia.community.datepicker.WheelDatePickerDialog.OnDateTimePickListener;
import com.nornenia.community.dialog.ConfirmDialog;
import com.nornenia.community.dialog.ConfirmDialog.OnConfirmClickListener;
import com.nornenia.community.download.CancelOrderElement;
import com.nornenia.community.download.GetParkingElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.HttpDownload.OnDownloadFinishedListener;
import com.nornenia.community.download.InvitationDetailsElement;
import com.nornenia.community.download.NewInvitationElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PickContactUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

/**
 * 新建邀请
 * 
 */
public class NewInviteActivity extends BaseSwipBackAppCompatActivity implements
		OnDownloadFinishedListener, OnConfirmClickListener,
		OnAlipayListener, OnDateTimePickListener {

	private TextView tv_title;
	private Button btn_save;
	private Button btn_contacts;
	private EditText mGuestName;
	private EditText mGuestPhone;
	private EditText mCause;
	private RelativeLayout rtly_time;
	private RelativeLayout rtly_address;
	private TextView tv_time;
	private TextView tv_addr;
	private RelativeLayout rtly_parking_add;
	private RelativeLayout rtly_special_phone;
	private RelativeLayout rtly_led_sreen_hint;
	private TextView tv_hint_parking;
	private TextView tv_hint_led_sreen;
	private CheckBox btn_concierge;
	private LinearLayout lly_operate;
	private Button btn_cancel;
	private Button btn_pay;

	private HttpDownload mHttpDownload;	
	private NewInvitationElement mNewInvitationElement;
	private GetParkingElement mGetParkingElement;
	private InvitationDetailsElement mInvitationDetailsElement;
	private CancelOrderElement mCancelOrderElement;
	private ConfirmDialog mConfirmDialog;
	private WheelDatePickerDialog mDateTimeDialog;
	private PickContactUtil mPickContactUtil;
	private AlipayUtils mAlipayUtils;

	private VisitAddrInfo mVisitAddrInfo;
	private AreaInfo mAreaInfo;
	/**
	 * Starts as an empty string rather than null so the parking screen always gets a value at
	 * first; a request-code 2 result can later replace it with null.
	 */
	private String mCarNum = "";// 预约车位车牌号
	private String mWelcomes;// 欢迎语
	/**
	 * The logical concierge state. setConciergeEnable forces the CheckBox to match it, because a
	 * tap toggles the box before the click listener runs.
	 */
	private boolean mConciergeChecked = false;// 是否已开通礼宾服务

	// 必填项是否已填
	private boolean[] mFlag = new boolean[] { false, false, false, false, false,
			false, false, false };
	/**
	 * Read from the LOCK extra. It also becomes true once a created invitation's payment dialog is
	 * answered, and it is forwarded to the parking and LED screens.
	 */
	private boolean mLock = false;// 是否已锁定不可输入
	/**
	 * mPayId and mPayPrice come from the record in lock mode or from the create reply, and
	 * payOrder hands both to the payment screen.
	 */
	private String mPayId;
	private String mPayPrice;
	private int mConfirmType;// 0-付款确认，1-删除确认
	/**
	 * Sent as SUBID when opening the details screen and as the parameter of the cancel-order
	 * request.
	 */
	private String mId;// 记录ID
	private String mStatus;//记录状态
	private String mPayName = "礼宾服务";

	private SubDetailsInfo mSubDetailsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_invite);
		setStatPageName("新建邀请");
		// SUBDETAILS must be present whenever LOCK is true, because init dereferences it without a
		// check. SUBSTATUS "1" together with details shows the cancel/pay row.
		mLock = getIntent().getBooleanExtra("LOCK", false);
		mStatus = getIntent().getStringExtra("SUBSTATUS");
		mSubDetailsInfo = (SubDetailsInfo) getIntent().getSerializableExtra(
				"SUBDETAILS");
		// initTitleBar runs first so btn_save exists before checkFlag can be reached from init's
		// listeners.
		initTitleBar();
		init();
	}

	private void initTitleBar() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_save = (Button) findViewById(R.id.btn_change_project);
		

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// In read-only mode the save button is made INVISIBLE, so it keeps its layout space. In
		// edit mode it starts disabled until checkFlag finds the required slots filled.
		if(mLock){
			tv_title.setText("邀请详情");
		
			btn_save.setVisibility(View.INVISIBLE);
		}else{
			tv_title.setText(getResources().getString(R.string.title_invite_new));
			btn_save.setVisibility(View.VISIBLE);
			btn_save.setEnabled(false);
			btn_save.setText(getResources().getString(R.string.title_invite_save));
			btn_save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					submit();
				}
			});
		}

	}

	

	private void init() {
		btn_contacts = (Button) findViewById(R.id.btn_contants);
		mGuestName = (EditText) findViewById(R.id.et_guest_name);
		mGuestPhone = (EditText) findViewById(R.id.et_guest_phone);
		mCause = (EditText) findViewById(R.id.et_cause);
		rtly_time = (RelativeLayout) findViewById(R.id.id_time);
		rtly_address = (RelativeLayout) findViewById(R.id.id_address);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_addr = (TextView) findViewById(R.id.tv_address);
		btn_concierge = (CheckBox) findViewById(R.id.cb_concierge_switch);
		rtly_parking_add = (RelativeLayout) findViewById(R.id.id_reserved_parking);
		rtly_special_phone = (RelativeLayout) findViewById(R.id.id_special_service);
		rtly_led_sreen_hint = (RelativeLayout) findViewById(R.id.id_led_sreen);
		lly_operate = (LinearLayout) findViewById(R.id.id_operate);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		tv_hint_parking = (TextView) findViewById(R.id.tv_reserved_parking_hint);
		tv_hint_led_sreen = (TextView) findViewById(R.id.tv_led_sreen_hint);
		// Listeners are attached in both modes. In lock mode, lockView later makes the input rows
		// unclickable, but the parking and LED rows stay active and pass the LOCK flag on.
		setClickListener();

		mHttpDownload = new HttpDownload(this);
		mNewInvitationElement = new NewInvitationElement();
		mInvitationDetailsElement = new InvitationDetailsElement();
		mGetParkingElement = new GetParkingElement();
		mConfirmDialog = new ConfirmDialog(this);
		mConfirmDialog.setOnConfirmClickListener(this);
		mAlipayUtils = new AlipayUtils(this);
		mAlipayUtils.setOnAlipayListener(this);

		mCancelOrderElement = new CancelOrderElement();

		// Session token and user id are copied into each request element once, here, rather than
		// read again per request.
		mNewInvitationElement.setFixedParams(CacheUtils.getToken(),
				CacheUtils.getUserId());
		mInvitationDetailsElement.setFixedParams(CacheUtils.getToken());
		mGetParkingElement.setFixedParams(CacheUtils.getToken());
		mCancelOrderElement.setFixedParams(CacheUtils.getToken());

		mDateTimeDialog = new WheelDatePickerDialog(this);
		mDateTimeDialog.setOnDateTimePickListener(this);
		// The picker steps minutes in increments of 10.
		mDateTimeDialog.setMinuteIncrease(10);
		mPickContactUtil = new PickContactUtil(this);

		if (mLock) {
			mGuestName.setText(mSubDetailsInfo.getGuest());
			mGuestPhone.setText(mSubDetailsInfo.getContactPhone());
			mCause.setText(mSubDetailsInfo.getDescription());
			tv_time.setText(mSubDetailsInfo.getSubscribeTime());
			tv_addr.setText(mSubDetailsInfo.getAddr());
			mCarNum = mSubDetailsInfo.getPark();
			mWelcomes = mSubDetailsInfo.getRemark();

			// Lock mode shows every concierge row and hides both missing-input hints, whatever the
			// record contains; mConciergeChecked itself is not changed.
			btn_concierge.setChecked(true);
			rtly_parking_add.setVisibility(View.VISIBLE);
			rtly_led_sreen_hint.setVisibility(View.VISIBLE);
			rtly_special_phone.setVisibility(View.VISIBLE);

			mId = mSubDetailsInfo.getId();
			mPayId = mSubDetailsInfo.getActualId();
			mPayPrice = mSubDetailsInfo.getPrice();

			tv_hint_parking.setVisibility(View.GONE);
			tv_hint_led_sreen.setVisibility(View.GONE);
			lockView();
		} else {
			// The texts are cleared before the watchers are attached, so this does not touch
			// mFlag. Every slot starts false and save stays disabled.
			mGuestName.setText("");
			mGuestPhone.setText("");
			mCause.setText("");
			tv_time.setText("");
			tv_addr.setText("");

			mGuestName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Whitespace-only input counts as empty. Slot 0 is the guest name.
					mFlag[0] = !s.toString().trim().equals("");
					checkFlag();
				}
			});
			mGuestPhone.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Slot 1 only records that a phone number is present; its format is checked at
					// submit.
					mFlag[1] = !s.toString().trim().equals("");
					checkFlag();
				}
			});

			mCause.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Slot 7 tracks the cause text, but checkFlag never reads slot 7, so the
					// description does not gate saving.
					mFlag[7] = !s.toString().trim().equals("");
					checkFlag();
				}
			});
			// After 500 ms, message 1 focuses the guest name and opens the soft keyboard.
			// onDestroy removes the message if the screen closes first.
			mHandler.sendEmptyMessageDelayed(1, 500);
		}

		// The cancel/pay row appears only for an existing record whose status is "1".
		if (mSubDetailsInfo != null && "1".equals(mStatus)) {
			lly_operate.setVisibility(View.VISIBLE);
		} else {
			lly_operate.setVisibility(View.GONE);
		}
	}

	/**
	 * Blocks editing of the guest, time, address and concierge controls. The parking and LED rows
	 * remain clickable.
	 */
	private void lockView() {
		btn_contacts.setClickable(false);
		mGuestName.setEnabled(false);
		mGuestPhone.setEnabled(false);
		mCause.setEnabled(false);
		rtly_time.setClickable(false);
		rtly_address.setClickable(false);
		btn_concierge.setClickable(false);
		tv_hint_parking.setVisibility(View.GONE);
		tv_hint_led_sreen.setVisibility(View.GONE);
	}

	private void setClickListener() {

		btn_contacts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isFastDoubleClick drops repeated taps, so the same screen or dialog is not
				// opened twice; the other rows use the same guard.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				mPickContactUtil.pickContact();
			}
		});

		rtly_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				mDateTimeDialog.show();
			}
		});

		rtly_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(NewInviteActivity.this, ChooseVisitAddrActivity.class);
				// Request code 1. onActivityResult accepts it only with result code 1 and a
				// VISITADDR extra.
				startActivityForResult(intent, 1);
			}
		});

		btn_concierge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The tap has already toggled the box. For an off-to-on tap the box is reset to
				// unchecked, and only a successful parking check in getParkingStatus turns it on.
				if (mConciergeChecked) {
					setConciergeEnable(false);
				} else {
					btn_concierge.setChecked(false);
					checkConcierge();
				}
			}
		});

		rtly_parking_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(NewInviteActivity.this,
						ParkingActivity.class);
				intent.putExtra("CARNUM", mCarNum);
				intent.putExtra("LOCK", mLock);
				// Request code 2; the returned CARNUM sets slot 5 and the parking hint.
				startActivityForResult(intent, 2);
			}
		});


		rtly_special_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		rtly_led_sreen_hint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(NewInviteActivity.this, LEDScreenActivity.class);
				intent.putExtra("WELCOMES", mWelcomes);
				intent.putExtra("LOCK", mLock);
				// Request code 3; the returned WELCOMES text sets slot 6, which gates saving while
				// concierge is on.
				startActivityForResult(intent, 3);
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cancelOrder();

			}
		});

		btn_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				payOrder();
			}
		});
	}

	/**
	 * Acts only when the state actually changes, so repeated calls with the same value do nothing.
	 * Slot 4 mirrors the concierge state for checkFlag, and the three rows are shown or hidden
	 * with it.
	 */
	private void setConciergeEnable(boolean enabled) {
		if (enabled) {
			if (!mConciergeChecked) {
				mConciergeChecked = true;
				btn_concierge.setChecked(true);
				rtly_parking_add.setVisibility(View.VISIBLE);
				rtly_led_sreen_hint.setVisibility(View.VISIBLE);
				rtly_special_phone.setVisibility(View.VISIBLE);
				mFlag[4] = true;
				checkFlag();
			}
		} else {
			if (mConciergeChecked) {
				mConciergeChecked = false;
				btn_concierge.setChecked(false);
				rtly_parking_add.setVisibility(View.GONE);
				rtly_led_sreen_hint.setVisibility(View.GONE);
				rtly_special_phone.setVisibility(View.GONE);
				mFlag[4] = false;
				checkFlag();
			}
		}
	}

	@Override
	public void onDownloadFinished(String action, int code, String result) {
		Log.d("Download", "finished:" + action + "," + code + "," + result);
		dissmissLoadingDialog();
		if (mNewInvitationElement.getAction().equals(action)) {
			if (code != 0) {
				ToastUtil.shwoBottomToast(NewInviteActivity.this, R.string.error_failed);
				return;
			}
			RetNewInvitation ret = mNewInvitationElement.getRet();
			if (ret.getCode().equals("000")) {
				mId = ret.getId();
				gotoInviteDetails();
			} else {
				ToastUtil.shwoBottomToast(NewInviteActivity.this, R.string.error_failed);
			}
		} else if (mInvitationDetailsElement.getAction().equals(action)) {
			// If loading the details fails, the screen closes instead of staying half done.
			if (code != 0) {
				ToastUtil.shwoBottomToast(NewInviteActivity.this, R.string.error_failed);
				finish();
				return;
			}
			RetInvitationDetails ret = mInvitationDetailsElement.getRet();
			if (ret.getCode().equals("000")) {
				Intent intent = new Intent(NewInviteActivity.this, InviteDetailActivity.class);
				intent.putExtra("INVITATIONSTATUS", "1");
				intent.putExtra("INVITATIONDETAILS", ret.getInfo());
				startActivity(intent);
				
				finish();
			} else if (ret.getCode().equals("10000")) {
				ToastUtil.shwoBottomToast(NewInviteActivity.this, R.string.error_login_timeout);
				Utils.loginTimeout(this);
			} else {
				ToastUtil.shwoBottomToast(NewInviteActivity.this, R.string.error_failed);
				finish();
			}
		} else if (mCancelOrderElement.getAction().equals(action)) {
			if (code != 0) {
				ToastUtil.shwoBottomToast(NewInviteActivity.this,
						R.string.error_failed);
				return;
			}
			RetCancelOrder ret = mCancelOrderElement.getRet();
			if (ret.getCode().equals("000")) {
				ToastUtil.shwoBottomToast(NewInviteActivity.this, "删除订单成功");
				// Result code 100 is set on every path that changes an invitation: deletion here,
				// and creation and payment elsewhere.
				NewInviteActivity.this.setResult(100);
				finish();
			} else if (ret.getCode().equals("10000")) {
				ToastUtil.shwoBottomToast(NewInviteActivity.this,
						R.string.error_login_timeout);
				Utils.loginTimeout(this);
			} else {
				ToastUtil.shwoBottomToast(NewInviteActivity.this,
						R.string.error_failed);
			}
		}
	}

	@Override
	public void onDateTimePick(boolean inRange, String leastTime) {
		if (inRange) {
			tv_time.setText(leastTime);
			mFlag[2] = true;
			checkFlag();

			// If concierge is already on and the new time falls outside the service windows,
			// concierge is switched off and the hours dialog is shown.
			if (mConciergeChecked) {
				if (!isConciergeEnable(tv_time.getText().toString().trim())) {
					setConciergeEnable(false);
					showConciergeDialog();
				}
			}
		} else {
			tv_time.setText("");
			mFlag[2] = false;
			checkFlag();
			ToastUtil.shwoBottomToast(NewInviteActivity.this, "到访时间最早为："
					+ leastTime);
			if (mConciergeChecked) {
				setConciergeEnable(false);
			}
		}
	}

	@Override
	public void onCheckFinished(boolean avaliable) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("CODE", "result:" + requestCode + "," + resultCode);
		// Request codes: 1 is the address, 2 parking, 3 LED text and 4 an area with result code
		// 10. Any other result is offered to PickContactUtil, which returns true if it handled it.
		if (requestCode == 1 && resultCode == 1) {
			mVisitAddrInfo = (VisitAddrInfo) data
					.getSerializableExtra("VISITADDR");
			if (mVisitAddrInfo != null) {
				tv_addr.setText(mVisitAddrInfo.getUnitName());
				mFlag[3] = true;
			} else {
				mFlag[3] = false;
			}
			checkFlag();
		} else if (requestCode == 2 && resultCode == 1) {
			// An empty or missing plate clears slot 5 and shows the parking hint again; checkFlag
			// does not read slot 5.
			mCarNum = data.getStringExtra("CARNUM");
			if (mCarNum != null && !mCarNum.equals("")) {
				mFlag[5] = true;
				tv_hint_parking.setVisibility(View.GONE);
			} else {
				mFlag[5] = false;
				tv_hint_parking.setVisibility(View.VISIBLE);
			}
			checkFlag();
		} else if (requestCode == 3 && resultCode == 1) {
			mWelcomes = data.getStringExtra("WELCOMES");
			if (mWelcomes != null && !mWelcomes.equals("")) {
				// Slot 6 is the welcome text, which checkFlag requires only while slot 4
				// (concierge) is set.
				mFlag[6] = true;

				tv_hint_led_sreen.setVisibility(View.GONE);
			} else {
				mFlag[6] = false;

				tv_hint_led_sreen.setVisibility(View.VISIBLE);
			}
			checkFlag();
		} else if (requestCode == 4 && resultCode == 10) {
			mAreaInfo = (AreaInfo) data.getSerializableExtra("AREAINFO");
			if (mAreaInfo != null) {
				// Fills the address label from the area's building name and marks slot 3.
				tv_addr.setText(mAreaInfo.getBuildName());
				mFlag[3] = true;
			} else {
				mFlag[3] = false;
			}
			checkFlag();
		}  else if (mPickContactUtil.onActivityResult(requestCode, resultCode,
				data)) {
			// Setting these texts fires the guest watchers, so slots 0 and 1 and the save button
			// update without an explicit checkFlag call.
			mGuestName.setText(mPickContactUtil.getContactName());
			mGuestPhone.setText(mPickContactUtil.getContactPhone());
		} 
		
		// 支付方式选择页返回
		if (requestCode == 6 && data != null && data.hasExtra("result_pay_complete")) {
			checkPayResult(data.getBooleanExtra("result_pay_complete", false));
		} 
	}

	/**
	 * 提交
	 */
	private void submit() {
		// The checks repeat those behind checkFlag, but each one shows a specific toast and stops
		// at the first failure.
		String mGuest = mGuestName.getText().toString().trim();
		if (mGuest == null || mGuest.equals("")) {
			ToastUtil
					.shwoBottomToast(NewInviteActivity.this, R.string.hint_null_guest_name);
			return;
		}

		String mTel = mGuestPhone.getText().toString().trim();
		if (mTel == null || mTel.equals("")) {
			ToastUtil.shwoBottomToast(NewInviteActivity.this, R.string.invite_hint_guest_tel);
			return;
		}
		// The phone number passes if any one of the three format checks accepts it.
		if (!Utils.isMobileNO(mTel) && !Utils.isTelNO(mTel)
				&& !Utils.isSpecTelNO(mTel)) {
			ToastUtil.shwoBottomToast(NewInviteActivity.this, R.string.invite_hint_valid_tel);
			return;
		}
		String mDescription = mCause.getText().toString().trim();
		String mTime = tv_time.getText().toString().trim();
		if (mTime == null || mTime.equals("")) {
			ToastUtil.shwoBottomToast(NewInviteActivity.this, R.string.hint_null_visit_time);
			return;
		}
		// The address must come from a VISITADDR result, because the request takes its unit,
		// building and project ids from mVisitAddrInfo.
		if (mVisitAddrInfo == null) {
			ToastUtil.shwoBottomToast(NewInviteActivity.this, R.string.hint_null_visit_addr);
			return;
		}
		if (mFlag[4]) {
			if (mCarNum == null || mCarNum.equals("")) {
			}
			// With concierge on, a welcome text is required before sending.
			if (mWelcomes == null || mWelcomes.equals("")) {
				ToastUtil
						.shwoBottomToast(NewInviteActivity.this, "请输入电子大屏幕欢迎语");
				return;
			}
		}

		// The earliest allowed time is checked again at submit, so a time that was valid when
		// picked is rejected if it has since become too early.
		if (!mDateTimeDialog.checkDate()) {
			ToastUtil.shwoBottomToast(NewInviteActivity.this, "到访时间最早为："
					+ mDateTimeDialog.getLeastTime());
			return;
		}
		// The host's name and phone come from the cached login info; the first and fourth
		// arguments are fixed literals.
		mNewInvitationElement.setParams("邀请访客", mGuest, mTel, "1", mTime,
				mVisitAddrInfo == null ? "" : mVisitAddrInfo.getUnitId(),
				mVisitAddrInfo == null ? "" : mVisitAddrInfo.getBuildId(),
				mVisitAddrInfo == null ? "" : mVisitAddrInfo.getUnitName(),
				CacheUtils.getLoginInfo().getUserName(),
				CacheUtils.getLoginInfo().getTel(),
				mVisitAddrInfo == null ? "" : mVisitAddrInfo.getProjectId(),
				mDescription);
		// Concierge extras are added only when the switch is on: the plate, the welcome text as
		// the fourth LED argument, and the lift option.
		if (mConciergeChecked) {
			mNewInvitationElement.setExtraConcierge(true);
			mNewInvitationElement.setExtraParking(mCarNum);
			mNewInvitationElement.setExtraLed("", "", "", mWelcomes);
			mNewInvitationElement.setExtraLift();
		} else {
			mNewInvitationElement.setExtraConcierge(false);
		}

		NewInvitation();
	}

	/**
	 * Runs in order: a visit time must exist, it must fall in a service window, and only then is
	 * the server asked whether parking is free.
	 */
	private void checkConcierge() {
		String mTime = tv_time.getText().toString().trim();
		if (mTime == null || mTime.equals("")) {
			ToastUtil.shwoBottomToast(NewInviteActivity.this, "请选择到访时间");
			return;
		}

		if (!isConciergeEnable(mTime)) {
			showConciergeDialog();
			return;
		}
		getParkingStatus(mTime);
	}

	private void showConciergeDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(NewInviteActivity.this);
		ab.setTitle("提示");
		// The hours listed here match the bounds used in isConciergeEnable.
		ab.setMessage("以下服务时间才能预约：\n上午：9:30～11:00\n下午：2:00～4:30");
		ab.setPositiveButton("知道了", null);
		ab.show();
	}

	private boolean isConciergeEnable(String time) {
		if (time == null || time.equals("")) {
			return false;
		}

		int mTime = getTime(time);
		LogUtils.e("TIME", ":" + mTime);
		// Works on HHMM integers with inclusive bounds. For example, "10:20" gives 1020, which is
		// accepted; "11:10" gives 1110, which lies between 1100 and 1400 and is rejected; "16:30"
		// gives 1630, which is still accepted.
		if (mTime < 9 * 100 + 30 || (mTime > 11 * 100 && mTime < 14 * 100)
				|| mTime > 16 * 100 + 30) {
			return false;
		}
		return true;
	}

	private int getTime(String time) {
		if (time == null || time.equals("")) {
			return 0;
		}
		String mTime;
		try {
			// Assumes the string ends in HH:mm; for example, "09:30" gives "0930" and then 930. A
			// shorter or non-numeric ending throws, and the method returns 0, which
			// isConciergeEnable rejects.
			mTime = time.substring(time.length() - 5).replace(":", "");
			return Integer.parseInt(mTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private void getParkingStatus(String time) {
		showLoadingDialog();
		mGetParkingElement.setParams(time);
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(mGetParkingElement,
						new Listener<String>() {

							@Override
							public void onResponse(String response) {
								dissmissLoadingDialog();

								// "1" means the car park is full and "0" enables concierge. Any
								// other response only closes the loading dialog.
								if ("1".equals(response)) {
									ToastUtil.shwoBottomToast(
											NewInviteActivity.this, "车位已满");
								} else if ("0".equals(response)) {
									setConciergeEnable(true);
								}

							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								VolleyErrorHelper.handleError(error,
										NewInviteActivity.this);
								dissmissLoadingDialog();
							}
						}));
	}

	/**
	 * mFlag slots: 0 guest name, 1 phone, 2 time, 3 address, 4 concierge, 5 parking, 6 welcome
	 * text, 7 cause. The loop bound 7 - 3 is 4, so slots 0 to 3 are required, and slot 6 is also
	 * required when slot 4 is set.
	 */
	private void checkFlag() {
		boolean mAvaliable = true;
		for (int i = 0; i < 7 - 3; i++) {
			if (!mFlag[i]) {
				mAvaliable = false;
				break;
			}
		}
		if (mAvaliable) {
			if (mFlag[4]) {
				if (mFlag[6]) {
					btn_save.setEnabled(true);
				} else {
					btn_save.setEnabled(false);
				}
			} else {
				btn_save.setEnabled(true);
			}
		} else {
			btn_save.setEnabled(false);
		}
	}

	private void NewInvitation() {
		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(mNewInvitationElement,
						new Listener<String>() {

							@Override
							public void onResponse(String response) {
								dissmissLoadingDialog();
								mNewInvitationElement.parseResponseStr(response);
								// The result is set before branching, so the caller sees a change
								// even if the user leaves from the payment dialog.
								NewInviteActivity.this.setResult(100);
								RetNewInvitation ret = mNewInvitationElement
										.getRet();
								// An empty pay id means no payment is due, so the flow goes
								// straight to the details screen.
								if (ret.getPayId() == null
										|| ret.getPayId().equals("")) {
									mId = ret.getId();
									gotoInviteDetails();
								} else {
									mId = ret.getId();
									mPayId = ret.getPayId();
									mPayPrice = ret.getPrice();
									mConfirmType = 0;
									mConfirmDialog
											.setConfirmInfo(getPayConfrimStr(mPayPrice));
									mConfirmDialog.show();
								}
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								dissmissLoadingDialog();
								if (error instanceof UnkonwStatusException) {
									if ("103".equals(((UnkonwStatusException) error)
											.getCode())) {
										ToastUtil.shwoBottomToast(
												NewInviteActivity.this,
												"到访时间小于服务器当前时间");
									} else {
										VolleyErrorHelper
												.handleError(
														error,
														NewInviteActivity.this,
														getString(R.string.error_failed));
									}
								} else {
									VolleyErrorHelper.handleError(error,
											NewInviteActivity.this);
								}
							}
						}));
	}

	private void gotoInviteDetails() {
		Intent intent = new Intent(NewInviteActivity.this, InviteDetailActivity.class);
		intent.putExtra("SUBID", mId);
		startActivity(intent);
		finish();
	}

	@Override
	public void onConfirmClick(boolean confirmClicked) {
		if (mConfirmType == 0) {
			// The invitation already exists, so either answer switches the form into details mode.
			// Only a confirm opens payment.
			lockView();
			lly_operate.setVisibility(View.VISIBLE);
			tv_title.setText("邀请详情");
			btn_save.setVisibility(View.INVISIBLE);
			mLock = true;

			if (confirmClicked) {
				payOrder();
			}
		} else if (mConfirmType == 1) {
			if (confirmClicked) {
				showLoadingDialog();
				mCancelOrderElement.setParams(mId);
				// Deletion goes through HttpDownload, not Volley, so its outcome arrives in
				// onDownloadFinished.
				mHttpDownload.downloadTask(mCancelOrderElement);
			}
		}
	}

	@Override
	public void onPayFinished(int resultCode, String memo) {
		LogUtils.i("PAY", "onPayFinished:"+resultCode+","+memo);
		// Only result code 0 counts as success; any other code leaves the locked form on screen.
		if (resultCode == 0) {
			setResult(100);
			gotoInviteDetails();
		}
	}

	private void payOrder() {
		String goodsName = mPayName;
		
		// The result returns on request code 6. The price is formatted to two decimals, and
		// mPayName serves as both the goods name and the description.
		SelectPaymentMethodActivity.selectPaymentMethod(
				this,
				goodsName,
				goodsName,
				Utils.formatPrice(mPayPrice, 2),
				mPayId,
				"",
				6);
	}

	private void cancelOrder() {
		mConfirmType = 1;
		mConfirmDialog.setConfirmInfo("要删除订单吗？");
		mConfirmDialog.show();
	}

	private String getPayConfrimStr(String price) {
		return "礼宾服务费" + Utils.formatPrice(price, 2)
				+ "元/次，如果你需要开发票，请在大堂礼宾处找礼宾员为你处理。";
	}

	@Override
	protected void onDestroy() {
		// Clears pending downloads. Removing handler messages stops the delayed focus call from
		// touching views after the activity is destroyed.
		mHttpDownload.clear();
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Ignores msg.what; the only message sent is 1, from init in edit mode.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			//输入窗口
			mGuestName.requestFocus();
			final InputMethodManager imm = (InputMethodManager) mGuestName.getContext() 
			        .getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.showSoftInput(mGuestName, 0); 
		}
	};
	
	private void checkPayResult(boolean success) {
		// On failure or cancellation nothing happens, and the locked form stays on screen.
		if (success) {
			setResult(100);
			gotoInviteDetails();
		}
	}
}
