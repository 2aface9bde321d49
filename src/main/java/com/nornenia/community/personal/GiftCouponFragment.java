/*
 * Lists the user's gift coupons in a pull-to-refresh RecyclerView and lets a long press delete one
 * after confirmation. onViewCreated sets up the request elements, adapter and listeners, then
 * loads the list. Each response merges its three coupon groups into tempList, tagging each group
 * with a status number, and loadComplete then chooses between the list, the empty page and the
 * failed state. Pull-down resets the refresh flag and the page, while pull-up advances the page. A
 * deletion runs from long press to confirm dialog to deletCoupon to adapter.delete, with
 * deleteBaseModel shared by those steps.
 */
package com.nornenia.community.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.adapter.MyGiftCouponRecycleAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.GiftCouponPersonalBaseModel;
import com.nornenia.community.data.GiftCouponPersonalModel;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.DeleteSubscribeElement;
import com.nornenia.community.download.GetCouponElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.RecycleViewAnimatorUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class GiftCouponFragment extends BaseFragment {
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    private RecyclerView mRecyclerview;

    private Unbinder mUnbinder;
    private MyGiftCouponRecycleAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is cleared on refresh and appended to on load-more.
     */
    private List<GiftCouponPersonalBaseModel> mCouponPersonalBaseModels;
    /**
     * Scratch list rebuilt from each response before it is merged into the backing list.
     */
    private List<GiftCouponPersonalBaseModel> tempList;
    /**
     * True for the first load and for pull-down, false after pull-up; it decides whether a
     * response replaces or extends the list and how a failure resets the pull mode.
     */
    private boolean isRefresh = true;
    private int pageSize = 20;
    /**
     * Starts at 1; pull-up increments it and a failed load-more decrements it again, so the
     * counter returns to the last page that loaded.
     */
    private int pageIndex = 1;
    private GetCouponElement mCouponElement;
    private DeleteSubscribeElement mDeleteSubScribeelement;
    private BaseConfirmDialog deleteConfirmDialog;
    /**
     * Coupon picked by the last long press; the confirm callback and the delete success callback
     * both read it again, so it must not change in between.
     */
    private GiftCouponPersonalBaseModel deleteBaseModel;
    private Gson mGson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_gift_my_coupon, container, false);
        mUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        initEvent();
        getMyCouponList();
    }

    private void initData() {
        mCouponElement = new GetCouponElement("type_coupon_gift_personal");
        mDeleteSubScribeelement = new DeleteSubscribeElement("4");
        mGson = new Gson();
        mCouponPersonalBaseModels = new ArrayList<>();
        tempList = new ArrayList<GiftCouponPersonalBaseModel>();
    }

    private void initView() {
        mRecyclerview = mPullToRefreshRecyclerView.getRefreshableView();
        mAdapter = new MyGiftCouponRecycleAdapter(this);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(layout);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setItemAnimator(RecycleViewAnimatorUtils.getSlideInRightAnimator());
        mRecyclerview.getItemAnimator().setAddDuration(500);
        mRecyclerview.getItemAnimator().setRemoveDuration(500);
    }

    @OnClick(R.id.layout_loading_status)
    public void onClick() {
        // A tap while loading is ignored; otherwise the loading-state view acts as a retry with
        // the current isRefresh and pageIndex.
        if (mLayoutLoadingStatus.isLoading())
            return;
        getMyCouponList();
    }

    private void initEvent() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getMyCouponList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getMyCouponList();
            }
        });
        //初始化删除确认弹窗
        deleteConfirmDialog = new BaseConfirmDialog(getActivity());
        deleteConfirmDialog.setConfirmButton(getString(R.string.btn_cancel), getString(R.string.btn_confirm));
        deleteConfirmDialog.setConfirmInfo(getString(R.string.tv_delete_confirm));
        deleteConfirmDialog.setConfirmTitle("");
        deleteConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    // Confirm runs the delete for the coupon stored by the last long press, and
                    // cancel does nothing.
                    deletCoupon(deleteBaseModel.getId());
                }
            }
        });

        //给‘我的’页面优惠券长按事件绑定监听
        mAdapter.setDeleteListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The adapter is expected to tag each long-pressable view with its model; a view
                // without a tag returns false, so the long press is not consumed.
                deleteBaseModel = (GiftCouponPersonalBaseModel) v.getTag();
                if (deleteBaseModel != null) {
                    deleteConfirmDialog.show();
                    return true;
                }
                return false;
            }
        });

        //在真正（post）删除‘我的’优惠券后，若列表为空，显示空页面
        mAdapter.setOnDeleteCompleteListener(new MyGiftCouponRecycleAdapter.OnDeleteCompleteListener() {
            @Override
            public void onDeleteCompleted(boolean isEmpty) {
                // The empty page replaces the list only when the adapter reports isEmpty.
                if (isEmpty) {
                    mLayoutLoadingStatus.loadEmptyGift();
                    ViewUtil.visiable(mLayoutLoadingStatus);
                    ViewUtil.gone(mUiContainer);
                }
            }
        });
    }

    private void getMyCouponList() {
        mLayoutLoadingStatus.loading();
        GsonRequest<GiftCouponPersonalModel> request = new GsonRequest<GiftCouponPersonalModel>(mCouponElement, GiftCouponPersonalModel.class, new Response.Listener<GiftCouponPersonalModel>() {
            @Override
            public void onResponse(GiftCouponPersonalModel response) {
                if (response == null) {
                    loadComplete(false, 0);
                } else {
                    List<GiftCouponPersonalBaseModel> model1 = response.getType1();
                    List<GiftCouponPersonalBaseModel> model2 = response.getType2();
                    List<GiftCouponPersonalBaseModel> model3 = response.getType3();
                    // Cleared first so each response adds only its own coupons; for example, a
                    // response with 3, 0 and 2 items in its three groups yields a tempList of 5 in
                    // type1, type2, type3 order.
                    tempList.clear();
                    // The groups map to status 2, 3 and 4 in that order, and null or empty groups
                    // are skipped.
                    setCouponStatus(model1, 2);
                    setCouponStatus(model2, 3);
                    setCouponStatus(model3, 4);
                    if (isRefresh) {
                        mCouponPersonalBaseModels.clear();
                    }
                    mCouponPersonalBaseModels.addAll(tempList);
                    loadComplete(true, tempList.size());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, getActivity());
                loadComplete(false, 0);
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void loadComplete(boolean flag, int size) {
        // The pull indicator is stopped first on every outcome, so the pull gesture can start
        // again.
        mPullToRefreshRecyclerView.onRefreshComplete();
        if (flag) {//请求成功
            // Emptiness is judged on the whole backing list, so a load-more that returns nothing
            // still shows the list when earlier pages exist.
            if (mCouponPersonalBaseModels == null || mCouponPersonalBaseModels.isEmpty()) {
                mLayoutLoadingStatus.loadEmptyGift();
                ViewUtil.visiable(mLayoutLoadingStatus);
                ViewUtil.gone(mUiContainer);
            } else {
                ViewUtil.visiable(mUiContainer);
                ViewUtil.gone(mLayoutLoadingStatus);
                // After a success only pull-down stays enabled.
                mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // Appends one more entry built with 1 after the coupons before handing the list to
                // the adapter; this happens on every successful non-empty load.
                mCouponPersonalBaseModels.add(new GiftCouponPersonalBaseModel(1));
                mAdapter.setList(mCouponPersonalBaseModels);
            }
        } else {
            mLayoutLoadingStatus.loadDataFail();
            // On a failed first load or pull-down only pull-down stays enabled; on a failed
            // pull-up the page is rolled back and both directions are re-enabled so the user can
            // try again.
            if (isRefresh) {
                mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 设置优惠券状态
     */
    private void setCouponStatus(List<GiftCouponPersonalBaseModel> lists, int useStatus) {
        // Sets the status in place on the response's own objects before adding them to tempList.
        if (lists != null && !lists.isEmpty()) {
            for (GiftCouponPersonalBaseModel baseModel : lists) {
                baseModel.setUseStatus(useStatus);
            }
            tempList.addAll(lists);
        }
    }

    /**
     * 删除某个优惠券
     */
    private void deletCoupon(String id) {
        showLoadingDialog();
        mDeleteSubScribeelement.setId(id);
        ListStringRequest request = new ListStringRequest(mDeleteSubScribeelement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // Removes the model saved by the long press; the adapter then reports whether the
                // list became empty through the listener set in initEvent.
                mAdapter.delete(deleteBaseModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                if (error instanceof UnkonwStatusException) {
                    UnkonwStatusException un = (UnkonwStatusException) error;
                    // For codes "001" and "002" the server's description is shown, falling back to
                    // the generic network-error text when it is empty; any other failure goes to
                    // VolleyErrorHelper with that same fallback text.
                    if ((un.getCode().equals("001") || un.getCode().equals("002"))) {
                        if (TextUtils.isEmpty(un.getDescribe()))
                            ToastUtil.shwoBottomToast(getActivity(), R.string.error_network);
                        else
                            ToastUtil.shwoBottomToast(getActivity(), un.getDescribe());
                    } else {
                        VolleyErrorHelper.handleError(error, getActivity(), R.string.error_network);
                    }
                } else {
                    VolleyErrorHelper.handleError(error, getActivity(), R.string.error_network);
                }
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the application to cancel pending requests for both elements before unbinding the
        // views that their callbacks update.
        MyApplication.getInstance().cancelPendingRequests(mCouponElement);
        MyApplication.getInstance().cancelPendingRequests(mDeleteSubScribeelement);
        if (mUnbinder != null)
            mUnbinder.unbind();
    }
}
