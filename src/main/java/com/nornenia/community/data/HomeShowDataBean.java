/*
 * Serializable flat record holding the display data for every feed template. Each template fills
 * only its own subset of fields, and the rest stay null. Most fields are read-only, and every
 * value, even counts and flags, is a string. Four setters cover the sign-up id, apply status, like
 * flag and like count, so those values can change on an existing object without rebuilding it.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 首页动态条目的展示数据 (邀请、预约、投诉、报修、活动、文章、VR), 各类型只用到其中一部分字段
 */
public class HomeShowDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 条目ID
	private String subId;// 报名/预约ID
	private String title;// 标题
	private String summary;// 摘要
	private String conver;// 封面图
	private String createTime;// 创建时间
	private String publishTime;// 发布时间
	private String publishPerson;// 发布人
	private String headPhoto;// 发布人头像
	private String description;// 邀请说明
	private String guest;// 访客
	private String subscribeTime;// 预约时间
	private String currStep;// 当前进度
	private String productName;// 预约的产品名称
	private String productImgPath;// 产品图片
	private String conName;// 联系人
	private String conTel;// 联系电话
	private String appraisalComment;// 回复内容
	private String replyName;// 回复人
	private String incidentState;// 报修状态
	private String subject;// 报修主题
	private String actAdd;// 活动地址
	private String actCost;// 活动费用
	private String actStatus;// 活动状态
	private String applyStatus;// 报名状态
	/**
	 * Kept as a string, so compare it with "0" or "1" rather than with numbers.
	 */
	private String isAppraisal;// 是否评价 0未评价 1已评价
	private String isLike;// 是否点赞 1已点赞
	/**
	 * A string count, so callers must parse it before adding one for a new like, and
	 * Integer.parseInt throws on null.
	 */
	private String likeNum;// 点赞数
	private String vrId;// VR ID
	private String vrTempletTitle;// VR模板标题

	public String getId() {
		return id;
	}

	public String getSubId() {
		return subId;
	}

	/**
	 * Lets the sign-up id be recorded on an existing entry.
	 */
	public void setSubId(String subId) {
		this.subId = subId;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getConver() {
		return conver;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getPublishPerson() {
		return publishPerson;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getDescription() {
		return description;
	}

	public String getGuest() {
		return guest;
	}

	public String getSubscribeTime() {
		return subscribeTime;
	}

	public String getCurrStep() {
		return currStep;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImgPath() {
		return productImgPath;
	}

	public String getConName() {
		return conName;
	}

	public String getConTel() {
		return conTel;
	}

	public String getAppraisalComment() {
		return appraisalComment;
	}

	public String getReplyName() {
		return replyName;
	}

	public String getIncidentState() {
		return incidentState;
	}

	public String getSubject() {
		return subject;
	}

	public String getActAdd() {
		return actAdd;
	}

	public String getActCost() {
		return actCost;
	}

	public String getActStatus() {
		return actStatus;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getIsAppraisal() {
		return isAppraisal;
	}

	public String getIsLike() {
		return isLike;
	}

	/**
	 * Paired with setLikeNum; update both so the flag and the count stay consistent.
	 */
	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public String getVrId() {
		return vrId;
	}

	public String getVrTempletTitle() {
		return vrTempletTitle;
	}
}
