/*
 * Shows a paged, pull-to-refresh list of personal records fetched from the server for the
 * "title_type" value in the fragment arguments. onViewCreated reads the arguments, wires the
 * RecyclerView and its listeners, then requests page 1. Pull-down, a tap on the loading-status
 * view and a qualifying return from the red-flower page each reset mPageNo to 1 with isRefresh
 * true, while pull-up increments mPageNo with isRefresh false. Every request reuses the one
 * realEstateElement, whose parameters are set just before sending. The Volley callbacks parse the
 * reply and replace or extend mRecordList, and loadComplete then chooses between the list and the
 * status view and decides which pull directions remain.
 */
package com.nornenia.community.supero.realestate;

import android.app.Activity;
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
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HtmlActivity;
import com.nornenia.community.redflower.ThrowHammerActivity;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.RecycleViewAnimatorUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class RealEstateTeamFragment extends BaseFragment {

    public static final String TAG = "RealEstateTeamFragment";

    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadingStatus;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private Unbinder mUnBinder;

    private RealEstateAdapter mAdapter;

    /**
     * Read from the "title_type" argument in initData and sent as the third request parameter with
     * every page request.
     */
    private String mNewsCode;

    /**
     * One-based page index sent with each request: reset to 1 on any refresh, incremented on
     * pull-up, and stepped back by loadComplete when a pull-up fails.
     */
    private int mPageNo = 1;

    /**
     * Requested rows per page; a page that returns fewer rows than this is taken as the last one.
     */
    private int mPageSize = 10;

    /**
     * Row count of the most recent successful page, passed to loadComplete; for example, 7 rows
     * against mPageSize 10 marks the end of the list.
     */
    private int mLastPageCount;

    /**
     * Backing list handed to the adapter: replaced by the parsed list on refresh, appended to on
     * pull-up, and it may gain a trailing PersonalBean(1) row once the last page is reached.
     */
    private List<RealEstateBean.PersonalBean> mRecordList = new ArrayList<>();

    private RealEstateElement realEstateElement;

    /**
     * True for a first-page load and false for a pull-up; it decides whether a response replaces
     * or extends mRecordList, and how a failure is reported and recovered.
     */
    private boolean isRefresh = true;

    /**
     * Callers must attach an arguments Bundle carrying "title_type" before the view is created,
     * since initData reads it through getArguments().
     */
    public static RealEstateTeamFragment newInstance() {
        RealEstateTeamFragment fragment = new RealEstateTeamFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        /*
         * Inflate the layout for this fragment
         */
        View rootView = inflater.inflate(R.layout.fragment_subscribe, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        mUnBinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first so realEstateElement and mNewsCode exist before the first
        // request; initView must precede initEvent, because initEvent registers a listener on
        // mAdapter, which initView creates.
        initData();
        initView();
        initEvent();
        getTopLineNewsContent();
    }

    private void initData() {
        realEstateElement = new RealEstateElement();
        mNewsCode = getArguments().getString("title_type");
        LogUtils.i(TAG, "initData:" + mNewsCode);
    }

    private void initView() {
        setStatPageName("物业团队");
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(
                new CustomVerticalItemDecoration(getActivity(), 1));
        mAdapter = new RealEstateAdapter(mRecordList);
        recyclerView.setAdapter(mAdapter);
        // Rows slide in from the right, and adds and removes animate over 500 ms.
        recyclerView.setItemAnimator(RecycleViewAnimatorUtils.getSlideInRightAnimator());
        recyclerView.getItemAnimator().setAddDuration(500);
        recyclerView.getItemAnimator().setRemoveDuration(500);
    }

    /**
     * Tapping the loading-status view retries from page 1, but the tap is ignored while that view
     * reports it is loading, so repeated taps do not send duplicate requests.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadingStatus.isLoading()) {
            return;
        }
        isRefresh = true;
        mPageNo = 1;
        getTopLineNewsContent();
    }

    private void initEvent() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Relies on the clicked child view carrying its row's PersonalBean as its tag.
                RealEstateBean.PersonalBean bean = (RealEstateBean.PersonalBean) view.getTag();
                switch (view.getId()) {
                case R.id.ll_hammer:
                    // The hammer button opens ThrowHammerActivity with the row's bean as an extra.
                    Intent intent = new Intent(getContext(), ThrowHammerActivity.class);
                    intent.putExtra("key_code_person_bean", bean);
                    startActivity(intent);
                    break;
                case R.id.ll_red_flower:
                    // The red-flower button opens an HtmlActivity for the row's user with no
                    // action bar; it is started for a result with request code RESULT_FIRST_USER
                    // so onActivityResult can reload the list afterwards.
                    Intent i = new Intent(getContext(), HtmlActivity.class);
                    i.putExtra("key_home_detail_url",
                            HtmlUtils.getSendRedFlower(bean.getUserId(), "1"));
                    i.putExtra("key_html_show_action_bar", false);
                    i.putExtra("key_finish_and_refresh", true);
                    startActivityForResult(i, Activity.RESULT_FIRST_USER);
                    break;
                }
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down discards the paging position and asks for page 1 again, replacing the
                // current rows.
                isRefresh = true;
                mPageNo = 1;
                getTopLineNewsContent();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up requests the next page for appending; if that request fails,
                // loadComplete decrements mPageNo so the next pull asks for the same page again.
                mPageNo++;
                getTopLineNewsContent();
            }
        });
    }

    private void getTopLineNewsContent() {
        // Puts the status view into its loading state, which reload() checks through isLoading().
        mLoadingStatus.loading();

        // The shared element is overwritten with the current page, size and code before each send,
        // for example "2", "10" and the title_type value.
        realEstateElement.setParams(Integer.toString(mPageNo), Integer.toString(mPageSize), mNewsCode);

        // onDestroyView passes this same realEstateElement to cancelPendingRequests.
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(realEstateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            RealEstateBean realEstateBean = new Gson().fromJson(response,
                                    new TypeToken<RealEstateBean>() {
                                    }.getType());
                            if (realEstateBean != null) {
                                List<RealEstateBean.PersonalBean> list = realEstateBean.getPersonal();
                                // A missing personal array is treated as an empty page, so a
                                // refresh then shows the empty-data state.
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                mLastPageCount = list.size();
                                // On refresh the parsed list becomes the new backing list; on
                                // pull-up its rows are appended to the existing ones.
                                if (isRefresh) {
                                    if (!mRecordList.isEmpty()) {
                                        mRecordList.clear();
                                    }
                                    mRecordList = list;
                                } else {
                                    mRecordList.addAll(list);
                                }
                                initRclData();
                                LogUtils.i(TAG, "数据" + realEstateBean.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or processing error is handled as a failed load, which
                            // shows the failure state and restores the paging position.
                            loadComplete(false, 0);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A first-page failure while the status view is visible goes to the
                        // no-toast handler; every other failure goes to handleError. Both then
                        // call loadComplete(false, 0).
                        if (isRefresh && mLoadingStatus.getVisibility() == View.VISIBLE) {
                            VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                        } else {
                            VolleyErrorHelper.handleError(volleyError, getActivity());
                        }
                        loadComplete(false, 0);
                    }
                }));
    }

    private void initRclData() {
        // The current backing list goes to the adapter, and then the view state is settled using
        // the size of the page just loaded.
        mAdapter.setNewData(mRecordList);
        loadComplete(true, mLastPageCount);
    }

    /**
     * Ends the pull indicator and decides which view is visible and which pull directions stay
     * enabled. size is the row count of the page just loaded on success, or 0 on failure.
     */
    private void loadComplete(boolean isSucess, int size) {
        pullToRefreshRecyclerView.onRefreshComplete();
        if (isSucess) {
            // An empty result hides the list container and shows the empty-data state instead; the
            // pull mode is left as it was.
            if (mRecordList == null || mRecordList.isEmpty()) {
                mLoadingStatus.loadEmptyData();
                ViewUtil.visiable(mLoadingStatus);
                ViewUtil.gone(mUiContainer);
                return;
            }
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadingStatus);
            // A short page means no more data, so only pull-down stays and a PersonalBean(1) row
            // is appended after the data; for example, 4 rows with mPageSize 10 lands here, while
            // a full page of 10 keeps both directions.
            if (size < mPageSize) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                RealEstateBean.PersonalBean bean = new RealEstateBean.PersonalBean(1);
                mRecordList.add(bean);
            } else {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // A failed refresh leaves only pull-down, while a failed pull-up undoes its page
            // increment and keeps both directions, so retrying asks for the same page.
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
        LogUtils.i(TAG, "onActivityResult");
        // Only the request started from the red-flower button, and only when it returns
        // RESULT_FIRST_USER, triggers a reload.
        if (requestCode == Activity.RESULT_FIRST_USER && resultCode == Activity.RESULT_FIRST_USER) {
            onRefreshing();
        }
    }

    private void onRefreshing() {
        // Shows the refresh indicator before reloading page 1; onRefreshComplete in loadComplete
        // hides it when the request ends.
        pullToRefreshRecyclerView.setRefreshing(true);
        isRefresh = true;
        mPageNo = 1;
        getTopLineNewsContent();
        LogUtils.i(TAG, "返回后,刷新了列表");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // Runs after unbinding, passing the same element that every request from this fragment is
        // built from.
        MyApplication.getInstance().cancelPendingRequests(realEstateElement);
    }

}
