package com.nornenia.community.datepicker.wheelview;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * <ul>
 * <li>New Wheel position is set
 * <li>Wheel view is scrolled
 * </ul>
 */
public interface OnWheelChangedListener {

	/**
	 * 当wheel view滚动或者设置新的滚动出发
	 * @param wheel the wheel view whose state has changed.
	 * @param oldValue the old value of wheel view
	 * @param newValue the new value of wheel view
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
