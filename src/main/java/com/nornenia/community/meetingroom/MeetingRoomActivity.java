/*
 * Drives room booking in three steps. onCreate loads the room list, and LoadStateView covers the
 * form while loading, on failure and when no rooms are returned. The user then picks a room from a
 * dialog, picks a time in MeetingRoomTimeActivity (returned through onActivityResult), and types a
 * theme. checkButton enables submit only once a room, start time, duration and non-blank theme are
 * all present. bookMeetingRoom sends the order and treats the response body as the new meeting id.
 * Pending requests are cancelled in onDestroy, using the two element objects as keys.
 */
package com.nornenia.community.meetingroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.MeetingRoomOrderElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc.data.MeetingRoomList;
import com.nornenia.community.mifc.download.MeetingRoomListElement;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会务服务: 选会议室、选使用时间(MeetingRoomTimeActivity)、填会议主题后预订;
 * 预订成功后进入邀请参会人页面(InviteMeetPersonActivity)。
 */
public class MeetingRoomActivity extends BaseSwipBackAppCompatActivity {

    private static final String TAG = "MeetingRoomActivity";
    /**
     * Lets onActivityResult recognise results coming back from the time page.
     */
    private static final int REQUEST_MEETING_ROOM_TIME = 1;

    private LoadStateView mLoadStateView;
    private View mUiContainer;
    private TextView tv_meeting_room;
    private TextView tv_meeting_time;
    private EditText et_meet_theme;
    private Button btn_submit;

    /**
     * Each element builds its request's parameters and is also the key passed to
     * cancelPendingRequests. That is why each is created once and reused for every request.
     */
    private MeetingRoomListElement mMeetingRoomListElement;
    private MeetingRoomOrderElement mMeetingRoomOrderElement;
    /**
     * Replaced by each successful load; it is reset to an empty list on a parse failure.
     */
    private List<MeetingRoomList.MeetingRoomInfo> mRooms = new ArrayList<>();
    /**
     * Stays null until a room is picked in the dialog, and the time row refuses to open while it
     * is null.
     */
    private MeetingRoomList.MeetingRoomInfo mRoom;
    /**
     * Values returned by the time page, sent back to it as extras when it is reopened. A room
     * change clears mStartTime and mDuration but keeps mDate.
     */
    private String mDate, mStartTime, mDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room);
        initTitleBar();
        initView();
        mMeetingRoomListElement = new MeetingRoomListElement();
        mMeetingRoomOrderElement = new MeetingRoomOrderElement();
        getRoomList();
    }

    private void initTitleBar() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_action_bar_top);
        ViewUtil.visiable(imgBack);
        tvTitle.setText(R.string.meeting_title_meeting_room);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mUiContainer = findViewById(R.id.layout_ui_container);
        tv_meeting_room = (TextView) findViewById(R.id.tv_meeting_room);
        tv_meeting_time = (TextView) findViewById(R.id.tv_meeting_time);
        et_meet_theme = (EditText) findViewById(R.id.et_meet_theme);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a load are ignored; otherwise tapping the failure or empty view
                // retries.
                if (mLoadStateView.isLoading()) {
                    return;
                }
                getRoomList();
            }
        });
        findViewById(R.id.id_meeting_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                chooseRoom();
            }
        });
        findViewById(R.id.id_meeting_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // 先选会议室, 才知道查哪个会议室的空闲时间
                if (mRoom == null) {
                    ToastUtil.shwoBottomToast(MeetingRoomActivity.this, R.string.meeting_choose_room_first);
                    return;
                }
                Intent intent = new Intent(MeetingRoomActivity.this, MeetingRoomTimeActivity.class);
                intent.putExtra("key_meeting_room_id", mRoom.getId());
                intent.putExtra("key_meeting_room_date", mDate);
                intent.putExtra("key_meeting_room_start_time", mStartTime);
                intent.putExtra("key_meeting_room_duration", mDuration);
                // The time page's answer arrives in onActivityResult with the same keys it was
                // sent with.
                startActivityForResult(intent, REQUEST_MEETING_ROOM_TIME);
            }
        });
        et_meet_theme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the theme re-evaluates whether submit may be enabled.
                checkButton();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                bookMeetingRoom();
            }
        });
        // Starts disabled because nothing has been chosen yet.
        btn_submit.setEnabled(false);
    }

    private void chooseRoom() {
        // The form container is made visible only after a non-empty list loads, so this dialog is
        // built from the rooms fetched last.
        String[] names = new String[mRooms.size()];
        for (int i = 0; i < mRooms.size(); i++) {
            MeetingRoomList.MeetingRoomInfo info = mRooms.get(i);
            // Each label reads name plus seat count, so a room named A with 12 seats shows as
            // "A（12个座位）".
            names[i] = info.getMeetingName() + "（" + info.getSeat() + "个座位）";
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.meeting_choose_room)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MeetingRoomList.MeetingRoomInfo room = mRooms.get(which);
                        // 换了会议室, 之前选的时间不一定还空着, 需重新选
                        if (mRoom == null || !TextUtils.equals(mRoom.getId(), room.getId())) {
                            mStartTime = null;
                            mDuration = null;
                            tv_meeting_time.setText("");
                        }
                        mRoom = room;
                        tv_meeting_room.setText(room.getMeetingName());
                        // Called after the time fields may have been cleared, so switching rooms
                        // disables submit until a new time is picked.
                        checkButton();
                    }
                })
                .show();
    }

    private void checkButton() {
        // A whitespace-only theme keeps the button disabled. mDate is not part of this check.
        btn_submit.setEnabled(mRoom != null && !TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mDuration)
                && !TextUtils.isEmpty(et_meet_theme.getText().toString().trim()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled time page or a null result leaves the previous choice untouched.
        if (requestCode == REQUEST_MEETING_ROOM_TIME && resultCode == RESULT_OK && data != null) {
            mDate = data.getStringExtra("key_meeting_room_date");
            mStartTime = data.getStringExtra("key_meeting_room_start_time");
            mDuration = data.getStringExtra("key_meeting_room_duration");
            // The duration is shown as a count of hours, so a duration of "2" ends with "2小时".
            tv_meeting_time.setText(mDate + " " + mStartTime + " " + mDuration + "小时");
            checkButton();
        }
    }

    private void getRoomList() {
        // Hides the form and shows the loading state before each request, including retries.
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // 不按容纳人数筛选, 一次取全部会议室
        mMeetingRoomListElement.setParams("", "1", "100");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mMeetingRoomListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    MeetingRoomList list = mMeetingRoomListElement.parseListResponse(response);
                    // A null response object or a null inner list both become an empty list, which
                    // then shows the empty state.
                    mRooms = list == null || list.getList() == null ? new ArrayList<MeetingRoomList.MeetingRoomInfo>() : list.getList();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure leaves no rooms and shows the failure view, which can be
                    // tapped to retry.
                    mRooms = new ArrayList<>();
                    mLoadStateView.loadDataFail();
                    return;
                }
                // With no rooms the form stays hidden and the empty-room state is shown instead.
                if (mRooms.isEmpty()) {
                    mLoadStateView.loadEmptyMeetingRoom();
                } else {
                    ViewUtil.gone(mLoadStateView);
                    ViewUtil.visiable(mUiContainer);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No toast is shown; the failure view is the only feedback, and tapping it
                // retries.
                VolleyErrorHelper.handleErrorWithoutToast(error, MeetingRoomActivity.this);
                mLoadStateView.loadDataFail();
            }
        }));
    }

    /**
     * 预订所选时段; 时段已被别人订走时服务器拒绝, 提示其原因
     */
    private void bookMeetingRoom() {
        // The loading dialog is dismissed in both the success and the error callback.
        showLoadingDialog();
        // mRoom is non-null here because submit is enabled only when a room has been chosen. The
        // theme is sent trimmed.
        mMeetingRoomOrderElement.setParams(mRoom.getId(), mDate, mStartTime, mDuration, et_meet_theme.getText().toString().trim());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mMeetingRoomOrderElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String meetId) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(MeetingRoomActivity.this, R.string.title_dialog_book_meeting_room_success);
                Intent intent = new Intent(MeetingRoomActivity.this, InviteMeetPersonActivity.class);
                intent.putExtra("meet_id", meetId);
                startActivity(intent);
                // Finishing here means Back from the invite page does not return to this booking
                // form.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // The form keeps its choices, so the user can pick another time and submit again.
                VolleyErrorHelper.handleError(error, MeetingRoomActivity.this);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by each element key stops queued list and order requests from delivering
        // callbacks to this destroyed activity.
        MyApplication.getInstance().cancelPendingRequests(mMeetingRoomListElement);
        MyApplication.getInstance().cancelPendingRequests(mMeetingRoomOrderElement);
    }
}
