/*
 * Describes a JSON command carried in a web link: filter names the action and the other string
 * fields are its parameters, all with getters only. Each is* method compares one field with a
 * fixed literal, so a missing field simply makes that check false. The filter checks pick the
 * action, the operate checks pick the course step, and isInvoice reads the invoice flag.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 网页链接中携带的 JSON 指令: filter 给出动作 (分享、导航、教育课程...), 其余为该动作的参数
 */
public class WelfareWebFilterModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String filter;// 动作: VR_SHARE, NEWS_SHARE, ACTIVITY_SHARE, MAP_NAVIGATION, EDU, EDU_SHARE
	private String operate;// 教育课程的操作: ONLINE, SIGN_IN, CONTINUE_PAY
	private String type;// 课程类型
	private String title;
	private String head;
	private String imgId;
	private String url;
	private String address;
	private String hotelName;
	/**
	 * Coordinates are kept as strings, so callers must parse them and handle empty or malformed
	 * values.
	 */
	private String longitude;
	private String latitude;
	private String price;
	private String payId;
	private String subId;
	private String productId;
	private String begTime;
	private String endTime;
	private String isInvoice;// 1: 需要发票

	public String getFilter() {
		return filter;
	}

	public String getOperate() {
		return operate;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getHead() {
		return head;
	}

	public String getImgId() {
		return imgId;
	}

	public String getUrl() {
		return url;
	}

	public String getAddress() {
		return address;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getPrice() {
		return price;
	}

	public String getPayId() {
		return payId;
	}

	public String getSubId() {
		return subId;
	}

	public String getProductId() {
		return productId;
	}

	public String getBegTime() {
		return begTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getIsInvoice() {
		return isInvoice;
	}


	public boolean isVRShare() {
		return "VR_SHARE".equals(filter);
	}

	public boolean isNewsShare() {
		return "NEWS_SHARE".equals(filter);
	}

	public boolean isActivityShare() {
		return "ACTIVITY_SHARE".equals(filter);
	}

	public boolean isMapNavigation() {
		return "MAP_NAVIGATION".equals(filter);
	}

	public boolean isEdu() {
		return "EDU".equals(filter);
	}

	public boolean isEduShare() {
		return "EDU_SHARE".equals(filter);
	}

	public boolean isEducationOnline() {
		return "ONLINE".equals(operate);
	}

	public boolean isSignIn() {
		return "SIGN_IN".equals(operate);
	}

	/**
	 * The three operate checks read only operate and ignore filter; for example, filter EDU_SHARE
	 * with operate ONLINE still makes isEducationOnline true.
	 */
	public boolean isContinuPay() {
		return "CONTINUE_PAY".equals(operate);
	}

	/**
	 * Only the exact string "1" counts; null, "0" or any other value means no invoice.
	 */
	public boolean isInvoice() {
		return "1".equals(isInvoice);
	}
}
