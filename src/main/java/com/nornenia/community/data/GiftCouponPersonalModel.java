/*
 * Read-only holder of three owned-coupon lists split by use status. Unlike its entries it is not
 * Serializable, and any of the lists may be null.
 */
package com.nornenia.community.data;

import java.util.List;

/**
 * 我的礼券: type1 可使用, type2 已使用, type3 已过期
 */
public class GiftCouponPersonalModel {
	private List<GiftCouponPersonalBaseModel> type1;
	private List<GiftCouponPersonalBaseModel> type2;
	private List<GiftCouponPersonalBaseModel> type3;

	public List<GiftCouponPersonalBaseModel> getType1() {
		return type1;
	}

	public List<GiftCouponPersonalBaseModel> getType2() {
		return type2;
	}

	public List<GiftCouponPersonalBaseModel> getType3() {
		return type3;
	}
}
