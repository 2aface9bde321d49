/*
 * Shows a product's coupons in a dialog, starting from a CouponProductModel passed in the
 * arguments. The type1 entries are marked with status 0, which allows claiming, and the type2
 * entries with status 1. Tapping a coupon with status 0 sends a claim request; on success the
 * product's coupons are fetched again and the list is rebuilt. One GetCouponElement serves both
 * requests by switching its coupon type, and its pending requests are cancelled when the view is
 * destroyed.
 */
package com.nornenia.community.food;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mifc.o.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 低版本系统上的商品优惠券弹窗(对话框形式): 列出商品可领的优惠券, 点一张可领取的领取
 */
public class ProductCouponFragmentLowAPI extends DialogFragment {
	/**
	 * Progress indicator, visible while a claim or refresh request is running.
	 */
	private View spinKitView;
	private ProductCouponRecycleAdapter mAdapter;
	/**
	 * Shared with the adapter; setCoupons clears and refills it in place, so the adapter always
	 * sees the same list object.
	 */
	private final List<CouponBaseModel> mCouponBaseModelList = new ArrayList<>();
	private GetCouponElement mProductCouponElement;
	/**
	 * Product id read from the arguments and used when refreshing after a claim.
	 */
	private String productId;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_product_coupon, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mProductCouponElement = new GetCouponElement("type_coupon_product");
		spinKitView = view.findViewById(R.id.spin_kit);
		ViewUtil.gone(spinKitView);
		Bundle arguments = getArguments();
		// Without arguments, or without a model in them, the list starts empty.
		if (arguments != null) {
			productId = arguments.getString("key_product_id_to_coupon");
			CouponProductModel model = (CouponProductModel) arguments.getSerializable(ProductCouponFragment.KEY_COUPON_PRODUCT_MODEL);
			if (model != null) {
				setCoupons(model);
			}
		}
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mAdapter = new ProductCouponRecycleAdapter(getActivity());
		mAdapter.setList(mCouponBaseModelList);
		recyclerView.setAdapter(mAdapter);
		mAdapter.setAchieveCouponListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick()) return;
				// The view's tag must be the coupon model. Only status 0 coupons are claimed, so
				// taps on status 1 entries do nothing.
				CouponBaseModel coupon = (CouponBaseModel) v.getTag();
				if (coupon != null && coupon.getAchievableStatus() == 0) {
					achieveProductCoupon(coupon.getId());
				}
			}
		});
		view.findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * type1 entries come first, then type2. For example, 2 type1 and 1 type2 coupons give 3 items,
	 * the first two with status 0.
	 */
	private void setCoupons(CouponProductModel model) {
		mCouponBaseModelList.clear();
		add(model.getType1(), 0);
		add(model.getType2(), 1);
	}

	private void add(List<CouponBaseModel> list, int achievableStatus) {
		if (list != null) {
			for (CouponBaseModel coupon : list) {
				coupon.setAchievableStatus(achievableStatus);
			}
			mCouponBaseModelList.addAll(list);
		}
	}

	/**
	 * The spinner stays visible after a successful claim until the refresh that follows ends.
	 * Errors hide it and are reported only while the fragment is attached.
	 */
	private void achieveProductCoupon(String couponId) {
		ViewUtil.visiable(spinKitView);
		// The type must be set before each request because the element is shared with
		// getProductCoupon.
		mProductCouponElement.setCouponType("type_coupon_code");
		mProductCouponElement.setCourtesyCardId(couponId);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mProductCouponElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ToastUtil.shwoBottomToast(getActivity(), getString(R.string.achieve_coupon_success));
						getProductCoupon();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ViewUtil.gone(spinKitView);
				if (isAdded()) {
					VolleyErrorHelper.handleError(error, getActivity());
				}
			}
		}));
	}

	private void getProductCoupon() {
		// Switches the shared element back to the product list query.
		mProductCouponElement.setCouponType("type_coupon_product");
		mProductCouponElement.setProductId(productId);
		MyApplication.getInstance().addToRequestQueue(new GsonRequest<>(mProductCouponElement, CouponProductModel.class,
				new Response.Listener<CouponProductModel>() {
					@Override
					public void onResponse(CouponProductModel result) {
						ViewUtil.gone(spinKitView);
						// A null result keeps the current list unchanged.
						if (result != null) {
							setCoupons(result);
							mAdapter.setList(mCouponBaseModelList);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ViewUtil.gone(spinKitView);
				if (isAdded()) {
					VolleyErrorHelper.handleError(error, getActivity());
				}
			}
		}));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pending claim or refresh requests are cancelled so their callbacks do not run against a
		// destroyed view.
		MyApplication.getInstance().cancelPendingRequests(mProductCouponElement);
	}
}
