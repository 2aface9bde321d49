/*
 * Shows the answer or sign-in records of one meeting in a pull-to-refresh list, loaded by a Volley
 * request built from a MeetAnswerListElement. onViewCreated registers with EventBus, reads the
 * record type and meeting id from the arguments, wires the pull-down listener and starts the first
 * load. Every reload path (pull down, a tap on the status view, an AnswerEvnet) goes through
 * getSubscrileList. Its response either shows an empty state or fills the adapter and hides the
 * status view. onDestroyView undoes the binding, the registration and the pending request, and
 * drops the adapter.
 */
package com.nornenia.community.meetingroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.adapter.MeetAnswerListAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.MeetAnswerStateBean;
import com.nornenia.community.download.MeetAnswerListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SginInRecordFragment extends BaseFragment {

    private static final String TAG = "SginInRecordFragment";
    /**
     * Kept as "1" when the arguments lack the key; the value is passed to the request and adapter,
     * and "3" also picks the sign-in empty view.
     */
    private String meetAnswerType = "1";
    private String meetId;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadingStatus;
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshView;
    private RecyclerView mRecyclerView;

    private Unbinder mUnbinder;
    private MeetAnswerListAdapter mAdapter;
    private MeetAnswerListElement mMeetAnswerListElement;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_sgin_in_record, container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * EventBus calls this for each posted AnswerEvnet while the fragment is registered, which is
     * from onViewCreated to onDestroyView; it reloads the whole list.
     */
    public void onEvent(AnswerEvnet messageEvnet) {
        LogUtils.i(TAG, "收到事件");
        getSubscrileList();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so events only arrive while views are
        // bound.
        EventBus.getDefault().register(this);
        initView();
        // Must run before getSubscrileList, which dereferences the element created in initData.
        initData();
        initEvent();
        getSubscrileList();
    }

    private void initView() {
        // Only pulling from the top is enabled, which matches the empty pull-up callback below.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecyclerView = pullToRefreshView.getRefreshableView();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("key_type_meet_answer")) {
            meetAnswerType = arguments.getString("key_type_meet_answer");
        }
        if (arguments != null && arguments.containsKey("meet_id")) {
            meetId = arguments.getString("meet_id");
        }
        // A new element per view; this same instance is passed to cancelPendingRequests in
        // onDestroyView.
        mMeetAnswerListElement = new MeetAnswerListElement();
    }

    private void initEvent() {
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getSubscrileList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps while a load is running are ignored, so a tap cannot start a second overlapping
        // request.
        if (mLoadingStatus.isLoading()) return;
        getSubscrileList();
    }

    private void getSubscrileList() {
        ViewUtil.visiable(mLoadingStatus);// 加载动画显示
        mLoadingStatus.loading();// 加载中...
        // Params are set again on each call, so every request carries the id and type read from
        // the arguments.
        mMeetAnswerListElement.setParams(meetId);
        mMeetAnswerListElement.setSubscribeStatus(meetAnswerType);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mMeetAnswerListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Gson yields null for an empty body, which the null check below treats like an
                // empty list.
                List<MeetAnswerStateBean> mList = new Gson().fromJson(response, new TypeToken<List<MeetAnswerStateBean>>() {
                }.getType());
                LogUtils.i(TAG, mList + "");
                // With no data the status view stays visible: type "3" shows the sign-in empty
                // state, any other type the answer empty state.
                if (null == mList || mList.isEmpty()) {
                    // 空数据
                    if ("3".equals(meetAnswerType)) {
                        mLoadingStatus.loadEmptySignIn();
                    } else {
                        mLoadingStatus.loadEmptyAnswer();
                    }
                } else {
                    // 拥有数据
                    if (mAdapter == null) {
                        // The first non-empty response builds the adapter, layout manager and
                        // footer once; later responses only swap data, so the footer is not added
                        // twice.
                        mAdapter = new MeetAnswerListAdapter(R.layout.layout_list_item_meet_answer, mList);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        mAdapter.setMeetAnswerType(meetAnswerType);
                        mRecyclerView.setAdapter(mAdapter);
                        View footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_foot_recyclerview, null);
                        mAdapter.addFooterView(footView);
                    } else {
                        mAdapter.setNewData(mList);
                    }
                    // The status view is hidden only when rows exist.
                    ViewUtil.gone(mLoadingStatus);// 隐藏加载动画
                }
                // Called on both branches so the refresh indicator stops whether or not data came
                // back.
                pullToRefreshView.onRefreshComplete();// 取消刷新
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The status view shows the failure and stays clickable, so a tap retries through
                // reload.
                mLoadingStatus.loadDataFail();
                pullToRefreshView.onRefreshComplete();// 取消刷新
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mUnbinder) mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().cancelPendingRequests(mMeetAnswerListElement);
        // Cleared so the next onCreateView/onViewCreated cycle builds a fresh adapter for the new
        // RecyclerView.
        mAdapter = null;
    }
}
