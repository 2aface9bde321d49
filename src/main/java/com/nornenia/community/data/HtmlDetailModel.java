/*
 * Read-only link parameters. isGroupOnDetail calls equals on the constant, so a null type gives
 * false rather than an exception.
 */
package com.nornenia.community.data;

/**
 * 网页里点击商品时带出的参数(链接中的 json): 跳转类型、商品 id 和活动
 */
public class HtmlDetailModel {
	public static final String TYPE_GROUP_ON_DETAIL = "groupOnDetail";
	private String type;
	private String id;
	private String actType;
	private String actId;

	/** 拼团商品详情 */
	public boolean isGroupOnDetail() {
		return TYPE_GROUP_ON_DETAIL.equals(type);
	}

	public String getId() {
		return id;
	}

	public String getActType() {
		return actType;
	}

	public String getActId() {
		return actId;
	}
}
