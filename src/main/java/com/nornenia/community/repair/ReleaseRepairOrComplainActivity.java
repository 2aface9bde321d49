/*
 * Posts either a repair request or a complaint, as chosen by the key_is_release_repair extra. Two
 * more extras decide whether the public-area checkbox and the expected-time row appear. The
 * address and complaint-type screens report back through onActivityResult, the wheel dialog sets
 * expectTime and weekDay, and the action sheet drives TakePhotoUtils for one photo. release()
 * checks the fields required in the current mode, then either uploads the photo first, with
 * onUploadFinished carrying on, or calls releaseInformation() directly. releaseInformation() fills
 * the element and queues the request.
 */
package com.nornenia.community.repair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.complain.SelectComplainTypeActivity;
import com.nornenia.community.data.ComplainTypeModel;
import com.nornenia.community.data.RetVisitAddr;
import com.nornenia.community.datepicker.WheelDatePickerDialog;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.download.ReleaseRepairOrComplainElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.most.food.ChooseAddrActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.Calendar;

/**
 * 发布报修(或投诉): 报修填标题、描述、地址、期望时间和一张照片; 投诉选类型、填内容。
 * 缺少必填项时提示并不提交; 提交成功后以 result_release_success 返回列表。
 */
public class ReleaseRepairOrComplainActivity extends BaseSwipBackAppCompatActivity
		implements UploadAdapter.UploadFinishedListener, WheelDatePickerDialog.OnDateTimePickListener {
	private static final String TAG = "ReleaseRepairOrComplainActivity";
	/** 可切换的背景图 */
	private static final int[] BACKGROUNDS = {R.drawable.bg_release_repair1, R.drawable.bg_release_repair2,
			R.drawable.bg_release_repair3, R.drawable.bg_release_repair4};

	@BindView(R.id.img_back_action_bar_top)
	ImageView imgBack;
	@BindView(R.id.tv_title_action_bar_top)
	TextView tvTitle;
	@BindView(R.id.tv_save_action_bar_top)
	TextView tvSubmit;
	@BindView(R.id.iv_activity_release_repair_or_complain)
	ImageView ivBackground;
	@BindView(R.id.ed_title_repair_activity_release_repair_or_complain)
	EditText edRepairTitle;
	@BindView(R.id.container_complain_title_activity_release_repair_or_complain)
	View containerComplainTitle;
	@BindView(R.id.tv_title_complain_activity_release_repair_or_complain)
	TextView tvComplainTitle;
	@BindView(R.id.ed_description_activity_release_repair_or_complain)
	EditText edDescription;
	@BindView(R.id.ed_description_activity_release_complain)
	EditText edComplainDs;
	@BindView(R.id.tv_addr_activity_release_repair_or_complain)
	TextView tvAddress;
	@BindView(R.id.container_expect_time_activity_release_repair_or_complain)
	View containerExpectTime;
	@BindView(R.id.tv_expect_date_activity_release_repair_or_complain)
	TextView tvExpectDate;
	@BindView(R.id.iv_take_pic_activity_release_repair_or_complain)
	ImageView ivTakePic;
	@BindView(R.id.iv_switch_background_activity_release_repair_or_complain)
	ImageView ivSwitchBackground;
	@BindView(R.id.cb_activity_release_repair_or_complain)
	CheckBox cbIsPublic;

	/** true: 报修, false: 投诉 */
	private boolean isReleaseRepair = true;
	/**
	 * When false, the public-area checkbox is hidden and unchecked, so every submission sends
	 * false for the public area.
	 */
	private boolean isReleaseCom = true;
	/**
	 * Only matters in repair mode. When false, the time row is hidden, no time is required, and an
	 * empty time and weekday are sent.
	 */
	private boolean isChooseTime = true;
	/**
	 * Index into BACKGROUNDS, starting at the first image.
	 */
	private int backgroundIndex = 0;

	private ComplainTypeModel selectComplainType;
	private RetVisitAddr.VisitAddrInfo selectAddress;
	/**
	 * Holds "yyyy-MM-dd HH:mm" after a valid pick and stays empty until then. release() tests for
	 * emptiness to tell whether a time was chosen.
	 */
	private String expectTime = "";
	private String weekDay = "";

	private ActionSheet mActionSheet;
	private TakePhotoUtils mTakePhotoUtils;
	private WheelDatePickerDialog mDateTimeDialog;
	private UploadAdapter mUploadAdapter;
	private Bitmap mBitmap;
	/**
	 * Remote URL of the uploaded photo. It is cleared whenever a new photo arrives, so release()
	 * uploads only a bitmap that has no URL yet. A retry after a failed submit reuses the URL and
	 * skips the upload.
	 */
	private String mImgId = "";
	private ReleaseRepairOrComplainElement releaseElement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_repair_or_complain);
		ButterKnife.bind(this);
		// All three extras default to true, so a caller that passes none gets repair mode with
		// both the checkbox and the time row shown.
		isReleaseRepair = getIntent().getBooleanExtra("key_is_release_repair", true);
		isReleaseCom = getIntent().getBooleanExtra("key_is_release_com", true);
		isChooseTime = getIntent().getBooleanExtra("key_is_choose_time", true);
		setStatPageName(isReleaseRepair ? "发布报修" : "发布投诉");
		initView();
		initData();
	}

	private void initView() {
		ViewUtil.visiable(imgBack);
		ViewUtil.visiable(tvSubmit);
		tvSubmit.setText("发布");
		if (isReleaseRepair) {
			tvTitle.setText("报修");
			ViewUtil.visiable(edRepairTitle);
			ViewUtil.gone(containerComplainTitle);
			ViewUtil.visiable(edDescription);
			ViewUtil.gone(edComplainDs);
			ViewUtil.visiable(tvAddress);
			containerExpectTime.setVisibility(isChooseTime ? View.VISIBLE : View.GONE);
		} else {
			tvTitle.setText("投诉");
			ViewUtil.gone(edRepairTitle);
			ViewUtil.visiable(containerComplainTitle);
			ViewUtil.gone(edDescription);
			ViewUtil.visiable(edComplainDs);
			ViewUtil.gone(tvAddress);
			ViewUtil.gone(containerExpectTime);
		}
		// 不发布到公共空间的项目不给选择
		cbIsPublic.setVisibility(isReleaseCom ? View.VISIBLE : View.GONE);
		// The checkbox's initial state follows the same flag: checked when shown, unchecked when
		// hidden.
		cbIsPublic.setChecked(isReleaseCom);
		ivBackground.setImageResource(BACKGROUNDS[backgroundIndex]);
	}

	private void initData() {
		releaseElement = new ReleaseRepairOrComplainElement();
		mUploadAdapter = new UploadAdapter(this, this);
		mTakePhotoUtils = new TakePhotoUtils(this);
		mActionSheet = new ActionSheet(this);
		mActionSheet.setTitle("选择图片");
		mActionSheet.addItem("拍照");
		mActionSheet.addItem("从相册选取");
		mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				if (index == 0) {
					// Both choices ask TakePhotoUtils for a 640 by 640 image. The result comes
					// back through onActivityResult.
					mTakePhotoUtils.takePhoto(640, 640);
				} else if (index == 1) {
					mTakePhotoUtils.selectPhoto(640, 640);
				}
			}
		});
		mActionSheet.setCanceledOnTouchOutside(true);
		mDateTimeDialog = new WheelDatePickerDialog(this);
		// The 15 matches the minute count in the out-of-range toast in onDateTimePick, so the two
		// are kept in step.
		mDateTimeDialog.setDelayInterval(15);
		mDateTimeDialog.setOnDateTimePickListener(this);
	}

	public void back() {
		finish();
	}

	public void selectComplainType() {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		Intent intent = new Intent(this, SelectComplainTypeActivity.class);
		intent.putExtra("key_code_isrepair", isReleaseRepair);
		// Request codes 0 here and 1 for the address are not checked on return. onActivityResult
		// tells the results apart by their extra keys.
		startActivityForResult(intent, 0);
	}

	public void selectAddress() {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		Intent intent = new Intent(this, ChooseAddrActivity.class);
		intent.putExtra("key_is_from_repair_and_complain", true);
		startActivityForResult(intent, 1);
	}

	public void selectExpectTime() {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		mDateTimeDialog.show();
	}

	public void takePicture() {
		mActionSheet.show();
	}

	/**
	 * 轮换背景图
	 */
	public void switchBackBackground() {
		// Wraps after the last image: with four backgrounds the index runs 0, 1, 2, 3 and then
		// back to 0.
		backgroundIndex = (backgroundIndex + 1) % BACKGROUNDS.length;
		ivBackground.setImageResource(BACKGROUNDS[backgroundIndex]);
	}

	@Override
	public void onDateTimePick(boolean inRange, String time) {
		// An out-of-range pick keeps the previous expectTime and weekDay.
		if (!inRange) {
			ToastUtil.shwoBottomToast(this, "报修时间请晚于当前时间15分钟");
			return;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mDateTimeDialog.getPickDate());
		// MONTH is zero-based, so the +1 turns index 2 into "03" after padding. The result is a
		// yyyy-MM-dd string that Utils.getWeek takes for the weekday.
		String ymd = String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		weekDay = Utils.getWeek(ymd);
		// The value sent is "date HH:mm", while the label puts the weekday in parentheses between
		// the date and the time, with no space.
		expectTime = ymd + " " + String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		tvExpectDate.setText(ymd + "(" + weekDay + ")" + String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo results are checked first. When TakePhotoUtils claims the result, the new bitmap
		// replaces any earlier one and mImgId is cleared so that the next release uploads it.
		if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
			mBitmap = mTakePhotoUtils.getBitmap(data);
			mImgId = "";
			ivTakePic.setImageBitmap(mBitmap);
			return;
		}
		// A pick that returns no data, such as a cancel, changes nothing.
		if (data == null) {
			return;
		}
		if (data.hasExtra("ADDR")) {
			selectAddress = (RetVisitAddr.VisitAddrInfo) data.getSerializableExtra("ADDR");
			tvAddress.setText(selectAddress.getUnitName());
		}
		if (data.hasExtra("result_selected_complain_type")) {
			selectComplainType = (ComplainTypeModel) data.getSerializableExtra("result_selected_complain_type");
			tvComplainTitle.setText(selectComplainType.getBusName());
		}
	}

	/**
	 * 检查必填项, 通过后先上传照片(有的话), 再提交
	 */
	public void release() {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		// Checks run in screen order and stop at the first missing field, with one toast naming
		// it.
		if (isReleaseRepair) {
			if (TextUtils.isEmpty(edRepairTitle.getText().toString().trim())) {
				ToastUtil.shwoBottomToast(this, "请输入报修标题");
				return;
			}
			if (TextUtils.isEmpty(edDescription.getText().toString().trim())) {
				ToastUtil.shwoBottomToast(this, "请输入报修描述");
				return;
			}
			if (selectAddress == null) {
				ToastUtil.shwoBottomToast(this, "请选择报修地址");
				return;
			}
			if (isChooseTime && TextUtils.isEmpty(expectTime)) {
				ToastUtil.shwoBottomToast(this, "请选择期望服务时间");
				return;
			}
		} else {
			if (selectComplainType == null) {
				ToastUtil.shwoBottomToast(this, "请选择投诉类型");
				return;
			}
			if (TextUtils.isEmpty(edComplainDs.getText().toString().trim())) {
				ToastUtil.shwoBottomToast(this, "请输入投诉内容");
				return;
			}
		}
		showLoadingDialog();
		// Submit stays disabled until an upload or request failure turns it back on. On success
		// the activity finishes.
		tvSubmit.setEnabled(false);
		// Uploads only when there is a photo without a remote URL. Index 0 is the single task, and
		// the file name depends on the mode.
		if (mBitmap != null && TextUtils.isEmpty(mImgId)) {
			mUploadAdapter.addUploadTask(0, isReleaseRepair ? "repairphoto.jpg" : "complainphoto.jpg", mBitmap);
		} else {
			releaseInformation();
		}
	}

	@Override
	public void onUploadFinished(int index, int statusCode, String remoteURL) {
		LogUtils.i(TAG, "onUploadFinished:" + statusCode + "," + remoteURL);
		// A positive status code counts as failure: the dialog closes, submit is re-enabled and
		// the bitmap is kept for another try. Zero or below stores remoteURL and goes on to
		// submit.
		if (statusCode > 0) {
			dissmissLoadingDialog();
			tvSubmit.setEnabled(true);
			ToastUtil.shwoBottomToast(this, R.string.error_failed);
		} else {
			mImgId = remoteURL;
			releaseInformation();
		}
	}

	private void releaseInformation() {
		releaseElement.setmToken(CacheUtils.getToken());
		if (isReleaseRepair) {
			// Repair takes the address, area, building and project ids from the picked
			// VisitAddrInfo. The complaint branch takes the project id from the cache.
			releaseElement.setIncidentType("Repair");
			releaseElement.setSubject(edRepairTitle.getText().toString().trim());
			releaseElement.setDescription(edDescription.getText().toString().trim());
			releaseElement.setExpectedServiceTime(isChooseTime ? expectTime : "");
			releaseElement.setWeekDay(isChooseTime ? weekDay : "");
			releaseElement.setAddr(selectAddress.getUnitName());
			releaseElement.setAreaId(selectAddress.getUnitId());
			releaseElement.setBuildId(selectAddress.getBuildId());
			releaseElement.setProjectId(selectAddress.getProjectId());
		} else {
			releaseElement.setIncidentType("Cmplain");
			releaseElement.setBusinessName(selectComplainType.getBusName());
			releaseElement.setBusinessCode(selectComplainType.getId());
			releaseElement.setDescription(edComplainDs.getText().toString().trim());
			releaseElement.setProjectId(CacheUtils.getProjectId());
		}
		// Both modes send the checkbox state and the image id, which is empty when no photo was
		// attached.
		releaseElement.setIsreleasepublicarea(cbIsPublic.isChecked());
		releaseElement.setImgId(mImgId);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(releaseElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dissmissLoadingDialog();
				clearToast = false;
				ToastUtil.shwoBottomToast(ReleaseRepairOrComplainActivity.this,
						isReleaseRepair ? "您的报修已经提交,我们会尽快处理" : "您的投诉建议已经提交,我们会尽快处理");
				Intent intent = new Intent();
				// The caller reads result_release_success to learn that a new item was posted.
				intent.putExtra("result_release_success", true);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				tvSubmit.setEnabled(true);
				VolleyErrorHelper.handleError(error, ReleaseRepairOrComplainActivity.this);
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending submit and releases the upload adapter when the screen goes away.
		MyApplication.getInstance().cancelPendingRequests(releaseElement);
		mUploadAdapter.destroy();
	}
}
