/*
 * Runs a single form that creates either a repair request or a complaint; an intent extra picks
 * the mode, and the mode decides which rows are shown, which fields are required and which fields
 * are sent. The complaint type and, for repairs, the address come back from child activities
 * through onActivityResult. Descriptions are typed in, an expected time can be picked from the
 * wheel dialog, and up to three photos are attached through the action sheet. Each input clears an
 * "empty" flag and calls checkEmptyData, which enables the publish button. Publishing uploads
 * pending photos one by one, joins their upload results and sends one Volley request; on success a
 * delayed handler message finishes with a result.
 */
package com.nornenia.community.mifc.repair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.complain.SelectComplainTypeActivity;
import com.nornenia.community.data.ComplainTypeModel;
import com.nornenia.community.data.RetVisitAddr;
import com.nornenia.community.datepicker.WheelDatePickerDialog;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.ReleaseRepairOrComplainElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.most.food.ChooseAddrActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.github.johnpersano.supertoasts.SuperToast;
import com.mifc.o.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 新建报修/投诉表单页
 */
public class NewRepairComplainActivity extends BaseSwipBackAppCompatActivity
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
        WheelDatePickerDialog.OnDateTimePickListener,
        UploadAdapter.UploadFinishedListener{

    private final String TAG = "NewRepairComplainActivity";


    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvSubmit;
    @BindView(R.id.tv_complain_type)
    TextView tvComplainType;
    @BindView(R.id.et_complain_desc)
    EditText etComplainDesc;
    @BindView(R.id.et_repair_desc)
    EditText etRepairDesc;
    @BindView(R.id.tv_pic_title)
    TextView tvPicTitle;
    @BindView(R.id.tv_pic_hint)
    TextView tvPicHint;
    @BindView(R.id.tv_repair_addr)
    TextView tvRepairAddr;
    @BindView(R.id.tv_repair_time)
    TextView tvRepairTime;
    @BindView(R.id.cb_public)
    CheckBox cbIsPublic;
    /**
     * Photo slots, indexed the same as mImageInfos and the click listeners. Only slot 0 starts
     * visible, and each slot that receives a photo reveals the next one.
     */
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPics;

    @BindView(R.id.tv_complain_tag)
    TextView tvComplainTag;


    @BindView(R.id.id_complain_type)
    View vComplainType;
    @BindView(R.id.id_public)
    View vIsPublic;
    @BindView(R.id.id_repair_addr)
    View vRepairAddr;
    @BindView(R.id.id_repair_time)
    View vRepairTime;
    @BindView(R.id.id_space)
    View vSpace;
    /**
     * Read from the "key_is_release_repair" extra and left false (complaint mode) when the extra
     * is absent. It drives the layout, the validation in checkEmptyData and the request fields in
     * releaseInformation.
     */
    private boolean isReleaseRepair = false;      //true : 报修 false:投诉建议
    /**
     * Cleared only when a type comes back in onActivityResult, which also sets
     * selectComplainTypeModel, so the publish button cannot be enabled while that model is still
     * null.
     */
    private boolean isEmptyComplainTitle = true;
    private boolean isEmptyComplainDescription = true;
    /**
     * Tracks the repair description box, while isEmptyComplainDescription tracks the complaint
     * box; each TextWatcher updates only its own flag.
     */
    private boolean isEmptyDescription = true;
    /**
     * Cleared together with the assignment of selectAddress, so repair mode cannot enable
     * publishing before an address exists for releaseInformation to read.
     */
    private boolean isEmptyAddress = true;
    private boolean isEmptyExpectTime = true;
    /**
     * Decides in initView whether the "public" checkbox row is shown; the checkbox state is still
     * sent in every request.
     */
    private boolean ispublish = false;
    /**
     * Read from the "key_is_choose_time" extra with a default of true, and only decides whether
     * the expected time row is visible in repair mode.
     */
    private boolean isDelivery = true;


    private ActionSheet mActionSheet;
    private TakePhotoUtils mTakePhotoUtils;
    private BaseConfirmDialog deleteConfirmDialog;

    private UploadAdapter mUploadAdapter;
    private ReleaseRepairOrComplainElement releaseElement;

    private ComplainTypeModel selectComplainTypeModel;
    private RetVisitAddr.VisitAddrInfo selectAddress;

    /**
     * Slot the user last tapped. ImageClickListener sets it before the action sheet opens, and
     * onActivityResult reads it to learn which slot receives the returned photo.
     */
    private int mImageIndex;
    /**
     * Expected time as "HH:mm", built either in onTimeSet or in onDateTimePick.
     */
    private String expectTime;
    /**
     * Date part of the expected time. onDateSet stores it unpadded ("yyyy-M-d"), and
     * onDateTimePick stores it zero-padded; both forms are passed to Utils.getWeek and to the
     * request.
     */
    private String expectYMD;
    private String weekDay = "";

    /**
     * Both formats use the default locale and time zone; dateFormat compares whole days and
     * detailFormat compares exact times.
     */
    private DateFormat dateFormat;
    private DateFormat detailFormat;

    private Calendar calendar;
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;
    private WheelDatePickerDialog mDateTimeDialog;

    private Date currentDate;
    private Date selectDate;

    private static final String TIMEPICKER_TAG = "timepicker";
    /**
     * Parallel to ivPics; entries are created lazily the first time a slot gets a photo. A null or
     * empty result marks a photo that still needs uploading.
     */
    private ImageInfo[] mImageInfos = new ImageInfo[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc_new_repair_complain);
        ButterKnife.bind(this);
        clearToast = false;
        // initData must run before setStatPageName and initView, because both read isReleaseRepair
        // from the intent.
        initData();
        if (isReleaseRepair) {
            setStatPageName("新建报修");
        }else {
            setStatPageName("新建投诉");
        }
        initView();
        initEvent();

    }

    /**
     * Reads the mode extras, builds the date formats, and creates the upload adapter with this
     * activity as its finish listener, so upload results arrive in onUploadFinished.
     */
    private void initData() {
        releaseElement = new ReleaseRepairOrComplainElement();
        if (getIntent().hasExtra("key_is_release_repair")) {
            isReleaseRepair = getIntent().getBooleanExtra("key_is_release_repair", false);
        }
        getIntent().hasExtra("key_is_release_com");
        if (getIntent().hasExtra("key_is_choose_time")) {
            isDelivery = getIntent().getBooleanExtra("key_is_choose_time", true);
        }
        this.calendar = Calendar.getInstance();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.detailFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mUploadAdapter = new UploadAdapter(this, this);
    }

    /**
     * Both modes show the type row and only the first photo slot. Repair mode adds the repair
     * description, address and optional time rows; complaint mode shows the complaint description
     * and the picture title. Publish starts disabled until checkEmptyData enables it.
     */
    private void initView() {
        ViewUtil.visiable(imgBack);
        if (isReleaseRepair) {
            tvTitle.setText("新建报修");
            ViewUtil.visiable(vComplainType);
            tvComplainTag.setText("报修类型");
            ViewUtil.gone(etComplainDesc);
            ViewUtil.visiable(etRepairDesc);

            ViewUtil.gone(tvPicTitle);
            ViewUtil.visiable(tvPicHint);
            ViewUtil.visiable(vRepairAddr);

            vRepairTime.setVisibility(isDelivery ? View.VISIBLE : View.GONE);
            ViewUtil.visiable(vSpace);


            ViewUtil.gone(ivPics[1]);
            ViewUtil.gone(ivPics[2]);


        } else {
            tvTitle.setText("新建投诉");
            ViewUtil.visiable(vComplainType);
            tvComplainTag.setText("投诉类型");
            ViewUtil.visiable(etComplainDesc);
            ViewUtil.gone(etRepairDesc);

            ViewUtil.visiable(tvPicTitle);
            ViewUtil.gone(tvPicHint);
            ViewUtil.gone(vRepairAddr);

            ViewUtil.gone(vRepairTime);
            ViewUtil.gone(vSpace);

            ViewUtil.gone(ivPics[1]);
            ViewUtil.gone(ivPics[2]);

        }
        ViewUtil.visiable(tvSubmit);
        tvSubmit.setText("发布");
        tvSubmit.setEnabled(false);

        if (ispublish) {
            vIsPublic.setVisibility(View.VISIBLE);
        }
        else {
            vIsPublic.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_save_action_bar_top)
    public void release(){

        // Ignores a quick second tap, so a second upload chain is not started while one is
        // running.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // Starts the upload chain; the request itself is sent only once uploadPicture finds no
        // pending photo.
        uploadPicture();
    }

    @OnClick({R.id.id_complain_type})
    public void selectComplainType(){
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // Request codes 0 and 1 are not checked in onActivityResult; results are told apart by
        // their extra keys instead.
        Intent intent = new Intent(this,SelectComplainTypeActivity.class);
        intent.putExtra("key_code_isrepair",isReleaseRepair);
        startActivityForResult(intent,0);
    }

    @OnClick({R.id.id_repair_addr})
    public void selectAddress(){
        if (Utils.isFastDoubleClick()) {
            return;
        }

        Intent intent = new Intent(this,ChooseAddrActivity.class);
        intent.putExtra("key_is_from_repair_and_complain",true);
        startActivityForResult(intent,1);

    }
    @OnClick({R.id.id_repair_time})
    public void selectExpectTime(){
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // The wheel dialog is built in initEvent and reports back through onDateTimePick.
        mDateTimeDialog.show();
    }

    /**
     * Gives each photo slot click and long-click listeners that carry the slot's index. It hooks
     * the description watchers to the empty flags, builds the photo action sheet and the date,
     * time and wheel pickers, and must run after ButterKnife.bind because it uses bound views.
     */
    private void initEvent() {
        int i = 0;
        for(; i < ivPics.length; ++i) {
            ivPics[i].setOnClickListener(new ImageClickListener(i));
            ivPics[i].setOnLongClickListener(new ImageLongClickListener(i));
        }
        etComplainDesc.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                NewRepairComplainActivity.this.isEmptyComplainDescription = TextUtils.isEmpty(editable.toString());
                NewRepairComplainActivity.this.checkEmptyData();
            }
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        etRepairDesc.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                NewRepairComplainActivity.this.isEmptyDescription = TextUtils.isEmpty(editable.toString());
                NewRepairComplainActivity.this.checkEmptyData();
            }
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });

        mActionSheet = new ActionSheet(this);
        mActionSheet.setTitle("选择图片");
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Item 0 takes a photo and item 1 picks one from the album, both at a 640 by 640
                // size; the result returns through onActivityResult.
                if ( index == 0 ) {
                    mTakePhotoUtils.takePhoto(640, 640);
                }
                else if ( index == 1 ) {
                    mTakePhotoUtils.selectPhoto(640, 640);
                }
            }
        });
        mActionSheet.setCanceledOnTouchOutside(true);

        // Created after the sheet listener that uses it, which works because that listener only
        // runs when the user taps a sheet item.
        mTakePhotoUtils = new TakePhotoUtils(this);

        // Both pickers start at the current date and time held in calendar.
        this.datePickerDialog = DatePickerDialog.newInstance(this, this.calendar.get(Calendar.YEAR),
                this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH), true);
        this.datePickerDialog.setVibrate(true);
        this.datePickerDialog.setYearRange(1985, 2028);
        this.datePickerDialog.setCloseOnSingleTapDay(false);

        this.timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                this.calendar.get(Calendar.MINUTE), false, false);
        this.timePickerDialog.setVibrate(true);
        this.timePickerDialog.setCloseOnSingleTapMinute(false);

        mDateTimeDialog = new WheelDatePickerDialog(this);
        mDateTimeDialog.setDelayInterval(15);
        mDateTimeDialog.setMinuteIncrease(30);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);
    }

    /**
     * inMonth is zero-based, so a month index of 2 is written as "3", and day and month are not
     * zero-padded. Today is rebuilt the same way and both are parsed at midnight, so choosing
     * today passes the check and only earlier days get the toast. A valid day stores expectYMD and
     * weekDay, then opens the time picker starting at the current hour and minute.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int inYear, int inMonth, int inDay) {
        StringBuilder expectTimeBuilder = new StringBuilder();
        expectTimeBuilder.append(inYear);
        expectTimeBuilder.append("-");
        expectTimeBuilder.append(inMonth + 1);
        expectTimeBuilder.append("-");
        expectTimeBuilder.append(inDay);

        try {
            Calendar c = Calendar.getInstance();
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH) + 1;
            int d = c.get(Calendar.DAY_OF_MONTH);
            currentDate = this.dateFormat.parse(y + "-" + m + "-" + d);
            selectDate = this.dateFormat.parse(expectTimeBuilder.toString());
            if (selectDate.getTime() < this.currentDate.getTime()) {
                ToastUtil.shwoBottomToast(this, "报修时间请晚于当前时间15分钟");
            } else {
                this.expectYMD = expectTimeBuilder.toString();
                this.weekDay = Utils.getWeek(this.expectYMD);
                c = Calendar.getInstance();
                int currentHour = c.get(Calendar.HOUR_OF_DAY);
                int currentMinute = c.get(Calendar.MINUTE);
                this.timePickerDialog.setStartTime(currentHour, currentMinute);
                this.timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        // Zero-pads single digits, so hour 9 and minute 5 give "09:05", and hour 14 and minute 30
        // give "14:30".
        if ( hourOfDay < 10 ) {
            if (minute < 10) {
                expectTime = "0" + hourOfDay + ":0" + minute;
            } else {
                expectTime = "0" + hourOfDay + ":" + minute;
            }
        } else {
            if (minute < 10) {
                expectTime = hourOfDay + ":0" + minute;
            } else {
                expectTime = hourOfDay + ":" + minute;
            }
        }


        try {
            Calendar c = Calendar.getInstance();
            // Relies on onDateSet having stored expectYMD first. Any parse failure is only
            // printed, and the time row stays unchanged.
            selectDate = this.detailFormat.parse(expectYMD + " " + expectTime + ":00");
            LogUtils.i(TAG, "selectDate.getTime() - currentDate.getTime():" + (selectDate.getTime() - c.getTime().getTime()));
            // Rejects a time one minute or more in the past: a difference of -60000 ms or less
            // shows the toast, while a time 30 seconds ago (-30000) is accepted.
            if (selectDate.getTime() - c.getTime().getTime()  <= -1 * 60 * 1000) {
                ToastUtil.shwoBottomToast(this, "报修时间请晚于当前时间15分钟");
            } else {
                tvRepairTime.setText(expectYMD + "(" + weekDay + ")" + expectTime);
                isEmptyExpectTime = false;
                checkEmptyData();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDateTimePick(boolean result, String expectValue) {


        if(result == true) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(mDateTimeDialog.getPickDate());
            expectYMD = String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            weekDay = Utils.getWeek(expectYMD);
            expectTime = String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
            tvRepairTime.setText(expectYMD + "(" + weekDay + ")" + expectTime);
            isEmptyExpectTime = false;

            checkEmptyData();
        }
        else {
            ToastUtil.shwoBottomToast(this, "报修时间请晚于当前时间15分钟");
        }
    }

    /**
     * Repair mode needs a type, a description and an address, and both isDelivery branches test
     * those same three flags. Complaint mode needs a type and a complaint description. The button
     * is recomputed from all flags on every change.
     */
    private void checkEmptyData() {
        if (isReleaseRepair) {
            if (isDelivery) {
                if (isEmptyComplainTitle || isEmptyDescription || isEmptyAddress ) {
                    tvSubmit.setEnabled(false);
                } else {
                    tvSubmit.setEnabled(true);
                }
            } else {
                if (isEmptyComplainTitle || isEmptyDescription || isEmptyAddress ) {
                    tvSubmit.setEnabled(false);
                } else {
                    tvSubmit.setEnabled(true);
                }
            }

        }else {
            if (isEmptyComplainTitle || isEmptyComplainDescription) {
                tvSubmit.setEnabled(false);
            }else {
                tvSubmit.setEnabled(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo results are offered to TakePhotoUtils first. When it accepts one, the bitmap goes
        // into the slot chosen by mImageIndex.
        if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
            if( mImageInfos[mImageIndex] == null ) {
                mImageInfos[mImageIndex] = new ImageInfo();
            }
            mImageInfos[mImageIndex].bitmap = mTakePhotoUtils.getBitmap(data);
            // Clearing result marks a replaced photo as not yet uploaded, so uploadPicture will
            // send the new bitmap.
            mImageInfos[mImageIndex].result = null;

            ivPics[mImageIndex].setImageBitmap(mImageInfos[mImageIndex].bitmap);
            // Showing the next slot lets photos be added one after another: a photo in slot 0
            // reveals slot 1, and a photo in slot 1 reveals slot 2.
            int nextIndex = mImageIndex + 1;
            if( nextIndex < ivPics.length ) {
                ViewUtil.visiable(ivPics[nextIndex]);
            }
        }

        // These checks run for any result with data, whatever the request code, so each child
        // activity is recognised only by the extra key it returns.
        if (data != null) {
            if (data.hasExtra("ADDR")) {
                this.selectAddress = (RetVisitAddr.VisitAddrInfo) data.getSerializableExtra("ADDR");
                // Only the unit name is shown here; releaseInformation later sends the unit,
                // building and project ids of the same object.
                tvRepairAddr.setText(selectAddress.getUnitName());
                isEmptyAddress = false;
                LogUtils.i(TAG, "selectAddress:" + selectAddress.toString());
                checkEmptyData();
            }
            if (data.hasExtra("result_selected_complain_type")) {
                this.selectComplainTypeModel = (ComplainTypeModel) data.getSerializableExtra("result_selected_complain_type");
                // The label matches what releaseInformation sends: getVal for repairs and
                // getBusName for complaints.
                tvComplainType.setText(isReleaseRepair ?
                        this.selectComplainTypeModel.getVal() : this.selectComplainTypeModel.getBusName());
                isEmptyComplainTitle = false;
                checkEmptyData();
            }
        }

    }

    /**
     * Each call uploads at most one photo: the first slot with a bitmap but no result is queued,
     * and the method returns. onUploadFinished stores the result and calls back in, until no slot
     * is pending. With photos in slots 0 and 2, the order is upload 0, upload 2, then the request.
     * With no photos the request is sent right away with an empty id string.
     */
    private void uploadPicture() {
        showLoadingDialog();
        //存在需要上传的图片
        for( int i = 0; i < mImageInfos.length; ++i ) {
            if( mImageInfos[i] != null && mImageInfos[i].bitmap != null && TextUtils.isEmpty(mImageInfos[i].result) ) {
                if (isReleaseRepair) {
                    this.mUploadAdapter.addUploadTask(i, "repairphoto.jpg", mImageInfos[i].bitmap);
                } else {
                    this.mUploadAdapter.addUploadTask(i, "complainphoto.jpg", mImageInfos[i].bitmap);
                }
                // Returning here keeps uploads strictly sequential; already uploaded slots are
                // skipped on later calls, so publishing again after a failure re-sends only the
                // missing ones.
                return;
            }
        }
        String imageInfo = getImageId();
        releaseInformation(imageInfo);
    }

    @Override
    public void onUploadFinished(int index, int resultCode, String result) {
        LogUtils.i(TAG, "resultCode:" + index + ",result:" + result);
        if( resultCode > 0 ) {
            dissmissLoadingDialog();
            ToastUtil.shwoBottomToast(this, R.string.error_failed);
        }
        else {
            mImageInfos[index].result = result;
            uploadPicture();
        }
    }

    /**
     * Joins the upload results in slot order, with commas only between them; results "a" and "b"
     * in slots 0 and 2 give "a,b", and no photos give "".
     */
    private String getImageId() {
        String imageId = "";
        for( int i = 0; i < mImageInfos.length; ++i ) {
            if( mImageInfos[i] != null && mImageInfos[i].bitmap != null && !TextUtils.isEmpty(mImageInfos[i].result) ) {
                if( !TextUtils.isEmpty(imageId) ) {
                    imageId += ",";
                    imageId += mImageInfos[i].result;
                }
                else {
                    imageId = mImageInfos[i].result;
                }
            }
        }
        return imageId;
    }

    /**
     * Fills the shared request element and queues it. Repair mode takes the subject and archive
     * type from the type value, and the address and ids from selectAddress. Complaint mode takes
     * the business name and code from the type and the project id from the cache. Both send the
     * public flag and the joined image ids.
     */
    private void releaseInformation(String imgId) {
        this.releaseElement.setmToken(CacheUtils.getToken());
        if (isReleaseRepair) {
            this.releaseElement.setIncidentType("Repair");
            this.releaseElement.setSubject(this.selectComplainTypeModel.getVal());
            this.releaseElement.setWeekDay(weekDay);
            this.releaseElement.setArchiveType(this.selectComplainTypeModel.getVal());
            this.releaseElement.setDescription(this.etRepairDesc.getText().toString());
            // The expected time is sent only when both parts exist; otherwise an empty string is
            // sent.
            if ( !TextUtils.isEmpty(expectYMD) &&  !TextUtils.isEmpty(expectTime) ) {
                this.releaseElement.setExpectedServiceTime(expectYMD + " " + expectTime);
            }else {
                this.releaseElement.setExpectedServiceTime("");
            }
            this.releaseElement.setAddr(this.selectAddress.getUnitName());
            this.releaseElement.setAreaId(this.selectAddress.getUnitId());
            this.releaseElement.setBuildId(this.selectAddress.getBuildId());
            this.releaseElement.setProjectId(this.selectAddress.getProjectId());
        }else {
            this.releaseElement.setIncidentType("Cmplain");
            this.releaseElement.setBusinessName(this.selectComplainTypeModel.getBusName());
            this.releaseElement.setBusinessCode(this.selectComplainTypeModel.getId());
            this.releaseElement.setDescription(this.etComplainDesc.getText().toString());
            this.releaseElement.setProjectId(CacheUtils.getProjectId());
        }
        this.releaseElement.setIsreleasepublicarea(this.cbIsPublic.isChecked());
        this.releaseElement.setImgId(imgId);
        // onDestroy passes this same element to cancelPendingRequests, so a request still pending
        // is dropped when the screen goes away.
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(this.releaseElement, new Response.Listener<String>() {

            // On success it hides the loading dialog, stores the address for next time and shows a
            // mode-specific toast. Finishing is delayed by 1500 ms so the toast can be seen before
            // the screen closes.
            @Override
            public void onResponse(String result) {
                LogUtils.i(TAG, "提交投诉报修:" + result);
                NewRepairComplainActivity.this.dissmissLoadingDialog();
                PreferencesUtils.saveRepairHistoryAddr(NewRepairComplainActivity.this, selectAddress);
                SuperToast.cancelAllSuperToasts();
                if (isReleaseRepair) {
                    ToastUtil.shwoBottomToast(NewRepairComplainActivity.this, "您的报修已经提交,我们会尽快处理");
                }else {
                    ToastUtil.shwoBottomToast(NewRepairComplainActivity.this, "您的投诉建议已经提交,我们会尽快处理");
                }
                NewRepairComplainActivity.this.mHandler.sendEmptyMessageDelayed(MESSAGE_FINISH, 1500);
            }
        }, new Response.ErrorListener() {

            // On failure the helper reports the error, the loading dialog closes and the submit
            // view is made clickable again for another try.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyErrorHelper.handleError(volleyError, NewRepairComplainActivity.this);
                NewRepairComplainActivity.this.dissmissLoadingDialog();
                NewRepairComplainActivity.this.tvSubmit.setClickable(true);
            }
        }));
    }

    /**
     * Removing the pending finish message stops handleMessage from calling setResult and finish
     * after destruction. Destroying the upload adapter releases its work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().cancelPendingRequests(this.releaseElement);
        if (this.mHandler != null) {
            this.mHandler.removeMessages(MESSAGE_FINISH);
        }
        mUploadAdapter.destroy();
    }
    private final int MESSAGE_FINISH = 1;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread's looper. On MESSAGE_FINISH it returns RESULT_OK with "result_release_success" set to
     * true.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_FINISH) {
                Intent intent = new Intent();
                intent.putExtra("result_release_success", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Remembers its slot in mImageIndex before opening the action sheet, so the photo that comes
     * back lands in the tapped slot.
     */
    class ImageClickListener implements View.OnClickListener {
        private int mIndex;

        public ImageClickListener(int index) {
            this.mIndex = index;
        }

        @Override
        public void onClick(View v) {
            mImageIndex = mIndex;
            mActionSheet.show();
        }
    }

    /**
     * A long press on an empty slot is consumed and does nothing. On a filled slot it asks for
     * confirmation and then recycles that bitmap.
     */
    class ImageLongClickListener implements View.OnLongClickListener {
        private int mIndex;

        public ImageLongClickListener(int index) {
            this.mIndex = index;
        }

        @Override
        public boolean onLongClick(View v) {
            if( mImageInfos[mIndex] == null || mImageInfos[mIndex].bitmap == null ) {
                return true;
            }

            deleteConfirmDialog = new BaseConfirmDialog(NewRepairComplainActivity.this);
            deleteConfirmDialog.setConfirmButton(getString(R.string.btn_cancel), getString(R.string.btn_confirm));
            deleteConfirmDialog.setConfirmInfo(getString(R.string.tv_delete_confirm));
            deleteConfirmDialog.setConfirmTitle("删除照片");
            deleteConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(boolean confirm) {
                    if( confirm ) {
                        if( mImageInfos[mIndex] != null && mImageInfos[mIndex].bitmap != null ) {
                            mImageInfos[mIndex].bitmap.recycle();
                            mImageInfos[mIndex].bitmap = null;
                        }

                        // shift the following pictures forward and clear the freed slots
                        for( int i = mIndex; i < ivPics.length; i++ ) {
                            int next = i + 1;
                            if( next < ivPics.length && mImageInfos[next] != null && mImageInfos[next].bitmap != null ) {
                                mImageInfos[i].bitmap = mImageInfos[next].bitmap;
                                mImageInfos[i].result = mImageInfos[next].result;

                                ivPics[i].setImageBitmap(mImageInfos[i].bitmap);
                            }
                            else {
                                if( mImageInfos[i] != null ) {
                                    mImageInfos[i].bitmap = null;
                                    mImageInfos[i].result = null;
                                }

                                ivPics[i].setImageResource(0);

                                if( next < ivPics.length ) {
                                    ViewUtil.gone(ivPics[next]);
                                }
                            }
                        }
                    }
                }
            });
            deleteConfirmDialog.show();
            return true;
        }
    }

    /**
     * Pairs a slot's local bitmap with the upload result that onUploadFinished stores for it;
     * getImageId collects that result into the request.
     */
    class ImageInfo {
        public Bitmap bitmap;
        public String result;
    }
}
