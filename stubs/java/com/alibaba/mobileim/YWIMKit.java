/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * one user's IM kit: its login service and the Intent of the chat page (the stand-in chat screen
 * com.alibaba.mobileim.ui.WxChattingActvity).
 */
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.ui.WxChattingActvity;

public class YWIMKit {
	private final String userId;
	private final String appKey;
	private final IYWLoginService loginService = new IYWLoginService();

	YWIMKit(String userId, String appKey) {
		this.userId = userId;
		this.appKey = appKey;
	}

	public String getUserId() {
		return userId;
	}

	public IYWLoginService getLoginService() {
		return loginService;
	}

	public Intent getChattingActivityIntent(EServiceContact contact) {
		Intent intent = new Intent(YWAPI.getApplication(), WxChattingActvity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(WxChattingActvity.EXTRA_USER_ID, userId);
		intent.putExtra(WxChattingActvity.EXTRA_CONTACT, contact);
		return intent;
	}
}
