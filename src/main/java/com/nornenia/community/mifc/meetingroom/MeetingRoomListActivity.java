/*
 * Shows a paged, pull-to-refresh list of meeting rooms that can be narrowed by a capacity option
 * picked from a drop-down popup. onCreate binds the views and sends two independent requests: one
 * for the capacity options, whose response builds the popup, and one for the first page of rooms.
 * getRepairList sends the current filter id, pageIndex and pageSize, and its response either
 * replaces or extends mList depending on isRefresh. loadComplete then decides whether more pages
 * can be pulled and hands the rows to the adapter. Pull-down, a new filter choice and a payment
 * result of false all reset paging to page one before requesting again.
 */
package com.nornenia.community.mifc.meetingroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc.data.MeetingRoomCapacityInfo;
import com.nornenia.community.mifc.data.MeetingRoomList;
import com.nornenia.community.mifc.download.MeetingRoomCapacityElement;
import com.nornenia.community.mifc.download.MeetingRoomListElement;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MeetingRoomListActivity extends BaseSwipBackAppCompatActivity {

    private static final String TAG = MeetingRoomListActivity.class.getSimpleName();

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.img_filter_action_bar_top)
    ImageView ivFilter;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.tv_seat)
    TextView tv_seat;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.layout_ui_container)
    LinearLayout layoutUiContainer;

    private MeetingRoomListElement mMeetingRoomListElement;

    /**
     * Rows given to the adapter; after the last page has loaded it also ends with a footer entry
     * of data type 1, which is not a room.
     */
    private List<MeetingRoomList.MeetingRoomInfo> mList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private MeetingRoomRecyclerAdapter adapter;

    /**
     * True when the next response should replace the rows (page one), false when it should be
     * appended after a pull-up.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with each list request; a pull-up increments it before sending,
     * and a failed pull-up decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per page, and also the threshold in loadComplete: a page with fewer rows than
     * this is treated as the last.
     */
    private int pageSize = 10;

    private PopupWindow popupWindow;
    private List<MeetingRoomCapacityInfo> mCapacityList;
    /**
     * Capacity filter chosen in the popup; null means no filter, so an empty id is sent and the
     * heading gets no suffix.
     */
    private MeetingRoomCapacityInfo mCapacityInfo;
    private MeetingRoomCapacityElement mMeetingRoomCapacityElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_list);
        ButterKnife.bind(this);
        initTitleBar();

        initData();
        initView();
        initEvent();

        // The filter icon does nothing until the capacity response has built popupWindow, so the
        // order in which these two responses arrive does not matter.
        getCapacityList();
        getRepairList();
    }

    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        ViewUtil.visiable(ivFilter);
        tvTitle.setText("全部会议室");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // popupWindow stays null until getCapacityList gets a response, so taps before
                // that are ignored.
                if (null != popupWindow) {
                    popupWindow.showAsDropDown(ivFilter);
                }
            }
        });
    }

    private void initData() {
        mMeetingRoomListElement = new MeetingRoomListElement();
        mMeetingRoomCapacityElement = new MeetingRoomCapacityElement();
    }

    private void initView() {
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Both pull directions start enabled; loadComplete narrows this to pull-down only once a
        // short page shows there is nothing more to load.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new MeetingRoomRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Retries with the current isRefresh and pageIndex rather than resetting them, and ignores
        // taps while a request is still running.
        if (loadStateView.isLoading()) {
            return;
        }
        getRepairList();
    }

    private void initEvent() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // The adapter tags each room row with its MeetingRoomInfo when binding it, so a
                // click on a row without a tag is skipped.
                Object tag = v.getTag();
                if (null != tag) {
                    MeetingRoomList.MeetingRoomInfo info = (MeetingRoomList.MeetingRoomInfo) tag;
                    JumpUtils.jumpMeetingRoomDetail(MeetingRoomListActivity.this, info.getId());
                }

            }
        });
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getRepairList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Advanced before sending; loadComplete rolls it back if this page fails, so the
                // next pull-up asks for the same page again.
                pageIndex++;
                getRepairList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A true result_pay_complete is passed on to this screen's caller and closes the screen; a
        // false one reloads from page one with the loading view shown.
        if (data != null && data.hasExtra("result_pay_complete")) {
            if (data.getBooleanExtra("result_pay_complete", false)) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                isRefresh = true;
                pageIndex = 1;
                ViewUtil.gone(layoutUiContainer);
                ViewUtil.visiable(loadStateView);
                getRepairList();
            }
        }
    }

    private void getRepairList() {
        loadStateView.loading();
        // Arguments are the capacity id ("" when unfiltered), then the page number and page size,
        // both sent as strings.
        mMeetingRoomListElement.setParams(mCapacityInfo == null ? "" : mCapacityInfo.getId(), "" + pageIndex, "" + pageSize);
        ListStringRequest request = new ListStringRequest(mMeetingRoomListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    MeetingRoomList mMeetingRoomList = mMeetingRoomListElement.parseListResponse(response);
                    // Heading shows the total count from the response and, when a filter is set,
                    // the capacity value in full-width parentheses.
                    tv_seat.setText(String.format("为您找到%s个会议室%s", mMeetingRoomList.getCount(), mCapacityInfo == null ? "" : "（" + mCapacityInfo.getVal() + "）"));
                    // A refresh swaps in the parsed page; a pull-up appends the new page to the
                    // rows already held.
                    if (isRefresh) {
                        if (!mList.isEmpty()) {
                            mList.clear();
                        }
                        mList = mMeetingRoomList.getList();
                    } else {
                        mList.addAll(mMeetingRoomList.getList());
                    }
                    // Nothing to show: stop the spinner and replace the list container with the
                    // empty-room state, without calling loadComplete.
                    if (mList.isEmpty()) {
                        pullToRefreshRecyclerView.onRefreshComplete();
                        ViewUtil.gone(layoutUiContainer);
                        ViewUtil.visiable(loadStateView);
                        loadStateView.loadEmptyMeetingRoom();
                    } else {
                        // Passes the size of this page only, not of mList, so loadComplete can
                        // tell whether this was the last page.
                        loadComplete(true, mMeetingRoomList.getList().size());
                        if (isRefresh) {
                            // Only a refresh jumps back to the top; appended pages keep the
                            // current scroll position.
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed is handled like a network failure.
                    loadComplete(false, 0);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // While a refresh has the full-screen state view up, the error is handled without
                // a toast; otherwise it is handled together with the error_failed message.
                if (isRefresh && loadStateView.getVisibility() == View.VISIBLE) {
                    VolleyErrorHelper.handleErrorWithoutToast(error, MeetingRoomListActivity.this);
                } else {
                    VolleyErrorHelper.handleError(error, MeetingRoomListActivity.this, MeetingRoomListActivity.this.getString(R.string.error_failed));
                }
                loadComplete(false, 0);
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Ends every request path except the empty result: stops the spinner, then on success shows
     * the list and sets which pull directions remain, and on failure shows the failure state and
     * repairs the paging.
     */
    private void loadComplete(boolean success, int requestSize) {
        pullToRefreshRecyclerView.onRefreshComplete();
        if (success) {
            ViewUtil.visiable(layoutUiContainer);
            ViewUtil.gone(loadStateView);
            // With pageSize 10, a page of 7 rows means no more pages, so pull-up is switched off
            // and a footer row is appended; a page of 10 keeps both directions.
            if (requestSize < pageSize) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // last page: append the footer item (data type 1)
                mList.add(new MeetingRoomList.MeetingRoomInfo(1));
            } else {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.setList(mList);
        } else {
            loadStateView.loadDataFail();
            // A failed refresh leaves only pull-down; a failed pull-up undoes its increment, e.g.
            // page 3 failing sets pageIndex back to 2, so the next pull-up retries page 3.
            if (isRefresh) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void getCapacityList() {
        ListStringRequest request = new ListStringRequest(mMeetingRoomCapacityElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCapacityList = mMeetingRoomCapacityElement.parseListResponse(response);
                // The popup is rebuilt from the parsed list each time a capacity response arrives.
                initCapacityPopWindow();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, MeetingRoomListActivity.this);
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds the capacity drop-down; choosing an entry stores it as the filter and reloads the
     * room list from page one.
     */
    private void initCapacityPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.layout_pop_meeting_room_capacity, null);
        ListView listView = (ListView) view.findViewById(R.id.list_capacity);
        CapacityAdapter adapter = new CapacityAdapter(this);
        adapter.setList(mCapacityList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click reads mCapacityList directly, the same list the popup's adapter shows,
                // so position maps straight to a capacity entry.
                mCapacityInfo = mCapacityList.get(position);
                popupWindow.dismiss();
                ViewUtil.gone(layoutUiContainer);
                ViewUtil.visiable(loadStateView);
                isRefresh = true;
                pageIndex = 1;
                // Drops any list request still pending under the old filter, so its response
                // cannot arrive after the new first page.
                MyApplication.getInstance().cancelPendingRequests(mMeetingRoomListElement);
                getRepairList();
            }
        });
        // Focusable and outside-touchable, so a tap outside the popup dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * Row adapter for the capacity popup, showing each option's value as one TextView.
     */
    private class CapacityAdapter extends BaseAdapter {

        private Context mContext;
        private List<MeetingRoomCapacityInfo> list;

        public CapacityAdapter(Context context) {
            this.mContext = context;
        }

        public void setList(List<MeetingRoomCapacityInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A list that was never set counts as empty.
            if (null != list) {
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            // Item and id lookups are not needed, because the click handler reads mCapacityList by
            // position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView viewHolder = null;
            // The row's TextView is stored as the view's tag, so recycled rows skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_pop_capacity, null);
                TextView item = (TextView) view.findViewById(R.id.tv_item);
                viewHolder = item;
                view.setTag(viewHolder);
            } else {
                viewHolder = (TextView) view.getTag();
            }
            MeetingRoomCapacityInfo info = list.get(i);
            // Null entries leave the recycled row's old text in place.
            if (null != info) {
                viewHolder.setText(info.getVal());
            }
            return view;
        }
    }

    @Override
    protected void onDestroy() {
        mMeetingRoomListElement.clear();
        super.onDestroy();
        // Cancels pending requests of both kinds, so no response callback reaches this activity
        // after it is destroyed.
        MyApplication.getInstance().cancelPendingRequests(mMeetingRoomListElement);
        MyApplication.getInstance().cancelPendingRequests(mMeetingRoomCapacityElement);
    }
}
