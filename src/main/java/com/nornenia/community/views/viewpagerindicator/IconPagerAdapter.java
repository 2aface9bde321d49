package com.nornenia.community.views.viewpagerindicator;

/**
 * 
 * @ClassName: IconPagerAdapter
 * @Description: 自定义PagerAdapter,获取图标
 * 
 */
public interface IconPagerAdapter {
	/**
	 * Index is a page position, in the range given by getCount().
	 */
	public int getIconResId(int index);

	public String[] getIconPath(int index);

	// From PagerAdapter
	public int getCount();
}
