package com.nornenia.community.datepicker.wheelview;

/**
 * Interface defines methods for scrolling and changing state.
 */
public interface OnWheelScrollListener {

	/**
	 * 当调用滚动时触发
	 * @param wheel 被滚动的wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 当调用滚动结束时触发
	 * @param wheel 被滚动的wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
