/*
 * Creates a SwipeBackLayout in onActivityCreate and moves the activity's content into it in
 * onPostCreate. That order is required, because the layout field stays null until the first call
 * and getSwipeBackLayout returns null before it.
 */
package com.nornenia.community.views.swipeback;

import android.app.Activity;

/**
 * 给Activity装上SwipeBackLayout: onCreate里调用onActivityCreate, onPostCreate里调用onPostCreate.
 */
public class SwipeBackActivityHelper {
	private Activity mActivity;
	private SwipeBackLayout mSwipeBackLayout;

	public SwipeBackActivityHelper(Activity activity) {
		mActivity = activity;
	}

	public void onActivityCreate() {
		mSwipeBackLayout = new SwipeBackLayout(mActivity);
	}

	/**
	 * 内容视图此时已设置好, 移入SwipeBackLayout
	 */
	public void onPostCreate() {
		mSwipeBackLayout.attachToActivity(mActivity);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}
}
