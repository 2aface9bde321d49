/*
 * ViewPager that neither intercepts nor consumes any touch, so child views still get their touches
 * but a swipe never starts; setCurrentItem still changes pages from code.
 */
package com.nornenia.community.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手势滑动切换页面的 ViewPager (页面只由代码切换)
 */
public class DisableScrollViewPager extends ViewPager {

	public DisableScrollViewPager(Context context) {
		super(context);
	}

	public DisableScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
