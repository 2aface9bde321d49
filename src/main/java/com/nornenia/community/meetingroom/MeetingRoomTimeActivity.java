/*
 * Lets the user pick a date, a start time and a duration for a meeting room, then returns them to
 * the caller as the activity result. Intent extras supply the room id and any earlier choices.
 * Each load of the room's free times for the current date refills the start-time and duration
 * lists through setView. The three entries of mFlag record whether the date, start and duration
 * are chosen, and checkButton enables submit only while all are set. Changing to a different day
 * clears the start and duration and requests the lists again for that day.
 */
package com.nornenia.community.meetingroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetMeetingRoomTime;
import com.nornenia.community.download.MeetingRoomTimeElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeetingRoomTimeActivity extends BaseSwipBackAppCompatActivity {

    /**
     * Start-time labels shown in the start picker, rebuilt from the response's time entries on
     * every successful load.
     */
    private List<String> times = new ArrayList<>();
    /**
     * Duration values as given by the response, shown with an hour suffix; set to null when a new
     * day is picked and at the start of setView.
     */
    private List<String> hours = new ArrayList<>();
    /**
     * mDate is the day the lists were fetched for; mStartTime and mDuration are the caller's
     * earlier picks, applied once and then blanked; mUserDuration is the duration returned on
     * submit.
     */
    private String mDate, mStartTime, mDuration, mUserDuration;

    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_user_date)
    TextView tv_user_date;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_user_duration)
    TextView tv_user_duration;
    /**
     * Chosen flags for date, start and duration, in that order; the date flag is set at once
     * because initData always ends with a non-empty date.
     */
    private boolean[] mFlag = {false, false, false};

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * True until the first non-null parse, and chooses between the full-screen load state view and
     * a loading dialog.
     */
    private boolean isFirst = true;

    private String subId;
    private MeetingRoomTimeElement mMeetingRoomTimeElement;
    private RetMeetingRoomTime mMeetingRoomTime;

    /**
     * currenYMDtDate is today at midnight and is the lower bound for a picked date.
     */
    private Date currentDate,currenYMDtDate;

    private TimePickerView datePickerView;
    private OptionsPickerView startPickerView;
    private OptionsPickerView durationPickerView;
    private SimpleDateFormat ymdDateFormat;

    /**
     * Date string returned on submit; it follows picker choices, while mDate tracks which day the
     * lists were loaded for.
     */
    private String selectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_time);
        ButterKnife.bind(this);
        // initData must run before initView and initEvent, which read mDate, currentDate and
        // ymdDateFormat.
        initData();
        initView();
        initEvent();
        getComplainDetail();
    }

    private void initData() {
        subId = getIntent().getStringExtra("key_meeting_room_id");
        mDate = getIntent().getStringExtra("key_meeting_room_date");
        mStartTime = getIntent().getStringExtra("key_meeting_room_start_time");
        mDuration = getIntent().getStringExtra("key_meeting_room_duration");
        mMeetingRoomTimeElement = new MeetingRoomTimeElement();

        ymdDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = new Date();

        // Formatting and parsing back drops the time of day, so a current time of 15:30 becomes
        // today at 00:00.
        String currenYMD = ymdDateFormat.format(currentDate);
        try {
            currenYMDtDate = ymdDateFormat.parse(currenYMD);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // With no passed date, today is used, so both the shown date and the request have a value.
        if(mDate == null || mDate.equals("")){
            mDate = currenYMD;
        }
        selectDate = mDate;

    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("使用时间");

        // Until the first load succeeds only the loading view is shown, and submit stays disabled.
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mUiContainer);
        btn_submit.setEnabled(false);

        tv_user_date.setText(mDate);
        mFlag[0] = true;
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    /**
     * Tapping the load state view after a failed first load retries the request; taps during a
     * load are ignored.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        //是否正在加载中
        if (mLoadStateView.isLoading()) {
            return;
        }

        getComplainDetail();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Drops rapid repeat taps so the result is set and the activity finished only once.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        Intent resultIntent = new Intent();
        // The start time is read back from its text view, so it is the value shown; the duration
        // is the raw value without the hour suffix.
        resultIntent.putExtra("key_meeting_room_date", selectDate);
        resultIntent.putExtra("key_meeting_room_start_time", tv_start.getText().toString().trim());
        resultIntent.putExtra("key_meeting_room_duration", mUserDuration);
        setResult(RESULT_OK, resultIntent);
        finish();

    }

    @OnClick(R.id.id_user_date)
    public void userDate() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        datePickerView.show();
    }

    @OnClick(R.id.id_start)
    public void startTime() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        //选择开始

        if (times != null && times.size() > 0) {
            // The picker gets the current list each time it opens, so a list rebuilt after a date
            // change takes effect; the raw cast relies on times being an ArrayList.
            startPickerView.setPicker((ArrayList) times);
            startPickerView.setCyclic(false);
            startPickerView.setCancelable(true);
            startPickerView.show();
        } else {
            ToastUtil.shwoBottomToast(this, "暂无可选开始时间");
        }

    }

    @OnClick(R.id.id_user_duration)
    public void userDuration() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        //选择时长
        if (hours != null && hours.size() > 0) {
            // The list from the response is cast the same way, so it has to be an ArrayList at
            // runtime or the cast throws.
            durationPickerView.setPicker((ArrayList) hours);
            durationPickerView.setCyclic(false);
            durationPickerView.setCancelable(true);
            durationPickerView.show();
        } else {
            ToastUtil.shwoBottomToast(this, "暂无可选时长");
        }

    }

    private void initEvent() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        int index = calendar.get( Calendar.HOUR_OF_DAY) - 7;
        LogUtils.i("TAG","index:"+index);
        if(index < 0){
            index = 0;
        }

        // The picker offers dates from the current year through the next one.
        datePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        datePickerView.setRange(calendar.get(Calendar.YEAR),calendar.get(Calendar.YEAR)+1);
        datePickerView.setTitle("使用日期");
        if(index >= 17){
            calendar.add(Calendar.DATE,1);//后一天
            datePickerView.setTime(calendar.getTime());
        } else {
            datePickerView.setTime(currentDate);
        }
        datePickerView.setCyclic(false);
        datePickerView.setCancelable(true);
        //时间选择后回调
        datePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                LogUtils.i("TAG","currenYMDtDate:"+currenYMDtDate+",selectDate:"+date);
                // The bound is today at midnight, so any date today passes and only earlier days
                // are refused with a toast.
                if(date.before(currenYMDtDate)){
                    ToastUtil.shwoBottomToast(MeetingRoomTimeActivity.this, R.string.order_meeting_room_must_after_current);
                } else {
                    selectDate = ymdDateFormat.format(date);
                    tv_user_date.setText(selectDate);
                    mFlag[0] = true;
                    // Only a different day resets start and duration and fetches new lists;
                    // picking the same day keeps the current choices.
                    if(!mDate.equals(selectDate)){
                        tv_start.setText("");
                        mFlag[1] = false;
                        tv_user_duration.setText("");
                        mFlag[2] = false;
                        mDate = selectDate;
                        times.clear();
                        hours = null;
                        getComplainDetail();
                    }

                    checkButton();
                }

            }
        });

        startPickerView = new OptionsPickerView<>(this);
        startPickerView.setTitle("开始时间");
        startPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Guards the index against a list that shrank or was replaced since the picker
                // opened.
                if (times != null && options1 < times.size()) {
                    tv_start.setText(times.get(options1));
                    mFlag[1] = true;
                    checkButton();
                }
            }
        });

        durationPickerView = new OptionsPickerView<>(this);
        durationPickerView.setTitle("使用时长");
        durationPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (hours != null && options1 < hours.size()) {
                    // Keeps the raw value for the result and shows it with the hour suffix.
                    mUserDuration = hours.get(options1);
                    tv_user_duration.setText(mUserDuration + "小时");
                    mFlag[2] = true;
                    checkButton();
                }
            }
        });
    }

    /**
     * Requests free times for subId and mDate and passes the parsed result to setView; the first
     * load uses the in-page loading view, later loads use a dialog.
     */
    private void getComplainDetail() {

        if (isFirst) {
            mLoadStateView.loading();
        } else {
            showLoadingDialog();
        }
        // The same element object is later passed to cancelPendingRequests in onDestroy.
        mMeetingRoomTimeElement.setParams(subId,mDate);
        ListStringRequest request = new ListStringRequest(mMeetingRoomTimeElement,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // A null result or an exception while parsing is handled like a
                            // network error: fail state on the first load, otherwise the dialog is
                            // dismissed and a toast shown.
                            mMeetingRoomTime = mMeetingRoomTimeElement.parseListResponse(response);
                            if (mMeetingRoomTime != null) {
                                if (isFirst) {
                                    // isFirst is cleared only on success, so a failed first load
                                    // keeps using the full-screen view, whose tap calls reload.
                                    isFirst = false;
                                    ViewUtil.gone(mLoadStateView);
                                    ViewUtil.visiable(mUiContainer);
                                } else {
                                    dissmissLoadingDialog();
                                }
                                setView();
                            } else {
                                if (isFirst) {
                                    mLoadStateView.loadDataFail();
                                } else {
                                    dissmissLoadingDialog();
                                    ToastUtil.shwoBottomToast(MeetingRoomTimeActivity.this, R.string.error_network);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isFirst) {
                                mLoadStateView.loadDataFail();
                            } else {
                                dissmissLoadingDialog();
                                ToastUtil.shwoBottomToast(MeetingRoomTimeActivity.this, R.string.error_network);
                            }
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFirst) {
                    mLoadStateView.loadDataFail();
                } else {
                    dissmissLoadingDialog();
                    ToastUtil.shwoBottomToast(MeetingRoomTimeActivity.this, R.string.error_network);
                }
            }

        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still queued under this element when the screen is destroyed.
        MyApplication.getInstance().cancelPendingRequests(mMeetingRoomTimeElement);
    }

    /**
     * Rebuilds both lists from mMeetingRoomTime, picks default values, then recomputes the submit
     * state.
     */
    private void setView() {
        times.clear();
        hours = null;

        if (mMeetingRoomTime != null) {

            List<RetMeetingRoomTime.TimeInfo> timesTemp = mMeetingRoomTime.getTimes();
            if (timesTemp != null) {
                for (int i = 0; i < timesTemp.size(); i++) {
                    RetMeetingRoomTime.TimeInfo time = timesTemp.get(i);
                    // Null entries are skipped, so times can be shorter than the response list.
                    if (time != null) {
                        times.add(time.getContent());
                    }
                }
            }
            hours = mMeetingRoomTime.getHours();
        }

        if (times != null && times.size() > 0) {
            // A passed start time is used only if still offered: with times [a, b] and mStartTime
            // b, b is shown; with mStartTime c, a is shown. mStartTime is then blanked so later
            // reloads default to the first entry.
            if ((mStartTime == null || mStartTime.equals(""))) {
                tv_start.setText(times.get(0));
            } else {
                if (times.contains(mStartTime)) {
                    tv_start.setText(mStartTime);
                } else {
                    tv_start.setText(times.get(0));
                }
                mStartTime = "";
            }
            mFlag[1] = true;
        } else {
            tv_start.setText("");
            mFlag[1] = false;
        }

        // Duration defaults to the first entry; a passed duration replaces it only when listed,
        // and is then blanked like mStartTime.
        if (hours != null && hours.size() > 0) {
            mUserDuration = hours.get(0);
            if ((mDuration != null && !mDuration.equals(""))) {
                if (hours.contains(mDuration)) {
                    mUserDuration = mDuration;
                }
                mDuration = "";
            }
            tv_user_duration.setText(mUserDuration + "小时");
            mFlag[2] = true;
        } else {
            tv_user_duration.setText("");
            mFlag[2] = false;
        }

        checkButton();
    }

    /**
     * Disables submit as soon as any flag is false and enables it only when all three are set.
     */
    private void checkButton() {
        for (int i = 0; i < mFlag.length; i++) {
            if (mFlag[i] == false) {
                btn_submit.setEnabled(false);
                return;
            }
        }
        btn_submit.setEnabled(true);
    }
}
