/*
 * Serializable entry for one owned gift coupon, wrapping a CouponBaseModel. useStatus is the only
 * field with a setter, so a row's state can change in place.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 我的一张礼券. useStatus 2 可使用, 3 已使用, 4 已过期; dataType 1 为列表末尾的提示行
 */
public class GiftCouponPersonalBaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String courtesyCardCode;
	private CouponBaseModel courtesyCardBean;
	private int useStatus;
	private int dataType;

	public GiftCouponPersonalBaseModel(int dataType) {
		this.dataType = dataType;
	}

	public String getId() {
		return id;
	}

	public String getCourtesyCardCode() {
		// Null and empty codes both come back as "", so the display never shows the text null.
		return TextUtils.isEmpty(courtesyCardCode) ? "" : courtesyCardCode;
	}

	public CouponBaseModel getCourtesyCardBean() {
		return courtesyCardBean;
	}

	public int getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(int useStatus) {
		this.useStatus = useStatus;
	}

	public int getDataType() {
		return dataType;
	}
}
