/*
 * Serves several coupon endpoints on the food server from one class, with couponType choosing both
 * the path and the extra form fields. The caller constructs it with a type, sets only the fields
 * that type uses, and calls getUrl before generateParams so the logged URL is current. Token, user
 * id and project id always come from CacheUtils, and the reply is not parsed here.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券接口, 由类型决定:
 * type_coupon_product 商品的优惠券, type_coupon_code 领取一张优惠券, type_coupon_order 下单时商家可用的优惠券,
 * type_coupon_oeder_add 下单时领取商家的优惠券, type_coupon_gift_personal 我的礼券,
 * type_coupon_get_detail 一张优惠券的详情
 */
public class GetCouponElement extends BaseElement {
	private final String TAG = "GetCoupon";
	private String mUrl;
	private String mAction = "Action.GetCoupon";
	private String couponType;
	private String productId = "";
	private String companyProduct = "";
	private String courtesyCardId = "";
	private String courtesyCode = "";
	private String id = "";
	/**
	 * These stay empty until setPage runs, and the empty strings are still sent for the types that
	 * page.
	 */
	private String pageIndex = "";
	private String pageSize = "";
	private boolean useIntegral;

	public GetCouponElement(String couponType) {
		this.couponType = couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/** 下单的商家和商品(JSON) */
	public void setCompanyProduct(String companyProduct) {
		this.companyProduct = companyProduct;
	}

	public void setCourtesyCardId(String courtesyCardId) {
		this.courtesyCardId = courtesyCardId;
	}

	public void setCourtesyCode(String courtesyCode) {
		this.courtesyCode = courtesyCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** 分页的列表(下单可用的、商品的优惠券)取第几页; 不设时取全部 */
	public void setPage(int pageIndex, int pageSize) {
		// Example: setPage(2, 10) sends pageIndex "2" and pageSize "10". There is no range check,
		// so 0 or negative values pass through.
		this.pageIndex = String.valueOf(pageIndex);
		this.pageSize = String.valueOf(pageSize);
	}

	public void setUseIntegral(boolean useIntegral) {
		this.useIntegral = useIntegral;
	}

	@Override
	public String getUrl() {
		String path;
		// The literal is on the left of each comparison, so a null couponType matches nothing and
		// falls through to the product-coupon path.
		if ("type_coupon_code".equals(couponType)) {
			path = "/courtesy/achieveCourtesy";
		} else if ("type_coupon_order".equals(couponType)) {
			path = "/courtesy/getOrderCourtesy";
		} else if ("type_coupon_oeder_add".equals(couponType)) {
			path = "/courtesy/achieveOrderCourtesy";
		} else if ("type_coupon_gift_personal".equals(couponType)) {
			path = "/courtesy/getMyGiftCourtesy";
		} else if ("type_coupon_get_detail".equals(couponType)) {
			path = "/courtesy/getCourtesyDetail";
		} else {
			// This branch covers "type_coupon_product" and any unrecognized type.
			path = "/courtesy/getProductCourtesy";
		}
		mUrl = ConfigUtils.SERVER_FOOD + path;
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("userId", CacheUtils.getUserId()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		// Claiming a coupon by code and claiming a merchant coupon at checkout send the same card
		// id and code pair, but they go to different paths.
		if ("type_coupon_code".equals(couponType) || "type_coupon_oeder_add".equals(couponType)) {
			params.add(new BasicNameValuePair("courtesyCardId", courtesyCardId));
			params.add(new BasicNameValuePair("courtesyCode", courtesyCode));
		} else if ("type_coupon_order".equals(couponType)) {
			params.add(new BasicNameValuePair("companyProduct", companyProduct));
			// useIntegral becomes "1" or "0" and is sent only for the order type.
			params.add(new BasicNameValuePair("useIntegral", useIntegral ? "1" : "0"));
			params.add(new BasicNameValuePair("pageIndex", pageIndex));
			params.add(new BasicNameValuePair("pageSize", pageSize));
		} else if ("type_coupon_get_detail".equals(couponType)) {
			params.add(new BasicNameValuePair("id", id));
		} else if ("type_coupon_product".equals(couponType)) {
			params.add(new BasicNameValuePair("productId", productId));
			params.add(new BasicNameValuePair("pageIndex", pageIndex));
			params.add(new BasicNameValuePair("pageSize", pageSize));
		}
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
