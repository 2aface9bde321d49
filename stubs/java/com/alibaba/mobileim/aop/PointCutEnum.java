/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * the pointcuts the app binds its advice classes to.
 */
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
	CHATTING_FRAGMENT_UI_POINTCUT,
	NOTIFICATION_POINTCUT,
	YWSDK_GLOBAL_CONFIG_POINTCUT
}
