/*
 * Shows one label's news as a pull-to-refresh list that pages through HomeNewsMoreElement. The
 * label code comes from the fragment arguments. onViewCreated builds the element, list and
 * listeners, shows the loading view and asks for page 1. Pulling down resets to page 1 and
 * replaces the list, while pulling up asks for the next page and appends to it. Each reply or
 * error goes through loadComplete, which picks between the empty, failed and list views and
 * decides whether pull-up stays enabled, and mPageNo, isRefresh and mList are shared between the
 * listeners and the callbacks.
 */
package com.nornenia.community.mifc2.home.fragment;

import android.content.Intent;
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
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc2.home.adapter.NewsRecyclerAdapter;
import com.nornenia.community.mifc2.home.data.HomeNewsInfo;
import com.nornenia.community.mifc2.home.download.HomeNewsMoreElement;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.RecycleViewAnimatorUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:首页资讯
 */

public class NewsFragment extends BaseFragment {

    private Unbinder mUnbinder;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadingStatus;
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;

    /**
     * 下拉刷新
     **/
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private RecyclerView mRecyclerView;
    private NewsRecyclerAdapter mAdapter;

    /**
     * A 1-based page counter. Pull-up adds one before requesting, and a failed load-more takes it
     * back.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * True means the next reply replaces mList, false means it is appended; it starts true so the
     * first load replaces.
     */
    private boolean isRefresh = true;

    private String mCode;

    private HomeNewsMoreElement mHomeNewsMoreElement;
    private List<HomeNewsInfo> mList = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCode stays null and requests go out with a null labelCode.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mCode = bundle.getString("key_type_code");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        initEvent();
        // Hides the list and shows the loading view until the first reply, after which
        // loadComplete decides which one is shown.
        ViewUtil.gone(mUiContainer);
        ViewUtil.visiable(mLoadingStatus);
        mLoadingStatus.loading();
        getInsuranceList();
    }

    private void initData() {
        mHomeNewsMoreElement = new HomeNewsMoreElement();
    }

    private void initView() {
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new NewsRecyclerAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(RecycleViewAnimatorUtils.getSlideInRightAnimator());
        // Item add and remove animations each last 500 ms.
        mRecyclerView.getItemAnimator().setAddDuration(500l);
        mRecyclerView.getItemAnimator().setRemoveDuration(500l);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a load is already running, so repeated taps on the status view don't
        // queue duplicate requests.
        if (mLoadingStatus.isLoading()) {
            return;
        }
        mLoadingStatus.loading();
        getInsuranceList();
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Relies on the clicked item view's tag holding its HomeNewsInfo; a null tag does
                // nothing.
                HomeNewsInfo itemBean = (HomeNewsInfo) v.getTag();
                if (null != itemBean) {
                    JumpUtils.jumpNewsDetail(getContext(), itemBean.getId());
                }
            }
        });
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                mPageNo = 1;
                getInsuranceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // For example, after page 2 has loaded, pull-up requests page 3; if that request
                // fails, loadComplete sets the counter back to 2.
                mPageNo = mPageNo + 1;
                getInsuranceList();
            }
        });
    }

    private void getInsuranceList() {
        // The single element is reused for every page, so its parameters are overwritten before
        // each request.
        mHomeNewsMoreElement.setParams(mCode, mPageNo + "", mPageSize + "");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeNewsMoreElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<HomeNewsInfo> list = mHomeNewsMoreElement.parseResponseData(response);
                // On refresh the old items are cleared and mList then points at the new list,
                // which is null if parsing failed. On load-more a null page adds nothing.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty())
                        mList.clear();
                    mList = list;
                } else if (list != null && mList != null) {
                    mList.addAll(list);
                }
                // Passes this page's own size, not the total, so loadComplete can tell whether the
                // page was short.
                loadComplete(true, list == null ? 0 : list.size(), "暂无数据");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    /**
     * Every path first ends the pull-to-refresh animation.
     */
    private void loadComplete(boolean success, int count, String loadingMessage) {
        pullToRefreshRecyclerView.onRefreshComplete();
        if (success) {
            if (null == mList || mList.isEmpty()) {
                mLoadingStatus.loadEmpty(loadingMessage);
                ViewUtil.visiable(mLoadingStatus);
                ViewUtil.gone(mUiContainer);
                return;
            }
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadingStatus);
            // 是否数据完全加载
            if (count < mPageSize) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new HomeNewsInfo(1));
            } else {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed first load or refresh swaps to the failure view, which can be tapped to
            // reload. A failed load-more keeps the shown items and only shows a toast.
            if (isRefresh) {
                ViewUtil.visiable(mLoadingStatus);
                ViewUtil.gone(mUiContainer);
                mLoadingStatus.loadFailed(loadingMessage);
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.shwoBottomToast(getContext(), loadingMessage);
                mPageNo--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
        // Hands cancelPendingRequests the same element instance that every request in this
        // fragment was built from.
        MyApplication.getInstance().cancelPendingRequests(mHomeNewsMoreElement);
    }
}
