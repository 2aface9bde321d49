/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * a conversation (the stand-in chat page has one with the customer-service contact).
 */
package com.alibaba.mobileim.conversation;

public class YWConversation {
	private final EServiceContact contact;

	public YWConversation(EServiceContact contact) {
		this.contact = contact;
	}

	public EServiceContact getContact() {
		return contact;
	}
}
