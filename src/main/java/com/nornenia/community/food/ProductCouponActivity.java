/*
 * Shows a product's coupons in a pull-to-refresh list, loaded page by page from the network, and
 * lets the user claim a coupon that is still claimable. Control runs from onCreate through
 * initData, initView and initEvent to a first getProductCoupon. Every later fetch goes back
 * through getProductCoupon, whether it comes from a pull, a tap on the load-state view or a
 * successful claim, and its response lands in loadComplete. The pull listeners and the claim
 * callback set isRefresh and pageIndex before fetching, and loadComplete reads them to decide
 * whether to replace or append and which pull directions to allow. One GetCouponElement is reused
 * for both listing and claiming.
 */
package com.nornenia.community.food;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.ProductCouponRecycleAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CouponBaseModel;
import com.nornenia.community.data.CouponProductModel;
import com.nornenia.community.download.GetCouponElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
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
 * 已作废，食物优惠券--原生
 */
@Deprecated
public class ProductCouponActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView mListviewPullToRefresh;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mLayoutUiContainer;

    /**
     * Reused for both the list query and the claim call, so each of those methods sets the coupon
     * type again before sending; onDestroy also passes it to cancelPendingRequests.
     */
    private GetCouponElement mProductCouponElement;
    private RecyclerView mRecyclerView;
    private ProductCouponRecycleAdapter mAdapter;
    private String productId;
    /**
     * Everything shown in the adapter across all loaded pages, plus an end-of-list marker row once
     * the last page has arrived.
     */
    private List<CouponBaseModel> mCouponBaseModelList;
    /**
     * Holds only the coupons of the latest response; its size tells loadComplete whether that page
     * was full.
     */
    private List<CouponBaseModel> tempList;

    /**
     * True when the next response should replace the list (first load or pull-down), false when it
     * should be appended (pull-up).
     */
    private boolean isRefresh = true;
    /**
     * A page returning fewer than pageSize items is taken as the last one.
     */
    private int pageSize = 20;
    private int pageIndex = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_coupon);
        ButterKnife.bind(this);
        initData();
        initView();
        // initEvent needs the adapter created in initView, and the first fetch needs the productId
        // read in initData.
        initEvent();
        getProductCoupon();
    }

    private void initData() {
        // If the extra is missing, productId stays null and is passed to setProductId as null.
        productId = getIntent().getStringExtra("key_product_id_to_coupon");
        mProductCouponElement = new GetCouponElement("type_coupon_product");
        mCouponBaseModelList = new ArrayList<>();
        tempList = new ArrayList<>();
    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitleActionBarTop.setText(getString(R.string.title_product_coupon));
        mRecyclerView = mListviewPullToRefresh.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ProductCouponRecycleAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initEvent() {
        mListviewPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page 1 and marks the response to replace the current list.
                isRefresh = true;
                pageIndex = 1;
                getProductCoupon();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up asks for the next page; if that load fails, loadComplete steps pageIndex
                // back so the same page is requested again.
                pageIndex++;
                getProductCoupon();
            }
        });
        mAdapter.setAchieveCouponListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                CouponBaseModel couponBaseModel = (CouponBaseModel) v.getTag();
                // Only coupons from the first group get status 0 in setCouponStatus, so taps on
                // coupons from the second group do nothing.
                if (couponBaseModel != null && couponBaseModel.getAchievableStatus() == 0) {
                    showLoadingDialog();
                    achieveProductCoupon(couponBaseModel.getId());
                }
            }
        });

    }

    @OnClick({R.id.img_back_action_bar_top, R.id.layout_loading_status, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.layout_loading_status:
                // Taps are ignored while a load is running so a second request isn't queued; a
                // retry reuses the current pageIndex and isRefresh.
                if (mLayoutLoadingStatus.isLoading()) return;
                getProductCoupon();
                break;
            case R.id.btn_complete:
                finish();
                break;
        }
    }

    private void getProductCoupon() {
        mLayoutLoadingStatus.loading();
        // Restores the listing type, since achieveProductCoupon switches the shared element to the
        // claim type.
        mProductCouponElement.setCouponType("type_coupon_product");
        mProductCouponElement.setProductId(productId);
        mProductCouponElement.setPage(pageIndex, pageSize);
        GsonRequest<CouponProductModel> mGsonRequest = new GsonRequest<>(mProductCouponElement, CouponProductModel.class,
                new Response.Listener<CouponProductModel>() {

                    @Override
                    public void onResponse(CouponProductModel result) {
                        if (result == null) {
                            loadComplete(false, 0);
                        } else {
                            List<CouponBaseModel> availableCouponBaseModels = result.getType1();
                            List<CouponBaseModel> unavailableCouponBaseModels = result.getType2();
                            // Available coupons go first with status 0, then unavailable ones with
                            // status 1; for example, 12 available and 3 unavailable make a 15-item
                            // page.
                            tempList.clear();
                            setCouponStatus(availableCouponBaseModels, 0);
                            setCouponStatus(unavailableCouponBaseModels, 1);
                            if (isRefresh) {
                                mCouponBaseModelList.clear();
                            }
                            mCouponBaseModelList.addAll(tempList);
                            // Passes only this page's count, not the running total, so the
                            // last-page test works per page.
                            loadComplete(true, tempList.size());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handled like a null response: the load is marked failed, the pull
                        // indicator stops, and pageIndex and the pull mode are restored.
                        VolleyErrorHelper.handleError(error, ProductCouponActivity.this);
                        loadComplete(false, 0);
                    }
                });
        // Adding request to volley request queue
        MyApplication.getInstance().addToRequestQueue(mGsonRequest);

    }

    private void achieveProductCoupon(String couponId) {
        // Switches the shared element to claim mode with the chosen coupon id; the next
        // getProductCoupon switches it back.
        mProductCouponElement.setCouponType("type_coupon_code");
        mProductCouponElement.setCourtesyCardId(couponId);
        ListStringRequest listStringRequest = new ListStringRequest(mProductCouponElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        // After a claim, the list is reloaded from page 1 so the claimed coupon's
                        // status is refreshed, with the pull indicator shown while it loads.
                        isRefresh = true;
                        pageIndex = 1;
                        mListviewPullToRefresh.setRefreshing(true);
                        ToastUtil.shwoBottomToast(ProductCouponActivity.this, getString(R.string.achieve_coupon_success));
                        getProductCoupon();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, ProductCouponActivity.this);
                        dissmissLoadingDialog();
                        ToastUtil.shwoBottomToast(ProductCouponActivity.this,
                                getString(R.string.achieve_coupon_fail));
                    }
                });

        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    private void loadComplete(boolean isSuccess, int list_size) {
        // Stops the pull indicator on both success and failure.
        mListviewPullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // The empty check runs before the end marker is added, so an empty first page shows
            // the empty notice instead of a list holding only the marker.
            if (mCouponBaseModelList == null || mCouponBaseModelList.isEmpty()) {
                mLayoutLoadingStatus.loadEmptyNotice();
                ViewUtil.visiable(mLayoutLoadingStatus);
                ViewUtil.gone(mLayoutUiContainer);
                return;
            }
            ViewUtil.visiable(mLayoutUiContainer);
            ViewUtil.gone(mLayoutLoadingStatus);
            // For example, a page of 15 turns off pull-up and appends CouponBaseModel(1) as the
            // last row, while a page of exactly 20 keeps both directions so the next pull-up asks
            // for page 2.
            if (list_size < pageSize) {//获取数量小于20项，已加载所有数据
                mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mCouponBaseModelList.add(new CouponBaseModel(1));
            } else {
                mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The adapter is handed the same list object on every load.
            mAdapter.setList(mCouponBaseModelList);

        } else {
            mLayoutLoadingStatus.loadDataFail();
            // A failed refresh leaves only pull-down enabled. A failed load-more undoes the
            // increment instead: a failed page 3 returns pageIndex to 2, so the next pull-up
            // retries page 3.
            if (isRefresh) {
                mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 设置coupon的achievableStatus状态
     */
    private void setCouponStatus(List<CouponBaseModel> couponBaseModels, int achievableStatus) {
        // Null or empty groups are skipped, so a response missing one group still loads the other.
        if (couponBaseModels != null && !couponBaseModels.isEmpty()) {
            for (CouponBaseModel couponBaseModel : couponBaseModels) {
                couponBaseModel.setAchievableStatus(achievableStatus);
            }
            // Items are updated in place before being copied, so the response objects carry the
            // status as well.
            tempList.addAll(couponBaseModels);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the shared element to cancelPendingRequests when the screen is destroyed.
        MyApplication.getInstance().cancelPendingRequests(mProductCouponElement);
    }
}
