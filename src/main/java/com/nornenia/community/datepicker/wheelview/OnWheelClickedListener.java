package com.nornenia.community.datepicker.wheelview;

/**
 * Interface define the listener for click an item.
 */
public interface OnWheelClickedListener {

	/**
	 * 在wheel view上点击一个item
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
