/*
 * Shows a paged list of subscriptions in a pull-to-refresh recycler view, filtered by a type
 * passed in the arguments, and lets the user open or delete an entry. onViewCreated prepares the
 * request elements, the list view and the listeners, then loads page 1. Pull-down, a click on the
 * loading view and a detail screen's result all reset to page 1, while pull-up asks for the next
 * page. Every list response goes through loadComplete, which switches between the content
 * container and the loading-state view and decides whether more pages can be pulled. Long-pressing
 * an item asks for confirmation and then sends a delete request for it.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.nornenia.community.adapter.SubscribeRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetSubScribeList;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.DeleteSubscribeElement;
import com.nornenia.community.download.SubscribeListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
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

public class SubscribeFragment extends BaseFragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadingStatus;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;
    private Unbinder mUnbinder;
    private RecyclerView mRecyclerView;
    private SubscribeRecyclerViewAdapter mAdapter;
    /**
     * Page to request next: reset to 1 for refreshes, raised by one for each pull-up, and lowered
     * again if that page fails to load.
     */
    private int mPageNo = 1;
    /**
     * Page size sent with each request; a page that returns fewer items than this is treated as
     * the last one.
     */
    private int mPageSize = 10;
    private SubscribeListElement mSubscribeListElement;
    private DeleteSubscribeElement mDeleteSubScribeElement;
    private List<RetSubScribeList.SubScribeInfo> mList = new ArrayList<>();
    /**
     * Status filter sent with every list request; it stays "ALL" unless the arguments carry
     * key_type_subscribe.
     */
    private String subscribeType = "ALL";
    /**
     * Item chosen by the most recent long press; both the confirm dialog and the delete response
     * read it, so it must stay set until the delete finishes.
     */
    private RetSubScribeList.SubScribeInfo deletesScribeInfo;
    private BaseConfirmDialog deleteConfirmDialog;
    /**
     * True when the next list response should replace mList, false when it should be appended; it
     * is set just before each request.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // initView must run before initEvent, which registers listeners on the adapter that
        // initView creates, and initData must run before the first load, which uses the request
        // elements.
        initData();
        initView();
        initEvent();
        getSubscrileList();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("key_type_subscribe")) {
            subscribeType = bundle.getString("key_type_subscribe");
        }
        mSubscribeListElement = new SubscribeListElement();
        // User id and token are read from the cache once per view creation; the page parameters
        // set here are written again before every request.
        mSubscribeListElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        mSubscribeListElement.setParams(Integer.toString(mPageNo), Integer.toString(mPageSize));
        mDeleteSubScribeElement = new DeleteSubscribeElement("3");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // These two element objects are the ones every list and delete request in this fragment is
        // built from, and they are passed to the application's cancelPendingRequests after the
        // views are unbound.
        MyApplication.getInstance().cancelPendingRequests(mSubscribeListElement);
        MyApplication.getInstance().cancelPendingRequests(mDeleteSubScribeElement);
    }

    private void initView() {
        // Over-scroll is turned off on the inner RecyclerView that the pull-to-refresh wrapper
        // hosts.
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new CustomVerticalItemDecoration(getActivity(), 1));
        mAdapter = new SubscribeRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Item additions and removals use a slide-in-from-right animator, each lasting 500 ms.
        mRecyclerView.setItemAnimator(RecycleViewAnimatorUtils.getSlideInRightAnimator());
        mRecyclerView.getItemAnimator().setAddDuration(500);
        mRecyclerView.getItemAnimator().setRemoveDuration(500);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A click while a request is in flight is ignored, so repeated taps cannot stack list
        // requests.
        if (mLoadingStatus.isLoading()) {
            return;
        }
        isRefresh = true;
        mPageNo = 1;
        getSubscrileList();
    }

    private void initEvent() {
        deleteConfirmDialog = new BaseConfirmDialog(getActivity());
        deleteConfirmDialog.setConfirmButton(getString(R.string.btn_cancel),
                getString(R.string.btn_confirm));
        deleteConfirmDialog.setConfirmInfo(getString(R.string.tv_delete_confirm));
        deleteConfirmDialog.setConfirmTitle("");
        deleteConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog
                .OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isOK) {
                if (isOK) {
                    // Only a confirmation deletes, and the id comes from the entry that was last
                    // long-pressed.
                    deletSubScribe(deletesScribeInfo.getId());
                }
            }
        });
        mAdapter.setItemOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Each item view carries its SubScribeInfo as its tag; the id and source go to the
                // detail screen, and request code 1 lets onActivityResult recognise its return.
                RetSubScribeList.SubScribeInfo info = (RetSubScribeList.SubScribeInfo) v.getTag();
                if ("1".equals(info.getIsNewCreate())) {
                    Intent intent = new Intent(getActivity(), SubscribeDetailsNewActivity.class);
                    intent.putExtra("key_id_subscribe_detail", info.getId());
                    intent.putExtra("key_order_number_subscribe_detail", info.getSource());
                    startActivityForResult(intent, 1);
                } else {
//                    是员工协议的数据
                    Intent intent = new Intent(getActivity(), SubscribeDetailsYgxyActivity.class);
                    intent.putExtra("key_id_subscribe_detail", info.getId());
                    intent.putExtra("key_order_number_subscribe_detail", info.getSource());
                    startActivityForResult(intent, 1);
                }
            }
        });
        mAdapter.setDeleteListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The tag is stored before the dialog opens because the confirm callback has no
                // access to the view; returning true consumes the long press, so no click follows
                // it.
                deletesScribeInfo = (RetSubScribeList.SubScribeInfo) v.getTag();
                if (deletesScribeInfo != null) {
                    deleteConfirmDialog.show();
                }
                return true;
            }
        });
        mAdapter.setOnDeleteCompletedListener(new SubscribeRecyclerViewAdapter.OnDeleteCompletedListener() {
            @Override
            public void onDeleteCompleted(boolean isEmpty) {
                // When the adapter reports isEmpty, the list is swapped for the empty-order
                // state and paging restarts at page 1.
                if (isEmpty) {
                    ViewUtil.gone(mUiContainer);
                    ViewUtil.visiable(mLoadingStatus);
                    mLoadingStatus.loadEmptyOrder();
                    mPageNo = 1;
                }
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView>
                                                    refreshView) {
                isRefresh = true;
                mPageNo = 1;
                getSubscrileList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page number is raised before the request; loadComplete lowers it again if
                // this page fails, so the next pull-up retries the same page.
                mPageNo += 1;
                getSubscrileList();
            }
        });
    }

    private void getSubscrileList() {
        // Puts the loading view into its loading state, which reload() checks so that it ignores
        // clicks while this request is pending.
        mLoadingStatus.loading();
        // The page number, size and status filter are written into the shared element just before
        // queuing, so the request carries the values current at this call.
        mSubscribeListElement.setParams(Integer.toString(mPageNo), Integer.toString(mPageSize));
        mSubscribeListElement.setSubscribeStatus(subscribeType);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest
                (mSubscribeListElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            RetSubScribeList list = mSubscribeListElement.parseListResponse(response);
                            List<RetSubScribeList.SubScribeInfo> tempList = list.getList();
                            // A refresh drops the old items and adopts the parsed list as mList,
                            // while a pull-up appends the new page to the existing items.
                            if (isRefresh) {
                                if (!mList.isEmpty()) {
                                    mList.clear();
                                }
                                mList = tempList;
                            } else {
                                mList.addAll(tempList);
                            }
                            // The size passed is that of this page alone, not of mList, so the
                            // last-page test in loadComplete looks only at the newest page.
                            loadComplete(true, tempList.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is reported to loadComplete the same way as a
                            // network failure.
                            loadComplete(false, 0);

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // During a refresh with the loading view on screen, the error goes to
                        // handleErrorWithoutToast, and the view's failure state is set by
                        // loadComplete; otherwise, as on a failed pull-up, it goes to handleError.
                        if (isRefresh && mLoadingStatus.getVisibility() == View.VISIBLE) {
                            VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                        } else {
                            VolleyErrorHelper.handleError(error, getActivity());
                        }

                        loadComplete(false, 0);
                    }
                }));
    }

    private void loadComplete(boolean success, int currentSize) {
        // The pull indicator is stopped on every outcome, success or failure.
        pullToRefreshRecyclerView.onRefreshComplete();
        if (success) {
            if (mList == null || mList.isEmpty()) {
                mLoadingStatus.loadEmptyOrder();
                ViewUtil.visiable(mLoadingStatus);
                ViewUtil.gone(mUiContainer);

            } else {
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLoadingStatus);
                // With mPageSize 10, a page of 4 items limits pulling to refresh only and appends
                // one SubScribeInfo built with 1 after the data; a page of exactly 10 keeps both
                // directions, so the next pull-up may come back empty and then take this branch.
                if (currentSize < mPageSize) {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new RetSubScribeList.SubScribeInfo(1));
                } else {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // On failure the items already shown stay in the adapter; only the content of the
            // loading-state view changes here.
            mLoadingStatus.loadDataFail();
            if (isRefresh) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // Undoes the increment made by onPullUpToRefresh: if page 3 fails, mPageNo goes
                // back to 2 and the next pull-up asks for page 3 again.
                mPageNo -= 1;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

    }

    private void deletSubScribe(final String subscribeId) {
        // The loading dialog shown here is dismissed in both the success and error callbacks.
        showLoadingDialog();
        mDeleteSubScribeElement.setSubscribeId(subscribeId);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(
                mDeleteSubScribeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // Removes whichever item deletesScribeInfo holds when the response arrives.
                mAdapter.delete(deletesScribeInfo);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                if (error instanceof UnkonwStatusException) {
                    UnkonwStatusException unknownException = (UnkonwStatusException) error;
                    // For code "001" the exception's description is shown as a bottom toast, or
                    // the network-error text if the description is empty; any other code, and any
                    // other error type, goes to the generic handler with that same fallback.
                    if (unknownException.getCode().equals("001")) {
                        if (TextUtils.isEmpty(unknownException.getDescribe())) {
                            ToastUtil.shwoBottomToast(getActivity(), R.string.error_network);
                        } else {
                            ToastUtil.shwoBottomToast(getActivity(), unknownException.getDescribe());
                        }
                    } else {
                        VolleyErrorHelper.handleError(error, getActivity(), R.string.error_network);
                    }
                } else {
                    VolleyErrorHelper.handleError(error, getActivity(), R.string.error_network);
                }
            }
        }));
    }

    //详情界面返回结果为1时刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen opened with request code 1 that returns result code 1 triggers a
        // refresh; any other result leaves the list as it is.
        if (requestCode == 1 && resultCode == 1) {
            onRefreshing();
        }
    }

    /***
     * 回到第一页并重新加载列表
     */
    private void onRefreshing() {
        // setRefreshing(true) shows the pull indicator, and loadComplete stops it through
        // onRefreshComplete.
        pullToRefreshRecyclerView.setRefreshing(true);
        isRefresh = true;
        mPageNo = 1;
        mSubscribeListElement.setParams(Integer.toString(mPageNo), Integer.toString(mPageSize));
        getSubscrileList();
    }
}
