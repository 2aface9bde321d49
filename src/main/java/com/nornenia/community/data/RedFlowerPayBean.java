/*
 * Holds the result of a payment request: the payment type, the order and payment ids, and the
 * amount. isValid checks that the three fields needed to continue are present. payType is not part
 * of that check.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

public class RedFlowerPayBean {
	/**支付类型 1是调用(微信支付宝)支付 其他表示充值够了*/
	private String payType;
	private String subscribeId;
	private String actualId;
	/**支付金额*/
	private String actualPrice;
	
	
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getSubscribeId() {
		return subscribeId;
	}
	public void setSubscribeId(String subscribeId) {
		this.subscribeId = subscribeId;
	}
	public String getActualId() {
		return actualId;
	}
	public void setActualId(String actualId) {
		this.actualId = actualId;
	}
	public String getActualPrice() {
		return actualPrice;
	}
	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}
	/**是否是有效的对象*/
	public boolean isValid(){
		// Each of the three fields must be non-null and non-empty. The first missing one returns
		// false, so a bean with all three set but payType null still counts as valid.
		if(TextUtils.isEmpty(subscribeId)){
			return false;
		}
		if(TextUtils.isEmpty(actualId)){
			return false;
		}
		if(TextUtils.isEmpty(actualPrice)){
			return false;
		}
		return true;
	}
}
