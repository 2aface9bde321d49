/*
 * Carries two server flags as Strings and exposes them read-only; the class never assigns either
 * field, so both stay null unless a deserializer fills them.
 */
package com.nornenia.community.data;

/**
 * 报修/投诉的发布设置: 是否发布到公共空间、是否需要选择期望服务时间
 */
public class IsReleaseComSpaceBean {
	/** 1: 发布到公共空间 */
	private String isPublish;
	/** 1: 需要选择期望时间 */
	private String isDelivery;

	public String getIsPublish() {
		return isPublish;
	}

	public String getIsDelivery() {
		return isDelivery;
	}

	@Override
	public String toString() {
		return "IsReleaseComSpaceBean{isPublish=" + isPublish + ", isDelivery=" + isDelivery + "}";
	}
}
