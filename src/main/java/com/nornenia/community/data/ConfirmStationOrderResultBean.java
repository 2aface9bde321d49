/*
 * Read-only result of submitting a station order. Every value is kept as a string, including the
 * price and the cancel hours.
 */
package com.nornenia.community.data;

/**
 * 工位订单提交结果: 订单ID、支付单号、实付金额、可免费取消的小时数(没有时为 null)
 */
public class ConfirmStationOrderResultBean {
	private String subscribeId;
	private String actualId;
	private String actualPrice;
	private String cancelhours;

	public String getSubscribeId() {
		return subscribeId;
	}

	public String getActualId() {
		return actualId;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public String getCancelhours() {
		return cancelhours;
	}
}
