/*
 * Read-only holder of three price strings. It has no setters and no constructor arguments, so only
 * reflection can fill the private fields.
 */
package com.nornenia.community.data;

/**
 * 预订工位的价格: 服务端按单价和数量算出的实付金额
 */
public class BookStationPriceBean {
	private String price;
	private String amount;
	private String actualPrice;

	public String getPrice() {
		return price;
	}

	public String getAmount() {
		return amount;
	}

	public String getActualPrice() {
		return actualPrice;
	}
}
