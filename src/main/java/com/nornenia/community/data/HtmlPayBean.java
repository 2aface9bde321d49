/*
 * Read-only payment request whose isValid method checks the required fields.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 网页发起的支付请求 (订单主题、金额、支付ID、预约ID、联系人)
 */
public class HtmlPayBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String subject;
	private String actualPrice;
	private String actualId;
	private String subscribeId;
	private String userName;
	private String tel;

	public String getSubject() {
		return subject;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public String getActualId() {
		return actualId;
	}

	public String getSubscribeId() {
		return subscribeId;
	}

	public String getUserName() {
		return userName;
	}

	public String getTel() {
		return tel;
	}


	/**
	 * 有主题、金额和预约ID才能支付
	 */
	public boolean isValid() {
		// Each of the three fields must be non-null and non-empty. actualId, userName and tel are
		// not checked, and a price of "0" or " " still passes.
		return subject != null && subject.length() > 0 && actualPrice != null && actualPrice.length() > 0
				&& subscribeId != null && subscribeId.length() > 0;
	}
}
