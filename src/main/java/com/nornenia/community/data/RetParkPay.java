/*
 * Carries the four string results of placing a parking-fee order. No setters exist, so within this
 * class only clear writes to the fields, setting each one to null.
 */
package com.nornenia.community.data;

/**
 * 停车缴费下单的结果: 支付id、订单号、实付金额; isFree 为 "2" 时无需支付
 */
public class RetParkPay extends RetBase {
	private static final String TAG = "ParkPay";
	private String payId;
	private String orderId;
	private String actualPrice;
	private String isFree;

	public RetParkPay() {
		super(TAG);
	}

	public String getPayId() {
		return payId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public String getIsFree() {
		return isFree;
	}

	@Override
	public void clear() {
		payId = null;
		orderId = null;
		actualPrice = null;
		isFree = null;
	}
}
