/*
 * Wraps the unread message count in a single int, which stays 0 until set.
 */
package com.nornenia.community.mifc2.message.data;

import java.io.Serializable;

/**
 * 未读消息数
 */
public class MessageSignInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int result;

	public int getResult() {
		return result;
	}
}
