/*
 * Holds one suggestion, shared by list rows and the detail header. upNum and isUp have setters so
 * the like state can be changed on the object. getImageList splits image through UploadAdapter.
 */
package com.nornenia.community.mifc2.suggest.data;

import android.text.TextUtils;

import com.nornenia.upload.UploadAdapter;

/**
 * 建议信息: 列表项与详情共用。dateType 2 为详情头, 1 为列表底部
 */
public class SuggestInfo extends BaseDataInfo {
	/** 建议id */
	private String id;
	/** 发布人 */
	private String userName;
	/** 发布人头像 */
	private String headPhotoURL;
	/** 建议内容 */
	private String content;
	/** 图片, 多张以分隔符连接 */
	private String image;
	/** 发布时间 */
	private String createTime;
	/** 评论数 */
	private int commentNum;
	/** 点赞数 */
	private int upNum;
	/** 当前用户是否已点赞: "1" 已点赞 */
	private String isUp;

	public SuggestInfo() {
		super();
	}

	public SuggestInfo(int type) {
		super(type);
	}

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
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
		// A null or empty image gives null, not an empty array.
		if (TextUtils.isEmpty(image)) {
			return null;
		}
		return UploadAdapter.splitImage(image);
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public int getUpNum() {
		return upNum;
	}

	/**
	 * Nothing here keeps upNum and isUp in step; each must be set on its own.
	 */
	public void setUpNum(int upNum) {
		this.upNum = upNum;
	}

	public String getIsUp() {
		return isUp;
	}

	public void setIsUp(String isUp) {
		this.isUp = isUp;
	}
}
