/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * a customer-service contact: the service account and its group.
 */
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

public class EServiceContact implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String userId;
	private final int groupId;

	public EServiceContact(String userId, int groupId) {
		this.userId = userId;
		this.groupId = groupId;
	}

	public String getUserId() {
		return userId;
	}

	public int getGroupId() {
		return groupId;
	}
}
