/*
 * Holds one message row as read-only strings. isRead is the only field with a setter, so a list
 * can mark a message read on the object. The int constructor gives BaseDataInfo a row type for
 * rows that are not messages.
 */
package com.nornenia.community.mifc2.message.data;

import com.nornenia.community.mifc2.suggest.data.BaseDataInfo;
import java.io.Serializable;

/**
 * 一条消息: msgType 给出消息类型 (1 新闻 ...), objectId 为关联对象, isJump 为 1 时可跳转; 列表中类型 0 为消息, 1 为底部提示
 */
public class MessageInfo extends BaseDataInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String msgTitle;
	private String msgType;
	private String objectId;
	private String noticeTime;
	private String isRead;// 1: 已读
	private String isJump;// 1: 可跳转

	public String getId() {
		return id;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getNoticeTime() {
		return noticeTime;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getIsJump() {
		return isJump;
	}


	public MessageInfo() {
	}

	/**
	 * Row-type constructor; every data field stays null.
	 */
	public MessageInfo(int type) {
		super(type);
	}
}
