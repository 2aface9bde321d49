/*
 * ViewPager whose intercept check catches an IllegalArgumentException from the base class, logs it
 * and then declines to intercept, so the event goes on to the child view instead of crashing the
 * app.
 */
package com.nornenia.community.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图用的 ViewPager: 图片缩放手势偶尔会让 ViewPager 的拦截抛出越界异常, 这里吞掉它
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}
}
