/*
 * A read-only name and price pair; price is kept as a String, so any arithmetic needs parsing
 * first.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 一项收费(名称和金额), 如商品或订单的附加费用
 */
public class OrderPayItemDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String itemName;
	private String price;

	public String getItemName() {
		return itemName;
	}

	public String getPrice() {
		return price;
	}
}
