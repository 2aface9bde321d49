/*
 * Provides the ViewPager used inside the carousel. It adds only its own OnPageChangeListener
 * subinterface, which SliderLayout.addOnPageChangeListener accepts and hands to the standard
 * listener list.
 */
package com.nornenia.community.views.slider.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播图内部使用的 ViewPager。页面切换监听用本类的 OnPageChangeListener。
 */
public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
