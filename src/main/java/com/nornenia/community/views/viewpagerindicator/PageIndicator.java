package com.nornenia.community.views.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * 
 * @ClassName: PageIndicator
 * @Description: 页面指示器接口
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 *            要绑定的ViewPager
	 */
	public void setViewPager(ViewPager view);

	/**
	 * 
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 *            要绑定的ViewPager
	 * @param initialPosition
	 *            设置比当前viewpager设置默认选中位置
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * Sets the current item.
	 * 
	 * @param item
	 *            Index of the item to be set current.
	 */
	public void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 * 
	 * @param listener
	 *            页面监听着
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Notify the indicator that the fragment list has changed.
	 */
	public void notifyDataSetChanged();
}
