/*
 * Bottom-sheet fragment that lists a product's coupons and lets the user claim available ones. It
 * starts from a CouponProductModel passed in the arguments rather than fetching, marking the first
 * group claimable and the second not. A claim is sent with the shared GetCouponElement; on
 * success, the whole coupon list for productId is fetched again, with no paging, and refills the
 * same list object the adapter shows. The spinner appears on a claim tap and is hidden when the
 * refetch or a failed claim returns. The complete button hides the spinner, cancels pending
 * requests and posts a HomeRefreshEvent of type type_dismiss_fragment_in_detail on EventBus.
 */
package com.nornenia.community.food;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.nornenia.community.adapter.ProductCouponRecycleAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CouponBaseModel;
import com.nornenia.community.data.CouponProductModel;
import com.nornenia.community.download.GetCouponElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 食物优惠券
 */

public class ProductCouponFragment extends BottomSheetFragment {
    /**
     * Argument key for the serialized CouponProductModel that seeds the list.
     */
    public static final String KEY_COUPON_PRODUCT_MODEL = "key_coupon_product_model";
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;

    private Unbinder mUnbinder;
    private ProductCouponRecycleAdapter mAdapter;
    private CouponProductModel mCouponProductModel;
    /**
     * Created only when the model argument is present; setCouponStatus appends to it, and
     * getProductCoupon clears and refills it.
     */
    private List<CouponBaseModel> mCouponBaseModelList;
    /**
     * Shared by the claim and list requests, and passed to cancelPendingRequests in onClick.
     */
    private GetCouponElement mProductCouponElement;
    private String productId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_coupon, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife.bind in onCreateView, so the bound views exist; initEvent relies
        // on the adapter made in initView.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mProductCouponElement = new GetCouponElement("type_coupon_product");
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(KEY_COUPON_PRODUCT_MODEL)) {
                mCouponProductModel = (CouponProductModel) arguments.getSerializable(KEY_COUPON_PRODUCT_MODEL);
                mCouponBaseModelList = new ArrayList<>();

                List<CouponBaseModel> availableCouponBaseModels = mCouponProductModel.getType1();
                List<CouponBaseModel> unavailableCouponBaseModels = mCouponProductModel.getType2();
                // Group one is marked claimable (0) and group two not (1), added in that order so
                // available coupons come first.
                setCouponStatus(availableCouponBaseModels, 0);
                setCouponStatus(unavailableCouponBaseModels, 1);
            }
            // Without this key, productId stays null and the later refetch passes null to
            // setProductId.
            if (arguments.containsKey("key_product_id_to_coupon")) {
                productId = arguments.getString("key_product_id_to_coupon");
            }
        }
    }

    private void initView() {
        ChasingDots chasingDots = new ChasingDots();
        chasingDots.setColor(getResources().getColor(R.color.home_yellow));
        spinKitView.setIndeterminateDrawable(chasingDots);
        // The layout manager and adapter are set up only when a model was given.
        if (mCouponProductModel != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerview.setLayoutManager(layoutManager);
            mAdapter = new ProductCouponRecycleAdapter(getActivity());
            mAdapter.setList(mCouponBaseModelList);
            mRecyclerview.setAdapter(mAdapter);
        }
    }

    @OnClick(R.id.btn_complete)
    public void onClick() {
        // Hides the spinner and cancels requests made with the shared element before posting the
        // dismiss event.
        dissmissLoadingDialog();
        MyApplication.getInstance().cancelPendingRequests(mProductCouponElement);
        EventBus.getDefault().post(new HomeRefreshEvent("", "type_dismiss_fragment_in_detail"));
    }

    private void initEvent() {
        mAdapter.setAchieveCouponListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                CouponBaseModel couponBaseModel = (CouponBaseModel) v.getTag();
                // Only coupons from the first group (status 0) start a claim.
                if (couponBaseModel != null && couponBaseModel.getAchievableStatus() == 0) {
                    showLoadingDialog();
                    achieveProductCoupon(couponBaseModel.getId());
                }
            }
        });

    }

    private void achieveProductCoupon(String couponId) {
        mProductCouponElement.setCouponType("type_coupon_code");
        mProductCouponElement.setCourtesyCardId(couponId);
        ListStringRequest listStringRequest = new ListStringRequest(mProductCouponElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley listeners can run after the fragment is detached, and getString
                        // and getActivity need it attached, so the toast is skipped then; the
                        // refetch still runs.
                        if (isAdded()) {
                            ToastUtil.shwoBottomToast(getActivity(), getString(R.string.achieve_coupon_success));
                        }
                        // The spinner shown on the claim tap stays visible until this refetch
                        // returns.
                        getProductCoupon();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isAdded()) {
                            VolleyErrorHelper.handleError(error, getActivity(), getString(R.string.error_network));
                            ToastUtil.shwoBottomToast(getActivity(),
                                    getString(R.string.achieve_coupon_fail));
                        }
                        dissmissLoadingDialog();

                    }
                });

        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    private void getProductCoupon() {
        // Switches the shared element back from the claim type set by achieveProductCoupon.
        mProductCouponElement.setCouponType("type_coupon_product");
        mProductCouponElement.setProductId(productId);
        GsonRequest<CouponProductModel> mGsonRequest = new GsonRequest<>(mProductCouponElement, CouponProductModel.class,
                new Response.Listener<CouponProductModel>() {

                    @Override
                    public void onResponse(CouponProductModel result) {
                        // A null result keeps the current list, but the spinner is hidden either
                        // way.
                        dissmissLoadingDialog();
                        if (result != null) {
                            List<CouponBaseModel> availableCouponBaseModels = result.getType1();
                            List<CouponBaseModel> unavailableCouponBaseModels = result.getType2();
                            // The list is cleared and refilled in place, then handed to the
                            // adapter again.
                            mCouponBaseModelList.clear();
                            setCouponStatus(availableCouponBaseModels, 0);
                            setCouponStatus(unavailableCouponBaseModels, 1);
                            mAdapter.setList(mCouponBaseModelList);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isAdded()) {
                            VolleyErrorHelper.handleError(error, getActivity(), getString(R.string.error_network));
                        }
                        dissmissLoadingDialog();

                    }
                });
        // Adding request to volley request queue
        MyApplication.getInstance().addToRequestQueue(mGsonRequest);

    }

    /**
     * 设置coupon的achievableStatus状态
     */
    private void setCouponStatus(List<CouponBaseModel> couponBaseModels, int achievableStatus) {
        // Null or empty groups are skipped.
        if (couponBaseModels != null && !couponBaseModels.isEmpty()) {
            for (CouponBaseModel couponBaseModel : couponBaseModels) {
                couponBaseModel.setAchievableStatus(achievableStatus);
            }
            mCouponBaseModelList.addAll(couponBaseModels);
        }
    }

    /**
     * The loading "dialog" is the SpinKitView with chasing dots set up in initView.
     */
    private void showLoadingDialog() {
        ViewUtil.visiable(spinKitView);
    }

    private void dissmissLoadingDialog() {
        ViewUtil.gone(spinKitView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to Baidu mobile statistics.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded against a missing binder; unbinding clears the bound view fields.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
