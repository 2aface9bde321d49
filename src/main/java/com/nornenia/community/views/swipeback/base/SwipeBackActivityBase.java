/*
 * Contract for an activity that hosts a SwipeBackLayout: it exposes the layout, finishes the
 * activity by scrolling it away, and turns swipe-back on or off.
 */
package com.nornenia.community.views.swipeback.base;

import com.nornenia.community.views.swipeback.SwipeBackLayout;

public interface SwipeBackActivityBase {
	/**
	 * 获取SwipeBackLayout
	 *
	 * @return
	 */
	public SwipeBackLayout getSwipeBackLayout();

	/**
	 * 滚动结束当前Activity
	 */
	public void scrollToFinishActivity();

    /**
	 * 设置SwipeBack是否可用
	 * @param enable
	 */
	public void setSwipeBackEnable(boolean enable);
}
