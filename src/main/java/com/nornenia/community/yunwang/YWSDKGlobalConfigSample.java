/*
 * Global IM SDK settings, each returned by a fixed override. Read status, input status, drafts,
 * blacklist, tribe @ features, auto login and compressed contact heads are on, and desktop badge
 * counts are off.
 */
package com.nornenia.community.yunwang;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * @Description: 云旺SDK全局配置
 */
public class YWSDKGlobalConfigSample extends YWSDKGlobalConfig {

	private YWSDKGlobalConfigSample(Pointcut pointcut) {
		super(pointcut);
	}

	public static volatile YWSDKGlobalConfigSample mInstance;

	/**
	 * Double-checked locking on the volatile field creates at most one instance, and that instance
	 * is built with a null pointcut.
	 */
	public static YWSDKGlobalConfigSample getInstance() {
		if (mInstance == null) {
			synchronized (YWSDKGlobalConfigSample.class) {
				if (mInstance == null) {
					mInstance = new YWSDKGlobalConfigSample(null);
				}
			}
		}
		return mInstance;
	}

	@Override
	public long getReadyProfileReUpdateTimeGap() {
		// 24 * 60 * 60 = 86400, the number of seconds in one day.
		return 24 * 60 * 60;//用户名片更新机制
	}

	@Override
	public boolean enableMsgReadStatus() {
		return true;
	}

	@Override
    public boolean enableCompressContactHead() {
        //开启联系人头像压缩功能
        return true;
    }

    @Override
	public boolean enableAutoLogin() {//是否开启在多个连续的app间SDK的IMCore能够自动进行重用对应ywim帐号的标识
		return true;
	}

	@Override
	public boolean enableConversationDraft() {
		return true;//是否开启会话暂存
	}

	@Override
	public boolean enableBlackList() {
		return true;//是否开启单聊黑名单功能
	}

	@Override
	public boolean enableShortcutBadger() {//是否开启桌面角标功能
		return false;
	}

	@Override
	public boolean enableInputStatus() {
		return true;
	}

	@Override
	public boolean enableTheTribeAtRelatedCharacteristic() {
		return true;
	}
}
