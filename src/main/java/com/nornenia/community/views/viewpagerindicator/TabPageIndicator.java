/*
 * Builds one equal-width tab per page of a ViewPager's adapter, with the page title as text and,
 * when the adapter is an IconPagerAdapter returning a non-zero id, an icon above it. It registers
 * itself as the pager's page-change listener, so swipes move the selected tab, while a tab tap
 * switches the pager without animation. Every pager callback is also forwarded to the optional
 * listener from setOnPageChangeListener. setViewPager needs a pager that already has an adapter.
 */
package com.nornenia.community.views.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部标签栏: 每页一个标签 (图标取自 IconPagerAdapter, 文字取自页面标题), 点击标签切换页面, 当前页的标签为选中状态
 */
public class TabPageIndicator extends LinearLayout implements PageIndicator {
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mSelectedIndex;

	private final OnClickListener mTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag set in notifyDataSetChanged is the tab's page index.
			int index = (Integer) view.getTag();
			if (mViewPager != null) {
				mViewPager.setCurrentItem(index, false);
			}
			// Selecting the tab directly also covers a tap on the page already shown, for which
			// the pager reports no page change.
			setCurrentItem(index);
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Re-attaching the same pager does nothing, so this is not registered as its listener
		// twice.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		view.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		view.setCurrentItem(initialPosition, false);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		// Tabs are rebuilt from scratch; with no pager the bar stays empty.
		removeAllViews();
		if (mViewPager == null) {
			return;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setTag(i);
			tab.setGravity(Gravity.CENTER);
			tab.setText(title == null ? "" : title);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			int icon = iconAdapter == null ? 0 : iconAdapter.getIconResId(i);
			if (icon != 0) {
				tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
			}
			tab.setOnClickListener(mTabClickListener);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Keeps the selection within the new page count, e.g. index 4 with 3 pages becomes 2; with
		// 0 pages it becomes -1 and Math.max lifts it to 0, which matches no tab.
		if (mSelectedIndex >= count) {
			mSelectedIndex = count - 1;
		}
		setCurrentItem(Math.max(0, mSelectedIndex));
	}

	@Override
	public void setCurrentItem(int item) {
		mSelectedIndex = item;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == item);
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
