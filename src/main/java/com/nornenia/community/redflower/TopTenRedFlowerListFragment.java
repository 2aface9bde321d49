/*
 * Shows a paged red flower top-ten list in a pull-to-refresh RecyclerView, fetching pages of
 * mPageSize items over Volley and parsing the JSON array with Gson. Pull-down, a click on the
 * loading-status view and a matching activity result all reset to page 1 and replace the list,
 * while pull-up advances mPageNo and appends. The isRefresh flag and mPageNo are state shared by
 * these triggers, the response callbacks and loadComplete. loadComplete switches between the list
 * container and the status view and sets which pull directions stay enabled. Tapping a row opens
 * the personal detail screen for that row's user id.
 */
package com.nornenia.community.redflower;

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
import com.nornenia.community.adapter.CustomVerticalItemDecoration;
import com.nornenia.community.adapter.RedFlowerTopTenListAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RedFlowerTopTenListBean;
import com.nornenia.community.download.RedFlowerTopTenListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.RecycleViewAnimatorUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class TopTenRedFlowerListFragment extends BaseFragment {
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadingStatus;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * Page numbers start at 1. A failed load-more steps this back so the same page is requested
     * again.
     */
    private int mPageNo = 1;
    /**
     * Also the last-page test: a page with fewer than this many items ends paging.
     */
    private int mPageSize = 10;

    private List<RedFlowerTopTenListBean> mList = new ArrayList<>();
    private Unbinder mUnBinder;
    /**
     * True when the next response replaces mList and false when it is appended. The error handler
     * and loadComplete also read it.
     */
    private boolean isRefresh = true;
    private RedFlowerTopTenListAdapter mAdapter;

    /**
     * Carries the page parameters for every request and is handed to cancelPendingRequests when
     * the view is destroyed.
     */
    private RedFlowerTopTenListElement mRedFlowerTopTenListElement;


    public static TopTenRedFlowerListFragment newInstance() {
        TopTenRedFlowerListFragment fragment = new TopTenRedFlowerListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These calls must stay in this order. The element must exist before the first fetch, and
        // initEvent sets a listener on the adapter that initView creates, so swapping them would
        // hit a null mAdapter.
        initData();
        initView();
        initEvent();
        getRedFlowerNewList();
    }

    private void initData() {
        mRedFlowerTopTenListElement = new RedFlowerTopTenListElement();

    }

    private void initView() {
        setStatPageName("红花榜TOP10");
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        final RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addItemDecoration(new CustomVerticalItemDecoration(getActivity(), 1));
        mAdapter = new RedFlowerTopTenListAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        // Rows slide in from the right, and adds and removes each animate over 500 ms.
        recyclerView.setItemAnimator(RecycleViewAnimatorUtils.getSlideInRightAnimator());
        recyclerView.getItemAnimator().setAddDuration(500);
        recyclerView.getItemAnimator().setRemoveDuration(500);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Clicks on the status view are ignored while it reports loading, so a retry does not
        // stack a second request.
        if (mLoadingStatus.isLoading()) {
            return;
        }
        isRefresh = true;
        mPageNo = 1;
        getRedFlowerNewList();
    }

    private void initEvent() {
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                mPageNo = 1;
                getRedFlowerNewList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page is advanced before the fetch, and loadComplete undoes this if the page
                // fails.
                mPageNo++;
                getRedFlowerNewList();
            }
        });
        mAdapter.setItemOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are dropped so only one detail screen opens.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Each clicked row carries its bean as the view tag, and its user id is passed
                // under the user_id extra.
                RedFlowerTopTenListBean data =(RedFlowerTopTenListBean) view.getTag();
                Intent intent = new Intent(getContext(), RedFlowerPersonalDetailActivity.class);
                intent.putExtra("user_id", data.getUserId());
                startActivity(intent);
            }
        });

    }

    private void getRedFlowerNewList() {
        // The status view shows loading before every request, and the current page values are
        // written into the element.
        mLoadingStatus.loading();
        mRedFlowerTopTenListElement.setParams(Integer.toString(mPageNo), Integer.toString(mPageSize));

        ListStringRequest mJsonObjectRequest = new ListStringRequest(mRedFlowerTopTenListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    List<RedFlowerTopTenListBean> list = new Gson().fromJson(response, new TypeToken<List<RedFlowerTopTenListBean>>() {
                    }.getType());
                    // A null parse result is treated as an empty page rather than an error.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // A refresh replaces the list with the new page, and a load-more appends to
                    // it.
                    if (isRefresh) {
                        if (!mList.isEmpty())
                            mList.clear();
                        mList = list;

                    } else {
                        mList.addAll(list);
                    }
                    // The size passed is this page's count, not the total, so the last-page test
                    // looks only at the newest page.
                    loadComplete(true, list.size());
                } catch (Exception e) {
                    // A parse or handling failure is reported the same way as a network error.
                    e.printStackTrace();
                    loadComplete(false, 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //error 处理
                if (isRefresh && mLoadingStatus.getVisibility() == View.VISIBLE) {
                    // During a refresh whose status view is visible, the no-toast helper variant
                    // handles the error; every other failure goes to handleError.
                    VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                } else {
                    VolleyErrorHelper.handleError(error, getActivity());
                }
                loadComplete(false, 0);
            }
        });
        MyApplication.getInstance().addToRequestQueue(mJsonObjectRequest);

    }

    /**
     * Runs after every response or error. It first ends the pull indicator and then picks the view
     * state.
     */
    private void loadComplete(boolean result, int size) {
        pullToRefreshRecyclerView.onRefreshComplete();
        if (result) {
            // An empty result hides the list container and shows the empty-state message instead.
            if (mList == null || mList.isEmpty()) {
                mLoadingStatus.loadEmptyRedFlowerNewList();
                ViewUtil.visiable(mLoadingStatus);
                ViewUtil.gone(mUiContainer);
            } else {
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLoadingStatus);
                // With mPageSize 10, a page of 7 items is the last one, so pull-up is turned off
                // and a footer bean is added. A full page of 10 keeps both directions enabled.
                if (size < mPageSize) {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // footer item marking the end of the list
                    mList.add(new RedFlowerTopTenListBean(1));
                } else {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh allows only pull-down. A failed load-more restores the page number
            // and keeps pull-up available for a retry.
            mLoadingStatus.loadDataFail();
            if (isRefresh) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mPageNo--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with result code 1 starts a reload.
        if (requestCode == 1 && resultCode == 1) {
            onRefreshing();
        }
    }

    private void onRefreshing() {
        // Shows the refresh indicator from code and reloads from page 1, the same as a pull-down.
        pullToRefreshRecyclerView.setRefreshing(true);
        isRefresh = true;
        mPageNo = 1;
        getRedFlowerNewList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null)
            mUnBinder.unbind();
        // Runs after the bindings are released. The callbacks of these requests use the bound
        // views.
        MyApplication.getInstance().cancelPendingRequests(mRedFlowerTopTenListElement);
    }
}
