/*
 * Carries the three string results of creating an invitation, each with a getter and a setter;
 * clear resets all three to null.
 */
package com.nornenia.community.data;

/**
 * 新建邀请的结果: 邀请ID, 需付款时的付款ID与金额
 */
public class RetNewInvitation extends RetBase {
	private static final String TAG = "NewInvitation";
	private String id;
	private String payId;
	private String price;

	public RetNewInvitation() {
		super(TAG);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	@Override
	public void clear() {
		id = null;
		payId = null;
		price = null;
	}
}
