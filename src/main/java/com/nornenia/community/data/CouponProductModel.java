/*
 * Read-only pair of coupon lists split by claim state. Either list stays null when it is missing
 * from the data.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

/**
 * 商品(或商家)的优惠券: type1 可领取的, type2 已领取的
 */
public class CouponProductModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CouponBaseModel> type1;
	private List<CouponBaseModel> type2;

	public List<CouponBaseModel> getType1() {
		return type1;
	}

	public List<CouponBaseModel> getType2() {
		return type2;
	}
}
