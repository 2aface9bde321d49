/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * the SDK-wide settings advice, with the defaults the app overrides.
 */
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {

	public YWSDKGlobalConfig(Pointcut pointcut) {
	}

	public long getReadyProfileReUpdateTimeGap() {
		return 0;
	}

	public boolean enableMsgReadStatus() {
		return false;
	}

	public boolean enableCompressContactHead() {
		return false;
	}

	public boolean enableAutoLogin() {
		return false;
	}

	public boolean enableConversationDraft() {
		return false;
	}

	public boolean enableBlackList() {
		return false;
	}

	public boolean enableShortcutBadger() {
		return false;
	}

	public boolean enableInputStatus() {
		return false;
	}

	public boolean enableTheTribeAtRelatedCharacteristic() {
		return false;
	}
}
