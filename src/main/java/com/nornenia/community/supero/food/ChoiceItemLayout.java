/*
 * A LinearLayout row that keeps a checked flag through Checkable and exposes it as the
 * state_checked drawable state. A state-list background can follow the flag, and a list in choice
 * mode can mark the row.
 */
package com.nornenia.community.supero.food;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可选中的列表项 (分类列表中当前分类为选中状态, 背景随选中状态变化)
 */
public class ChoiceItemLayout extends LinearLayout implements Checkable {
	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
	private boolean mChecked;

	public ChoiceItemLayout(Context context) {
		super(context);
	}

	public ChoiceItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		// The drawable state is refreshed only on a real change, so repeated calls with the same
		// value cost nothing.
		if (mChecked != checked) {
			mChecked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so that mergeDrawableStates has room to add state_checked.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (mChecked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}
}
