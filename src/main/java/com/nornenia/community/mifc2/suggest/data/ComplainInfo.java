/*
 * Holds one complaint with its handling status and evaluation, shared by list rows and the detail
 * header. The int constructor sets the row type in BaseDataInfo. Every field is a read-only
 * string. getImageList turns the image string into an array of addresses through UploadAdapter.
 */
package com.nornenia.community.mifc2.suggest.data;

import android.text.TextUtils;

import com.nornenia.upload.UploadAdapter;

/**
 * 投诉信息: 列表项与详情共用。dateType 2 为详情头, 1 为列表底部
 */
public class ComplainInfo extends BaseDataInfo {
	/** 投诉id */
	private String id;
	/** 投诉编号 */
	private String code;
	/** 投诉人 */
	private String userName;
	/** 投诉人电话 */
	private String userTel;
	/** 投诉人头像 */
	private String headPhotoURL;
	/** 投诉内容 */
	private String content;
	/** 图片 */
	private String image;
	/** 投诉时间 */
	private String createTime;
	/** 投诉地址 */
	private String addr;
	/** 期望处理时间 */
	private String expectedServiceTime;
	/** 处理状态: "1" 已解决 */
	private String busStatus;
	/** 处理状态文字 */
	private String busStatusStr;
	/** 是否为当前用户的投诉: "1" 是 */
	private String isUser;
	/** 是否已评价: "1" 已评价 */
	private String isEvaluate;
	/** 评价星级 1~5 */
	private String evaluateType;
	/** 评价时间 */
	private String evaluateTime;
	/** 评价内容 */
	private String evaluateContent;
	/** 评价图片, 逗号分隔 */
	private String evaluateImage;

	public ComplainInfo() {
		super();
	}

	public ComplainInfo(int type) {
		super(type);
	}

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserTel() {
		return userTel;
	}

	public String getHeadPhotoURL() {
		return headPhotoURL;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	/** 图片地址列表, 没有图片时为 null */
	public String[] getImageList() {
		// TextUtils.isEmpty treats both null and "" as no images. Callers must therefore
		// null-check the result and not expect an empty array.
		if (TextUtils.isEmpty(image)) {
			return null;
		}
		// The separator rule lives in UploadAdapter.splitImage; this method only guards the empty
		// case.
		return UploadAdapter.splitImage(image);
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getAddr() {
		return addr;
	}

	public String getExpectedServiceTime() {
		return expectedServiceTime;
	}

	public String getBusStatus() {
		return busStatus;
	}

	public String getBusStatusStr() {
		return busStatusStr;
	}

	public String getIsUser() {
		return isUser;
	}

	public String getIsEvaluate() {
		return isEvaluate;
	}

	public String getEvaluateType() {
		return evaluateType;
	}

	public String getEvaluateTime() {
		return evaluateTime;
	}

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public String getEvaluateImage() {
		return evaluateImage;
	}
}
