/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * the chat page customisation advice (title bar).
 */
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMChattingPageUI {

	public IMChattingPageUI(Pointcut pointcut) {
	}

	/** A custom title bar for the chat page, or null for the default one. */
	public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
		return null;
	}

	public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
		return false;
	}
}
