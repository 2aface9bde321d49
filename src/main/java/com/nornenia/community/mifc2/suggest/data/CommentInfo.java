/*
 * Holds one comment's author, content, image and identity label as read-only strings. The
 * no-argument constructor leaves the row type to BaseDataInfo's no-argument constructor.
 */
package com.nornenia.community.mifc2.suggest.data;

/**
 * 评论: dateType 0 为他人(物业)的评论, 3 为自己的评论
 */
public class CommentInfo extends BaseDataInfo {
	/** 评论id */
	private String id;
	/** 评论人 */
	private String userName;
	/** 评论人昵称 */
	private String nickName;
	/** 评论人头像 */
	private String headPhotoURL;
	/** 评论内容 */
	private String content;
	/** 图片 */
	private String image;
	/** 评论时间 */
	private String createTime;
	/** 评论人身份名称 */
	private String typeName;
	/** 评论人身份颜色: BC0001 ~ BC0006 */
	private String typeColor;

	public CommentInfo() {
		super();
	}

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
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

	public String getCreateTime() {
		return createTime;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTypeColor() {
		return typeColor;
	}
}
