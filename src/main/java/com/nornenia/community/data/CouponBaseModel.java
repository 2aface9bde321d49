/*
 * Serializable coupon record whose getters turn raw strings into display text and flags. Only
 * achievableStatus can change after construction, so a row's claim state can be updated in place.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 一张优惠券(卡)的内容: 商家、抵扣金额或折扣、满减门槛、有效期、可用品类、是否可领取
 */
public class CouponBaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;//名称(商家)
	private String imgUrl;
	private String courtesyType;//1-满减券, 2-折扣券
	private String deductibleAmount;//抵扣金额或折扣
	private String purchaseAmount;//满多少元可用
	private String effectiveTime;
	private String ineffectiveTime;
	private String describeContent;//可用品类
	private int achievableStatus;//0-可领取, 1-已领取, 2-已领完
	private int dataType;//1-列表末尾的提示行

	public CouponBaseModel() {
	}

	/**
	 * Used for rows that carry only a dataType, such as the trailing hint row; all coupon fields
	 * stay null.
	 */
	public CouponBaseModel(int dataType) {
		this.dataType = dataType;
	}

	public int getDataType() {
		return dataType;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getDeductibleAmount() {
		return deductibleAmount;
	}

	/** 满XXX元可用; 没有门槛时为"无门槛" */
	public String getPurchaseAmountString() {
		// Null, empty and the exact text "0" all count as no threshold. "0.00" does not, and
		// yields 满0.00元可用.
		if (TextUtils.isEmpty(purchaseAmount) || "0".equals(purchaseAmount)) {
			return "无门槛";
		}
		return "满" + purchaseAmount + "元可用";
	}

	public String getEffectiveTime() {
		return effectiveTime;
	}

	public String getIneffectiveTime() {
		return ineffectiveTime;
	}

	public String getDescribeContent() {
		return describeContent;
	}

	public boolean isDiscountCoupon() {
		// Any courtesyType other than "2", null included, makes this return false.
		return "2".equals(courtesyType);
	}

	public int getAchievableStatus() {
		return achievableStatus;
	}

	public void setAchievableStatus(int achievableStatus) {
		this.achievableStatus = achievableStatus;
	}
}
