/*
 * Carries one order row that Gson reads from the order list data. Every field stays the string the
 * server sent, so amounts, prices and times must be parsed before any arithmetic or comparison.
 */
package com.nornenia.community.ework2.data;

/**
 * 我的办公空间订单: 工位订单或商铺/场地预约。
 * houseRank: "3" 工位, "4" 场地, "5" 商铺; statusDesc 为服务端给出的状态文字。
 */
public class OrderBean {
	private String id;
	private String houseRank;
	private String houseName;
	/** 预订日期或时间段 */
	private String bookTime;
	private String amount;
	private String actualPrice;
	/**
	 * This is the raw status value. The class comment says the text for the user comes from
	 * statusDesc.
	 */
	private String status;
	private String statusDesc;
	private String createTime;

	public String getId() {
		return id;
	}

	public String getHouseRank() {
		return houseRank;
	}

	public String getHouseName() {
		return houseName;
	}

	public String getBookTime() {
		return bookTime;
	}

	public String getAmount() {
		return amount;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public String getCreateTime() {
		return createTime;
	}
}
