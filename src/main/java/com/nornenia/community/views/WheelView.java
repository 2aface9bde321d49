/*
 * Vertical list of TextView items inside a ScrollView; select() is the one path that recolours the
 * items, scrolls the chosen one to the middle and, when asked, notifies the listener.
 * mSelectedIndex outlives setItems and is clamped to the new list.
 */
package com.nornenia.community.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择: 竖直排列的选项, 点击 (或 setSeletion) 选中一项, 选中项居中并高亮, 选中时通知 OnWheelViewListener
 */
public class WheelView extends ScrollView {
	private final LinearLayout mContainer;
	private final List<String> mItems = new ArrayList<>();
	private int mSelectedIndex;
	private OnWheelViewListener mListener;

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		// ScrollView allows only one direct child, so all items go into this container.
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		addView(mContainer);
	}

	public void setItems(List<String> items) {
		mItems.clear();
		if (items != null) {
			// Copied, so later changes to the caller's list do not reach the wheel.
			mItems.addAll(items);
		}
		mContainer.removeAllViews();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < mItems.size(); i++) {
			final int index = i;
			TextView tv = new TextView(getContext());
			tv.setText(mItems.get(i));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setPadding(0, padding, 0, padding);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index, true);
				}
			});
			mContainer.addView(tv);
		}
		// Keeps the old index where it can: index 5 with three new items becomes 2, with no
		// listener call; with an empty list select returns early and mSelectedIndex keeps its old
		// value.
		select(Math.min(mSelectedIndex, Math.max(0, mItems.size() - 1)), false);
	}

	public void setSeletion(int position) {
		select(position, true);
	}

	public int getSeletedIndex() {
		return mSelectedIndex;
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		mListener = listener;
	}

	private void select(final int index, boolean notify) {
		// Out-of-range indexes are ignored, including those passed to setSeletion.
		if (index < 0 || index >= mItems.size()) {
			return;
		}
		mSelectedIndex = index;
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			((TextView) mContainer.getChildAt(i)).setTextColor(i == index ? Color.BLACK : Color.GRAY);
		}
		// Posted so the scroll runs after layout, when the child's position and the view height
		// are known.
		post(new Runnable() {
			@Override
			public void run() {
				View child = mContainer.getChildAt(index);
				if (child != null) {
					// Centres the item: top 240, view height 300 and item height 60 give 240 - 120
					// = 120; smoothScrollTo keeps the result inside the scroll range.
					smoothScrollTo(0, child.getTop() - (getHeight() - child.getHeight()) / 2);
				}
			}
		});
		if (notify && mListener != null) {
			mListener.onSelected(index, mItems.get(index));
		}
	}
}
