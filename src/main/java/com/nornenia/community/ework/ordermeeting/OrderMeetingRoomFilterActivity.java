/*
 * Lets the user choose a date, a begin and end hour, a head count and whether a projector is
 * needed, then lists the meeting rooms free for that period. search validates the inputs; only if
 * they pass does it save the times and projector flag and fill mBoardroomListElement.
 * getBoardroomList sends that element and switches between the loading, empty or failure view and
 * the list. Tapping a room opens its details with the saved values. The result that comes back
 * either closes this page with the payment outcome or reruns the list request with the same
 * element.
 */
package com.nornenia.community.ework.ordermeeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.CustomVerticalItemDecoration;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.datepicker.DateUtils;
import com.nornenia.community.datepicker.WheelBaseDatePickerDialog;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework.EWorkConstantData;
import com.nornenia.community.ework.adapter.BoardroomRecyclerViewAdapter;
import com.nornenia.community.ework.data.BoardroomInfo;
import com.nornenia.community.ework.download.BoardroomListElement;
import com.nornenia.community.utils.IMEUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 预订会议室(e办公): 选日期、开始和结束时间、参会人数、是否需要投影仪, 查出这段时间空闲的会议室;
 * 点一间打开详情(OrderMeetingRoomDetailsActivity), 所选时间和投影仪一路带到下单页。
 * 下单支付完成(result_pay_complete 为 true)后本页也关闭; 未完成则重新查询。
 */
public class OrderMeetingRoomFilterActivity extends BaseSwipBackAppCompatActivity implements
        WheelBaseDatePickerDialog.OnDateTimePickListener {

    private static final String TAG = "OrderMeetingRoomFilterActivity";

    private TextView tv_order_date;
    private TextView tv_order_begin_time;
    private TextView tv_order_end_time;
    private EditText et_order_number;
    private CheckBox cb_projector;
    private Button btn_submit;
    private LoadStateView mLoadStateView;
    private RecyclerView mRecyclerView;

    private WheelBaseDatePickerDialog mDateTimeDialog;
    private OptionsPickerView<String> beginPickerView;
    private OptionsPickerView<String> endPickerView;
    /**
     * Option lists for the two pickers. A picker's selected index is looked up in the matching
     * list, so each list must stay the same one its picker was given.
     */
    private ArrayList<String> beginHours;
    private ArrayList<String> endHours;

    private BoardroomRecyclerViewAdapter mAdapter;
    private BoardroomListElement mBoardroomListElement;

    /** 上次查询所用的条件, 点会议室时带给详情页 */
    private String mBeginTime;
    /**
     * All three keep their defaults until a search passes validation. A null mBeginTime therefore
     * means nothing has been searched yet, and both the retry click and onActivityResult check for
     * it.
     */
    private String mEndTime;
    private boolean mNeedProjector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_meeting_room_filter);
        initTitleBar();
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        Button back = (Button) findViewById(R.id.btn_back);
        title.setText(R.string.meeting_order_meeting_room);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tv_order_date = (TextView) findViewById(R.id.tv_order_date);
        tv_order_begin_time = (TextView) findViewById(R.id.tv_order_begin_time);
        tv_order_end_time = (TextView) findViewById(R.id.tv_order_end_time);
        et_order_number = (EditText) findViewById(R.id.et_order_number);
        cb_projector = (CheckBox) findViewById(R.id.cb_projector);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_meeting_room);

        mDateTimeDialog = new WheelBaseDatePickerDialog(this);
        mDateTimeDialog.setOnDateTimePickListener(this);
        mDateTimeDialog.setDelayInterval(0);

        // The hour choices come from string arrays. search compares them as strings, which orders
        // them correctly only while every entry has the same zero-padded HH:mm shape, for example
        // 09:00 before 14:30.
        beginHours = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.meeting2_begin_hours)));
        endHours = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.meeting2_end_hours)));
        beginPickerView = new OptionsPickerView<String>(this);
        beginPickerView.setTitle(getString(R.string.meeting2_begin_time));
        beginPickerView.setPicker(beginHours);
        beginPickerView.setCyclic(false);
        endPickerView = new OptionsPickerView<String>(this);
        endPickerView.setTitle(getString(R.string.meeting2_end_time));
        endPickerView.setPicker(endHours);
        endPickerView.setCyclic(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new CustomVerticalItemDecoration(this, 1));
        mAdapter = new BoardroomRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initEvent() {
        findViewById(R.id.id_order_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides any keyboard opened for the head count field before showing the dialog.
                IMEUtil.hideIME(OrderMeetingRoomFilterActivity.this);
                mDateTimeDialog.show();
            }
        });
        findViewById(R.id.id_order_begin_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMEUtil.hideIME(OrderMeetingRoomFilterActivity.this);
                beginPickerView.show();
            }
        });
        findViewById(R.id.id_order_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMEUtil.hideIME(OrderMeetingRoomFilterActivity.this);
                endPickerView.show();
            }
        });
        beginPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_order_begin_time.setText(beginHours.get(options1));
            }
        });
        endPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_order_end_time.setText(endHours.get(options1));
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                search();
            }
        });
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry runs only when no request is in flight and a search has set the
                // parameters; it resends the element as last filled.
                if (mLoadStateView.isLoading() || mBeginTime == null) {
                    return;
                }
                getBoardroomList();
            }
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The adapter's click view carries its BoardroomInfo as the tag. The saved times
                // go to the detail page, not the current picker text, so edits made after
                // searching take effect only at the next search.
                BoardroomInfo info = (BoardroomInfo) v.getTag();
                Intent intent = new Intent(OrderMeetingRoomFilterActivity.this, OrderMeetingRoomDetailsActivity.class);
                intent.putExtra(EWorkConstantData.KEY_ID_MEETING_ROOM_DETAIL, info.getId());
                intent.putExtra(EWorkConstantData.KEY_ORDER_MEETING_BEGIN_TIME, mBeginTime);
                intent.putExtra(EWorkConstantData.KEY_ORDER_MEETING_END_TIME, mEndTime);
                intent.putExtra(EWorkConstantData.KEY_ORDER_MEETING_NEED_PROJECTOR, mNeedProjector);
                // Request code 0 is not checked later; onActivityResult acts on the
                // result_pay_complete extra instead.
                startActivityForResult(intent, 0);
            }
        });
    }

    private void initData() {
        mBoardroomListElement = new BoardroomListElement();
        // The date defaults to today, and both the state view and the list stay hidden until the
        // first search.
        tv_order_date.setText(DateUtils.getDateString(System.currentTimeMillis(), 0, "yyyy-MM-dd"));
        ViewUtil.gone(mLoadStateView);
        ViewUtil.gone(mRecyclerView);
    }

    /**
     * 检查所选时间和人数: 开始、结束时间都要选, 结束晚于开始, 开始不早于当前时间, 人数大于 0
     */
    private void search() {
        String date = tv_order_date.getText().toString();
        String begin = tv_order_begin_time.getText().toString();
        String end = tv_order_end_time.getText().toString();
        String number = et_order_number.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure, each with its own toast.
        if (TextUtils.isEmpty(begin)) {
            ToastUtil.shwoBottomToast(this, R.string.meeting2_choose_begin_time);
            return;
        }
        if (TextUtils.isEmpty(end)) {
            ToastUtil.shwoBottomToast(this, R.string.meeting2_choose_end_time);
            return;
        }
        // Example: begin 14:00 and end 14:00 give compareTo 0 and are rejected; end 13:00 is
        // rejected as well.
        if (end.compareTo(begin) <= 0) {
            ToastUtil.shwoBottomToast(this, R.string.meeting2_end_after_begin);
            return;
        }
        try {
            // Date and begin hour are joined into one yyyy-MM-dd HH:mm value. With today's date,
            // begin 09:00 and a current time of 10:15, before() is true and the search is refused.
            Date beginDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + begin);
            if (beginDate.before(new Date())) {
                ToastUtil.shwoBottomToast(this, R.string.begin_time_must_after_current);
                return;
            }
        } catch (ParseException e) {
            // If the joined text cannot be parsed, the search ends without any message.
            e.printStackTrace();
            return;
        }
        // The head count must be a positive integer; it is sent as the trimmed text, not as the
        // parsed value.
        if (TextUtils.isEmpty(number) || Integer.parseInt(number) <= 0) {
            ToastUtil.shwoBottomToast(this, R.string.meeting2_enter_person_number);
            return;
        }
        IMEUtil.hideIME(this);
        // The saved times use the same joined form as the check above, and they are what the
        // detail and order pages receive.
        mBeginTime = date + " " + begin;
        mEndTime = date + " " + end;
        mNeedProjector = cb_projector.isChecked();
        mBoardroomListElement.setParams(mBeginTime, mEndTime, number, mNeedProjector);
        getBoardroomList();
    }

    private void getBoardroomList() {
        // The list is hidden before each request so stale rooms are not shown while loading.
        ViewUtil.gone(mRecyclerView);
        ViewUtil.visiable(mLoadStateView);
        mLoadStateView.loading();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mBoardroomListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing is left to the element. An empty list shows the no-free-room
                        // message in the state view instead of the list.
                        List<BoardroomInfo> list = mBoardroomListElement.parseListResponse(response);
                        if (list.isEmpty()) {
                            mLoadStateView.loadEmpty(R.string.meeting2_no_free_room);
                        } else {
                            mAdapter.setList(list);
                            ViewUtil.gone(mLoadStateView);
                            ViewUtil.visiable(mRecyclerView);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, OrderMeetingRoomFilterActivity.this);
                        // The error is reported first, then the state view shows its failure
                        // state, which a tap retries through its click listener.
                        mLoadStateView.loadDataFail();
                    }
                }));
    }

    @Override
    public void onDateTimePick(boolean isAvailable, long timestamp) {
        // When the picked day is not allowed, the toast shows timestamp as the earliest selectable
        // date, and the shown date is left unchanged.
        if (isAvailable) {
            tv_order_date.setText(DateUtils.getDateString(timestamp, 0, "yyyy-MM-dd"));
        } else {
            ToastUtil.shwoBottomToast(this, "可选日期最早为：" + DateUtils.getDateString(timestamp, 0, "yyyy-MM-dd"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付完成时把结果交回调用者并关闭; 未完成时所订时段可能已被占用, 重新查询
        if (data != null && data.hasExtra("result_pay_complete")) {
            // Results without the extra, including a null data intent, are ignored. The whole data
            // intent is forwarded, so the caller sees the same extras.
            if (data.getBooleanExtra("result_pay_complete", false)) {
                setResult(RESULT_OK, data);
                finish();
            } else if (mBeginTime != null) {
                // Skipped when no search has run, since the element would hold no parameters.
                getBoardroomList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mDateTimeDialog != null) {
            // The dialog is dismissed before super.onDestroy so its window does not outlive the
            // activity.
            mDateTimeDialog.dismiss();
        }
        super.onDestroy();
        // Pending list requests built from mBoardroomListElement are cancelled when the page goes
        // away.
        MyApplication.getInstance().cancelPendingRequests(mBoardroomListElement);
    }
}
