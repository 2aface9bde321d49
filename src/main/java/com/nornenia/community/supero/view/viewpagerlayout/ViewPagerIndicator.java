/*
 * Draws one dot per ViewPager page and highlights the current one. setViewPager attaches the
 * indicator as a page-change listener. redraw rebuilds the dots from the adapter count and must be
 * called again after the adapter or its count changes. onPageSelected restyles each dot with the
 * style resources when they are set, or with plain colored ovals otherwise. destroySelf detaches
 * from the pager and drops the dots.
 */
package com.nornenia.community.supero.view.viewpagerlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * ViewPager 的圆点指示器: 每页一个点, 当前页的点用选中样式 (资源或颜色)
 */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	public enum IndicatorVisibility {
		Visible, Invisible
	}

	private ViewPager mPager;
	private int mSelectedResId;
	private int mUnSelectedResId;
	/**
	 * By default the current page is opaque white and the other pages use the same white at alpha
	 * 0x88.
	 */
	private int mSelectedColor = 0xFFFFFFFF;
	private int mUnSelectedColor = 0x88FFFFFF;
	private int mSelected;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * The new resources take effect on the next page change or redraw. A resource id of 0 falls
	 * back to the colors.
	 */
	public void setIndicatorStyleResource(int selectedResId, int unselectedResId) {
		mSelectedResId = selectedResId;
		mUnSelectedResId = unselectedResId;
	}

	public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
		mSelectedColor = selectedColor;
		mUnSelectedColor = unselectedColor;
	}

	public void setIndicatorVisibility(IndicatorVisibility visibility) {
		setVisibility(visibility == IndicatorVisibility.Visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setViewPager(ViewPager pager) {
		// Detaching from the old pager first keeps it from driving the dots after a switch.
		if (mPager != null) {
			mPager.removeOnPageChangeListener(this);
		}
		mPager = pager;
		// pager must not be null here.
		mPager.addOnPageChangeListener(this);
	}

	/**
	 * 按页数重建圆点
	 */
	public void redraw() {
		removeAllViews();
		// With no pager or no adapter the count is 0 and the indicator stays empty.
		int count = mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
		// Each dot is 6 dp square with 3 dp of margin on each side. At density 2.0 a dot is 12 px
		// with 6 px margins, so it takes 24 px of width.
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, params);
		}
		// Styles the new dots at once instead of waiting for the next page change.
		onPageSelected(mPager == null ? 0 : mPager.getCurrentItem());
	}

	public void destroySelf() {
		if (mPager != null) {
			mPager.removeOnPageChangeListener(this);
			mPager = null;
		}
		removeAllViews();
	}

	@Override
	public void onPageSelected(int position) {
		mSelected = position;
		for (int i = 0; i < getChildCount(); i++) {
			ImageView dot = (ImageView) getChildAt(i);
			// A position outside the range of dots leaves every dot unselected.
			boolean selected = i == position;
			int resId = selected ? mSelectedResId : mUnSelectedResId;
			if (resId != 0) {
				dot.setImageResource(resId);
			} else {
				GradientDrawable shape = new GradientDrawable();
				shape.setShape(GradientDrawable.OVAL);
				shape.setColor(selected ? mSelectedColor : mUnSelectedColor);
				dot.setImageDrawable(shape);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
