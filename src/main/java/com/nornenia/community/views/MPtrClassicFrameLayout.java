/*
 * Subclass that adds no behaviour: each of its three constructors passes its arguments straight to
 * PtrClassicFrameLayout, so all pull-to-refresh handling and settings come from that library
 * class.
 */
package com.nornenia.community.views;

import android.content.Context;
import android.util.AttributeSet;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * 首页使用的下拉刷新布局 (内容中有横向滑动的轮播和菜单, 由 disableWhenHorizontalMove 避免误触发)
 */
public class MPtrClassicFrameLayout extends PtrClassicFrameLayout {

	public MPtrClassicFrameLayout(Context context) {
		super(context);
	}

	public MPtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
