/*
 * Describes a push that points at a product page. The three isPush* checks each compare pageCode
 * with one fixed code. Because each code is different, at most one of them is true for a given
 * object, and all are false when pageCode is null, empty or any other value.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

public class PushProductHtmlModel {
	/**活动类型 ACT001	 抢购	ACT002 秒杀*/
	private String actType;
	private String actId;
	private String messageId;
	/**商品ID 多个由英文逗号隔开*/
	private String productId;
	/**种类 多个由英文逗号隔开 无需处理*/
	private String pageCode;
	
	public String getActType() {
		return actType;
	}
	
	public String getActId() {
		return actId;
	}
	
	public String getMessageId() {
		return messageId;
	}
	
	public String getProductId() {
		return productId;
	}	
	
	/**
	 * True only when pageCode is exactly "DET004"; the empty check comes first so a null pageCode
	 * returns false instead of throwing.
	 */
	public boolean isPushNormalProduct(){
		if(TextUtils.isEmpty(pageCode)){
			return false;
		}
		return pageCode.equals("DET004");
	}
	
	/**
	 * Same pattern as isPushNormalProduct but matches "DET005".
	 */
	public boolean isPushCrazyBuyProduct(){
		if(TextUtils.isEmpty(pageCode)){
			return false;
		}
		return pageCode.equals("DET005");
	}
	
	/**
	 * Same pattern, matching "DET006".
	 */
	public boolean isPushGroupOnProduct(){
		if(TextUtils.isEmpty(pageCode)){
			return false;
		}
		return pageCode.equals("DET006");
	}
}
