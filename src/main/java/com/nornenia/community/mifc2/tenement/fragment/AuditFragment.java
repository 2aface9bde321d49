/*
 * Shows a paged, pull-to-refresh list of AuditInfo entries for the house id and type code given in
 * the fragment arguments, and lets the user pass, reject or delete an entry after confirming.
 * getInsuranceList sends the list request, and its callbacks feed loadComplete, which switches
 * between the loading-state view and the list and sets which pull directions stay enabled.
 * isRefresh and mPageNo are shared across these calls: pull-down resets to page 1 and replaces the
 * list, while pull-up advances a page and appends. A successful operation posts a
 * HomeRefreshEvent, which this fragment also receives through EventBus and can use to reload from
 * page 1.
 */
package com.nornenia.community.mifc2.tenement.fragment;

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
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.mifc2.tenement.adapter.AuditRecyclerAdapter;
import com.nornenia.community.mifc2.tenement.data.AuditInfo;
import com.nornenia.community.mifc2.tenement.download.AuditListElement;
import com.nornenia.community.mifc2.tenement.download.AuditOperateElement;
import com.nornenia.community.utils.RecycleViewAnimatorUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AuditFragment extends BaseFragment {

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadingStatus;
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;

    private Unbinder mUnbinder;
    /**
     * Read from the arguments under key_house_id and key_type_code; both stay null when no
     * arguments are given, and are sent as they are with every list request.
     */
    private String mIds;
    private String mCode;
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * True when the pending list response should replace mList (first load, pull-down, event
     * refresh); false when it should be appended after a pull-up.
     */
    private boolean isRefresh = true;
    /**
     * Holds every loaded row; it can become null after a refresh whose response parses to null,
     * which loadComplete treats the same as empty.
     */
    private List<AuditInfo> mList = new ArrayList<>();
    private AuditListElement mHomeNewsMoreElement;
    private AuditOperateElement mAuditOperateElement;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private AuditRecyclerAdapter mAdapter;
    private BaseConfirmDialog mConfirmDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            mIds = bundle.getString("key_house_id");
            mCode = bundle.getString("key_type_code");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so HomeRefreshEvent reaches this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before getInsuranceList because the request reads
        // mHomeNewsMoreElement, and initView before initEvent because initEvent attaches listeners
        // to mAdapter; the list stays hidden behind the loading state until the first response
        // arrives.
        initData();
        initView();
        initEvent();
        ViewUtil.gone(mUiContainer);
        ViewUtil.visiable(mLoadingStatus);
        mLoadingStatus.loading();
        getInsuranceList();
    }

    private void initData() {
        mHomeNewsMoreElement = new AuditListElement();
        mAuditOperateElement = new AuditOperateElement();
    }

    private void initView() {
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new AuditRecyclerAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(RecycleViewAnimatorUtils.getSlideInRightAnimator());
        mRecyclerView.getItemAnimator().setAddDuration(500);
        mRecyclerView.getItemAnimator().setRemoveDuration(500);

        mConfirmDialog = new BaseConfirmDialog(getContext());
    }

    @OnClick({R.id.layout_loading_status})
    public void reload() {
        // Taps are ignored while a request is already running so the list is not requested twice;
        // otherwise the retry keeps the current page and refresh mode.
        if (mLoadingStatus.isLoading()) return;
        mLoadingStatus.loading();
        getInsuranceList();
    }

    /**
     * Called by EventBus for every posted HomeRefreshEvent, including the one auditOperate posts
     * after a successful operation; only events flagged for the audit list trigger a full reload.
     */
    public void onEvent(HomeRefreshEvent event) {
        if (event.isRefreshAuditList()){
            refreshView();
        }
    }

    private void initEvent(){
        mAdapter.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row button drops rapid repeat taps, reads the row's AuditInfo from the view
                // tag and asks for confirmation; the three listeners differ only in the type code
                // they pass, with delete sending 4, reject 3 and pass 2. A missing tag does
                // nothing.
                if (Utils.isFastDoubleClick()){
                    return;
                }
                AuditInfo info = (AuditInfo) view.getTag();
                if (info != null){
                    showConfirmDialog(info.getId(), "4");
                }

            }
        });

        mAdapter.setRejectListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()){
                    return;
                }
                AuditInfo info = (AuditInfo) view.getTag();
                if (info != null){
                    showConfirmDialog(info.getId(), "3");
                }


            }
        });

        mAdapter.setPassListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()){
                    return;
                }
                AuditInfo info = (AuditInfo) view.getTag();
                if (info != null){
                    showConfirmDialog(info.getId(), "2");
                }
            }
        });


        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page 1 and replaces the list.
                isRefresh = true;
                mPageNo = 1;
                getInsuranceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up requests the next page and appends; loadComplete undoes the increment if
                // the request fails.
                isRefresh = false;
                mPageNo++;
                getInsuranceList();
            }
        });
    }

    private void getInsuranceList(){
        // Page number and size go out as strings alongside the house id and type code.
        mHomeNewsMoreElement.setParams(mIds, mCode, mPageNo+"", mPageSize+"");
        ListStringRequest request = new ListStringRequest(mHomeNewsMoreElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On refresh the parsed list replaces mList outright, even when it is null; on
                // load-more a null parse adds nothing. The size passed on is the count this one
                // response returned, not the running total.
                List<AuditInfo> list = mHomeNewsMoreElement.parseResponseData(response);
                if (isRefresh){
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                }else if (list != null) {
                    mList.addAll(list);
                }
                loadComplete(true, list == null? 0: list.size(), "暂无数据");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // No toast here because loadComplete chooses how to show the message: a
                // full-screen failure state on refresh, a toast on load-more.
                VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                loadComplete(false, 0, VolleyErrorHelper.getMessage(volleyError, getContext()));
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void loadComplete(boolean success, int requireSize, String loadFailMes) {
        // The pull indicator is finished first, whatever the outcome.
        pullToRefreshRecyclerView.onRefreshComplete();

        if (success) {
            // A null or empty list after success shows the empty state with the given message and
            // leaves the pull mode unchanged.
            if (mList == null || mList.isEmpty()) {
                mLoadingStatus.loadEmpty(loadFailMes);

                ViewUtil.visiable(mLoadingStatus);
                ViewUtil.gone(mUiContainer);
                return;
            }
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(mLoadingStatus);
            // A short page means no more data: with page size 10, a page of 7 rows disables
            // pull-up and appends one extra AuditInfo(1) entry after the rows, while a full page
            // of 10 keeps both directions enabled for the next page.
            if (requireSize < mPageSize) {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new AuditInfo(1));
            } else {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed refresh replaces the list with the failure state and allows only pull-down,
            // or a tap on the state view, to retry.
            if (isRefresh) {
                ViewUtil.visiable(mLoadingStatus);
                ViewUtil.gone(mUiContainer);
                mLoadingStatus.loadFailed(loadFailMes);
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // A failed load-more keeps the rows already shown and rolls the page back: if page
                // 3 fails, mPageNo returns to 2, so the next pull-up asks for page 3 again.
                ToastUtil.shwoBottomToast(getContext(), loadFailMes);
                --mPageNo;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void showConfirmDialog(String id, String type) {
        // The prompt text follows the type code; an unknown code leaves the content empty.
        String content = "";
        if ("2".equals(type)){
            content = "确定通过审核吗？";
        }else if ("3".equals(type)){
            content = "确定拒绝审核吗？";
        }else if ("4".equals(type)){
            content = "确定要删除吗？";
        }
        mConfirmDialog.setConfirmTitle("");
        mConfirmDialog.setConfirmInfo(content);
        mConfirmDialog.setConfirmButton("取消", "确定");
        // The listener is replaced on every call, so the shared dialog acts only on the row chosen
        // most recently, and the operation runs only when the right-hand button is pressed.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isRight) {
                if (isRight){
                    auditOperate(id, type);
                }
            }
        });
        mConfirmDialog.show();
    }

    private void auditOperate(final String id, final String type){
        // The loading dialog is dismissed in both the success and the error callback.
        showLoadingDialog();

        mAuditOperateElement.setParams(id, type);
        ListStringRequest request = new ListStringRequest(mAuditOperateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                if ("2".equals(type)){
                    ToastUtil.shwoBottomToast(getContext(), "审核通过");
                }else if ("3".equals(type)){
                    ToastUtil.shwoBottomToast(getContext(), "审核拒绝");
                }else if ("4".equals(type)){
                    ToastUtil.shwoBottomToast(getContext(), "删除成功");
                }
                //更新待审核列表页面数据
                EventBus.getDefault().post(new HomeRefreshEvent("", "type_refresh_audit_list"));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                // Failures show the generic network error and post no refresh event, so the list
                // stays as it was.
                VolleyErrorHelper.handleError(volleyError,getActivity(), getString(R.string.error_network));
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Same reset as pull-down, but it also swaps the list for the full loading state before
     * requesting page 1.
     */
    private void refreshView() {
        ViewUtil.gone(mUiContainer);
        ViewUtil.visiable(mLoadingStatus);
        mLoadingStatus.loading();
        isRefresh = true;
        mPageNo = 1;
        getInsuranceList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // Matches the registration in onCreateView; both elements, the same objects used to build
        // this fragment's requests, are then passed to cancelPendingRequests.
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().cancelPendingRequests(mHomeNewsMoreElement);
        MyApplication.getInstance().cancelPendingRequests(mAuditOperateElement);
    }
}
