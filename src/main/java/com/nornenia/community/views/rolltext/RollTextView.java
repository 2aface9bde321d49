/*
 * Shows a list of notices one at a time in a TextSwitcher, fading to the next one every three
 * seconds and wrapping back to the first. setDataList replaces the list, shows the first entry
 * without animation and starts the timer. The posted mRoll runnable then advances mIndex and
 * reposts itself, and detaching from the window cancels it.
 */
package com.nornenia.community.views.rolltext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的通知栏: 每隔 3 秒滚动到下一条
 */
public class RollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private static final long INTERVAL = 3000;
	private final List<ScrollNotify> mList = new ArrayList<>();
	private int mIndex;

	/**
	 * 一条通知
	 */
	public static class ScrollNotify {
		public String text;
	}

	private final Runnable mRoll = new Runnable() {
		@Override
		public void run() {
			// Reposts only while more than one notice exists, so a list that has shrunk to one
			// entry stops the loop.
			if (mList.size() > 1) {
				// Wraps around: with 3 notices, index 2 advances to 0.
				mIndex = (mIndex + 1) % mList.size();
				setText(mList.get(mIndex).text);
				postDelayed(this, INTERVAL);
			}
		}
	};

	public RollTextView(Context context) {
		this(context, null);
	}

	public RollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
		setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
		setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
	}

	@Override
	public View makeView() {
		TextView view = new TextView(getContext());
		view.setSingleLine(true);
		view.setGravity(Gravity.CENTER_VERTICAL);
		return view;
	}

	public void setDataList(List<ScrollNotify> list) {
		// Cancels any pending roll first, so repeated calls never leave two timers running.
		removeCallbacks(mRoll);
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		mIndex = 0;
		// setCurrentText switches without the fade. A null or empty list shows an empty string.
		setCurrentText(mList.isEmpty() ? "" : mList.get(0).text);
		if (mList.size() > 1) {
			postDelayed(mRoll, INTERVAL);
		}
	}

	/**
	 * 当前显示的通知
	 */
	public CharSequence getCurrentText() {
		View view = getCurrentView();
		return view instanceof TextView ? ((TextView) view).getText() : "";
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the pending roll so the runnable stops posting after detach.
		removeCallbacks(mRoll);
	}
}
