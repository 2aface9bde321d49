/*
 * Android screen for filing a new complaint. The user picks a complaint type and an address on
 * other screens, types a description, and may add an expected handling time and up to three
 * photos. Pressing 发布 checks the required fields, then uploads the photos one at a time through
 * UploadAdapter; each upload callback re-enters the same loop until every photo has a server
 * result. Those results are then joined into one image-id string and sent with the form in a
 * Volley request. On success the screen finishes after a short delay and returns a success flag to
 * its caller.
 */
package com.nornenia.community.mifc2.suggest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.nornenia.community.data.ComplainTypeModel;
import com.nornenia.community.data.RetVisitAddr;
import com.nornenia.community.datepicker.WheelDatePickerDialog;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc2.suggest.download.ReleaseComplainElement;
import com.nornenia.community.most.food.ChooseAddrActivity;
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
 * 新建投诉Activity
 */
public class ComplainAddActivity extends BaseSwipBackAppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
        WheelDatePickerDialog.OnDateTimePickListener, UploadAdapter.UploadFinishedListener {
    private final String TAG = "ComplainAddActivity";

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;//返回
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;//标题
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvSubmit;// 发布
    @BindView(R.id.tv_complain_tag)
    TextView tvComplainTag;// 投诉编号
    @BindView(R.id.tv_complain_type)
    TextView tvComplainType;//投诉类型
    @BindView(R.id.et_complain_desc)
    EditText etComplainDesc;// 投拆描述
    @BindView(R.id.tv_repair_addr)
    TextView tvRepairAddr;//地址
    @BindView(R.id.tv_repair_time)
    TextView tvRepairTime;//期望处理时间

    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPics;// 照片墙
    @BindViews({R.id.iv_close1, R.id.iv_close2, R.id.iv_close3})
    View[] ivCloses;// 照片墙删除按钮
    @BindViews({R.id.id_pic1, R.id.id_pic2, R.id.id_pic3})
    View[] vPics;// 照片墙布局
    @BindView(R.id.id_complain_type)
    View vComplainType;// 投诉类型
    @BindView(R.id.id_repair_addr)
    View vRepairAddr;//地址
    @BindView(R.id.id_repair_time)
    View vRepairTime;//期望处理时间

    /**
     * These flags flip when the matching field gets a value, and each change calls checkEmptyData;
     * release() does its own checks and does not read them.
     */
    private boolean isEmptyComplainTitle = true;//投诉Title含空
    private boolean isEmptyComplainDescription = true;//投诉description含空
    private boolean isEmptyDescription = true;
    private boolean isEmptyAddress = true;
    private boolean isEmptyExpectTime = true;

    private BaseConfirmDialog deleteConfirmDialog;
    private ActionSheet mActionSheet;
    private TakePhotoUtils mTakePhotoUtils;
    /**
     * Photo slot that the next camera or gallery result fills. ImageClickListener sets it just
     * before opening the action sheet, and onActivityResult reads it.
     */
    private int mImageIndex;

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private static final String TIMEPICKER_TAG = "timepicker";
    private DateFormat dateFormat;
    private Date selectDate;// 选择的日期
    private Date currentDate;// 当前日期
    private Calendar calendar;
    private DateFormat detailFormat;
    private String weekDay = "";
    private String expectYMD;
    private String expectTime;
    private ComplainTypeModel selectComplainTypeModel;// 选择的投顺类型
    private RetVisitAddr.VisitAddrInfo selectAddress;//选择的投诉地址
    private ReleaseComplainElement releaseElement;

    private WheelDatePickerDialog mDateTimeDialog;
    /**
     * Three slots that line up with ivPics, ivCloses and vPics by index. A slot stays null until
     * its first photo; a null or empty result means that photo has not been uploaded yet.
     */
    private ImageInfo[] mImageInfos = new ImageInfo[3];
    /**
     * A picked photo plus the string the upload returned for it, which getImageId later uses as
     * that photo's id.
     */
    class ImageInfo{
        public Bitmap bitmap;
        public String result;
    }
    private UploadAdapter mUploadAdapter;        //上传图片助手类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc2_complain_add);
        // Binding must come before the init calls, since they touch the bound views. initData must
        // run before initEvent, because the pickers read calendar and onUploadFinished depends on
        // mUploadAdapter.
        ButterKnife.bind(this);
        clearToast = false;
        initData();
        setStatPageName("新建投诉");
        initView();
        initEvent();
    }

    private void initData() {
        releaseElement = new ReleaseComplainElement();
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        detailFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mUploadAdapter = new UploadAdapter(this, this);
    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("新建投诉");

        ViewUtil.visiable(tvSubmit);
        tvSubmit.setTextColor(getResources().getColor(R.color.mifc2_yellow));
        tvSubmit.setText("发布");
        tvSubmit.setEnabled(true);

        // Only the first photo slot shows at start; onActivityResult reveals the next slot each
        // time one is filled.
        ViewUtil.gone(vPics[1]);// 隐藏2、3张照片墙
        ViewUtil.gone(vPics[2]);
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {// 返回
        finish();
    }

    @OnClick(R.id.tv_save_action_bar_top)
    public void release() {// 发布
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // Type, description and address are required, checked in this order, and the first one
        // missing stops with a toast. Expected time is optional: releaseInformation sends an empty
        // string for it.
        if (selectComplainTypeModel == null) {// 没有选择投诉项
            ToastUtil.shwoBottomToast(this, "请选择投诉类型");
            return;
        }

        // The description is trimmed here, so text made only of spaces is refused.
        if (TextUtils.isEmpty(etComplainDesc.getText().toString().trim())) {// 投诉描述为空
            ToastUtil.shwoBottomToast(this, "请输入投诉内容");
            return;
        }

        if (selectAddress == null) {// 选择的投诉地址为空
            ToastUtil.shwoBottomToast(this, "请选择投诉位置");
            return;
        }
        // Nothing is posted yet; the request goes out only after uploadPicture finds every photo
        // uploaded.
        uploadPicture();
    }

    @OnClick(R.id.id_complain_type)
    public void selectComplainType() {// 选择投顺类型
        if (Utils.isFastDoubleClick()) {
            return;
        }

        Intent intent = new Intent(this, ComplainTypeActivity.class);
        intent.putExtra("key_code_isrepair", false);
        // onActivityResult tells the results apart by their extras, not by this request code.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.id_repair_addr)
    public void selectAddress() {//选择投诉地址
        if (Utils.isFastDoubleClick()) {
            return;
        }

        Intent intent = new Intent(this, ChooseAddrActivity.class);
        intent.putExtra("key_is_from_repair_and_complain", true);
        startActivityForResult(intent, 1);

    }

    @OnClick(R.id.id_repair_time)
    public void selectExpectTime() {// 日期选择器
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // mDateTimeDialog is built in initEvent, so this click needs initEvent to have run; its
        // pick is reported to onDateTimePick.
        mDateTimeDialog.show();
    }

    private void initEvent() {

        for (int i = 0; i < ivPics.length; i++) {
            ivPics[i].setOnClickListener(new ImageClickListener(i));
            // The close button of slot i gets a listener that deletes photo i after confirmation.
            ivCloses[i].setOnClickListener(new ImageLongClickListener(i));
        }
        etComplainDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty string counts as empty here, with no trimming.
                isEmptyComplainDescription = TextUtils.isEmpty(s.toString());
                checkEmptyData();
            }
        });

        mActionSheet = new ActionSheet(this);
        mActionSheet.setTitle("选择图片");
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Item 0 takes a new photo and item 1 picks one from the gallery, both asking for
                // 640 by 640; the result comes back through onActivityResult.
                if (index == 0) {
                    mTakePhotoUtils.takePhoto(640, 640);
                } else if (index == 1) {
                    mTakePhotoUtils.selectPhoto(640, 640);
                }
            }
        });
        mActionSheet.setCanceledOnTouchOutside(true);
        mTakePhotoUtils = new TakePhotoUtils(this);

        // Starts on today's date and lets the year run from 1985 to 2028; a chosen date arrives in
        // onDateSet.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        datePickerDialog.setVibrate(true);
        datePickerDialog.setYearRange(1985, 2028);
        datePickerDialog.setCloseOnSingleTapDay(false);
        timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), false, false);
        timePickerDialog.setVibrate(true);
        timePickerDialog.setCloseOnSingleTapMinute(false);

        mDateTimeDialog = new WheelDatePickerDialog(this);
        mDateTimeDialog.setDelayInterval(15);//延时15分钟
        mDateTimeDialog.setMinuteIncrease(30);//30分钟一个阶段
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        int realYear, realMonth, realDay;
        realYear = year;
        // The picker's month is zero-based; monthOfYear 2 with day 7 gives the unpadded string
        // "...-3-7", which the yyyy-MM-dd parse still reads as March 7.
        realMonth = monthOfYear + 1;
        realDay = dayOfMonth;
        String selectDateString = realYear + "-" + realMonth + "-" + realDay;
        try {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            currentDate = dateFormat.parse(currentYear + "-" + currentMonth + "-" + currentDay);
            selectDate = dateFormat.parse(selectDateString);

            if (selectDate.getTime() < currentDate.getTime()) {
                ToastUtil.shwoBottomToast(this, "期望处理时间请晚于当前时间15分钟");
                return;
            }
            // expectYMD keeps the unpadded form, and onTimeSet appends the time to it.
            expectYMD = selectDateString;
            weekDay = Utils.getWeek(expectYMD);

            Calendar currentTime = Calendar.getInstance();
            int hour = currentTime.get(Calendar.HOUR_OF_DAY);
            int minute = currentTime.get(Calendar.MINUTE);
            // The time picker starts at the current hour and minute.
            timePickerDialog.setStartTime(hour, minute);
            timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        if (hourOfDay < 10) {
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
            Calendar calendar = Calendar.getInstance();
            // Needs onDateSet to have set expectYMD first, or the parse fails and only a stack
            // trace is printed.
            selectDate = detailFormat.parse(expectYMD + " " + expectTime + ":00");
            LogUtils.i(TAG,"selectDate.getTime() - currentDate.getTime():" + (selectDate.getTime() - calendar.getTime().getTime()));
            // Rejects only times a full minute or more before now: a pick 60 seconds back is
            // refused, while one 30 seconds back is accepted.
            if (selectDate.getTime() - calendar.getTime().getTime() <= -1000 * 60) {
                ToastUtil.shwoBottomToast(this, "期望处理时间请晚于当前时间15分钟");
            } else {
                String time = expectYMD + "(" + weekDay + ")" + expectTime;
                tvRepairTime.setText(time);
                isEmptyExpectTime = false;
                checkEmptyData();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // activityResult reports whether this result is a photo. If so the photo goes into the
        // chosen slot, its result is cleared so a replaced photo gets uploaded again, its close
        // button shows, and the next slot becomes visible.
        if (mTakePhotoUtils.activityResult(requestCode, resultCode, intent)) {
            if (mImageInfos[mImageIndex] == null)
                mImageInfos[mImageIndex] = new ImageInfo();
            mImageInfos[mImageIndex].bitmap = mTakePhotoUtils.getBitmap(intent);
            mImageInfos[mImageIndex].result = null;
            ivPics[mImageIndex].setImageBitmap(mImageInfos[mImageIndex].bitmap);
            ViewUtil.visiable(ivCloses[mImageIndex]);
            if (mImageIndex + 1 < ivPics.length) {
                ViewUtil.visiable(vPics[mImageIndex + 1]);
            }
        }
        // The address and type results are found by their extras, so either one works whatever
        // request code came back.
        if (intent != null) {
            if (intent.hasExtra("ADDR")) {//选择投诉地址
                selectAddress = (RetVisitAddr.VisitAddrInfo) intent.getSerializableExtra("ADDR");//投诉地址
                tvRepairAddr.setText(selectAddress.getUnitName());
                isEmptyAddress = false;
                LogUtils.i(TAG, "selectAddress:" + selectAddress.toString());
                checkEmptyData();
            }
            if (intent.hasExtra("result_selected_complain_type")) {//选择投诉类型
                selectComplainTypeModel = (ComplainTypeModel) intent.
                        getSerializableExtra("result_selected_complain_type");
                tvComplainType.setText(selectComplainTypeModel.getVal());
                isEmptyComplainTitle = false;
                checkEmptyData();
            }
        }
    }

    class ImageClickListener implements View.OnClickListener {

        private int mIndex;

        public ImageClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            mImageIndex = mIndex;
            mActionSheet.show();
        }
    }

    class ImageLongClickListener implements View.OnClickListener {

        private int mIndex;

        public ImageLongClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // An empty slot has nothing to delete, so no dialog appears.
            if (mImageInfos[mIndex] == null || mImageInfos[mIndex].bitmap == null)
                return;
            deleteConfirmDialog = new BaseConfirmDialog(ComplainAddActivity.this);
            // Passes the cancel label, then the confirm label; onConfirmClick gets true only for
            // confirm.
            deleteConfirmDialog.setConfirmButton(getString(R.string.btn_cancel), getString(R.string.btn_confirm));
            deleteConfirmDialog.setConfirmInfo(getString(R.string.tv_delete_confirm));
            deleteConfirmDialog.setConfirmTitle("删除照片");
            deleteConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(boolean result) {
                    if (result)//删除
                    {
                        if (mImageInfos[mIndex] != null && mImageInfos[mIndex].bitmap != null){
                            // The deleted bitmap is recycled first; the loop below then overwrites
                            // this slot.
                            mImageInfos[mIndex].bitmap.recycle();
                            mImageInfos[mIndex].bitmap = null;
                        }
                        // 后面的照片依次前移，最后一张清空
                        int next;
                        // Each later photo moves down one slot, and the first slot without a
                        // following photo is cleared, with its close button and the slot layout
                        // after it hidden. With slots 0, 1 and 2 filled, deleting slot 0 moves 1
                        // to 0 and 2 to 1, then clears slot 2, which stays visible as the empty
                        // add slot.
                        for (int index = mIndex; index < ivPics.length; index = next) {
                            next = index + 1;
                            if (next < ivPics.length && mImageInfos[next] != null && mImageInfos[next].bitmap != null) {
                                // Bitmap and upload result move together, so an already uploaded
                                // photo is not sent again.
                                mImageInfos[index].bitmap = mImageInfos[next].bitmap;
                                mImageInfos[index].result = mImageInfos[next].result;
                                ivPics[index].setImageBitmap(mImageInfos[index].bitmap);
                            } else if (mImageInfos[index] != null) {
                                mImageInfos[index].bitmap = null;
                                mImageInfos[index].result = null;
                                ivPics[index].setImageResource(0);
                                ViewUtil.gone(ivCloses[index]);
                                if (next < ivPics.length)
                                    ViewUtil.gone(vPics[next]);
                            }
                        }
                    }
                }
            });
            deleteConfirmDialog.show();
        }
    }

    private void checkEmptyData() {
    }

    private void uploadPicture(){
        // Runs again after every successful upload and shows the loading dialog each time.
        showLoadingDialog();
        // Queues only the first photo that still lacks a result, passing the slot index as the
        // code, then returns. With photos in slots 0 and 1: the first call uploads 0, its callback
        // leads to uploading 1, and the third call finds nothing left and posts the complaint.
        for (int i = 0; i < mImageInfos.length; i++) {
            if (mImageInfos[i] != null && mImageInfos[i].bitmap != null) {
                if (TextUtils.isEmpty(mImageInfos[i].result)) {
                    mUploadAdapter.addUploadTask(i,"complainphoto.jpg",mImageInfos[i].bitmap);
                    return;
                }
            }
        }
        releaseInformation(getImageId());
    }

    /**
     * Joins the results of photos that have been uploaded, with commas and in slot order: results
     * a and b give "a,b", and no photos give "".
     */
    private String getImageId(){
        String imageId = "";
        for (int i = 0; i < mImageInfos.length; i++) {
            if (mImageInfos[i] != null && mImageInfos[i].bitmap != null){
                if (TextUtils.isEmpty(mImageInfos[i].result))
                    continue;
                if (!TextUtils.isEmpty(imageId)) {
                    imageId += ",";
                    imageId += mImageInfos[i].result;
                } else
                    imageId = mImageInfos[i].result;
            }
        }
        return imageId;
    }

    /**
     * Expects selectAddress and selectComplainTypeModel to be set, which release() guarantees
     * before the upload chain starts.
     */
    private void releaseInformation(String imageId) {// 发布投顺
        String description = etComplainDesc.getText().toString().trim();
        String expectTimeParams = "";
        if (!TextUtils.isEmpty(expectYMD) && !TextUtils.isEmpty(expectTime)) {
            // Adds seconds to match the yyyy-MM-dd HH:mm:ss form, giving for example "...-03-07
            // 09:30:00".
            expectTimeParams = expectYMD + " " + expectTime + ":00";
        }
        releaseElement.setParams(selectAddress.getProjectId(), selectComplainTypeModel.getCode(), description,
                imageId, selectAddress.getBuildId(), selectAddress.getUnitId(), selectAddress.getUnitName(), expectTimeParams);
        // The request is queued on the application-wide queue. onDestroy passes the same
        // releaseElement to cancelPendingRequests.
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(releaseElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i(TAG, "提交投诉报:" + response);
                dissmissLoadingDialog();
                // The chosen address is saved to preferences as address history, but only after a
                // successful response.
                PreferencesUtils.saveRepairHistoryAddr(ComplainAddActivity.this, selectAddress);
                SuperToast.cancelAllSuperToasts();
                ToastUtil.shwoBottomToast(ComplainAddActivity.this, "您的投诉已经提交,我们会尽快处理");
                // The 1.5-second delay lets the success toast be seen before the screen closes.
                mHandler.sendEmptyMessageDelayed(MESSAGE_FINISH, 1500);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ComplainAddActivity.this);
            }
        }));
    }

    private final int MESSAGE_FINISH = 1;
    /**
     * A handler made with no arguments binds to the thread that builds the activity.
     * MESSAGE_FINISH returns RESULT_OK with result_release_success set to true and closes the
     * screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_FINISH) {
                Intent intent = new Intent();
                intent.putExtra("result_release_success", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed finish message and the upload helper, so neither outlives the screen.
        MyApplication.getInstance().cancelPendingRequests(releaseElement);
        if (mHandler != null)
            mHandler.removeMessages(MESSAGE_FINISH);
        mUploadAdapter.destroy();
    }

    @Override
    public void onDateTimePick(boolean checkPass,String err) {
        //选择时间是否满足规则
        if (checkPass) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mDateTimeDialog.getPickDate());
            // Padded date and time, so a pick of March 7 at 9:05 shows as "...-03-07", followed by
            // the weekday and "09:05".
            expectYMD = String.format("%d-%02d-%02d",calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
            weekDay = Utils.getWeek(expectYMD);
            expectTime = String.format("%02d:%02d",calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE));
            String time = expectYMD + "(" + weekDay + ")" + expectTime;
            tvRepairTime.setText(time);
            isEmptyExpectTime = false;
            checkEmptyData();
        }
        else {
            // The dialog decides whether the pick passes; this screen only shows its own fixed
            // message.
            ToastUtil.shwoBottomToast(this, "期望处理时间请晚于当前时间15分钟");
        }
    }

    //上传图片完成
    //resultCode具体为mImageIndex
    //errorCode 大于0时，上传错误
    @Override
    public void onUploadFinished(int resultCode, int errorCode, String result) {
        // resultCode is the slot index given to addUploadTask in uploadPicture.
        LogUtils.i(TAG,"resultCode:" + resultCode + ",result:" + result);
        // A failed upload stops the chain. Results already stored are kept, so pressing 发布 again
        // uploads only the photos that are still missing.
        if (errorCode > 0){//上传失败
            dissmissLoadingDialog();
            ToastUtil.shwoBottomToast(this,R.string.error_failed);
            return;
        }
        mImageInfos[resultCode].result = result;
        // Re-enters the loop to upload the next photo, or to post the complaint once all photos
        // have results.
        uploadPicture();
    }
}
