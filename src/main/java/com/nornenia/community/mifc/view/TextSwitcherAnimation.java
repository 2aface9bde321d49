/*
 * Cycles a TextSwitcher through a list of strings, one every three seconds, by reposting one
 * Runnable on the switcher itself. create() shows the first string and starts the cycle. An
 * attach-state listener pulls the pending Runnable when the view leaves the window and reposts it
 * on return if cycling was started, so both paths share mIndex and mRunning.
 */
package com.nornenia.community.mifc.view;

import android.view.View;
import android.widget.TextSwitcher;

import java.util.List;

/**
 * 让 TextSwitcher 每隔 3 秒轮流显示一组文字
 */
public class TextSwitcherAnimation {
	private static final long INTERVAL = 3000;
	private final TextSwitcher mTextSwitcher;
	private final List<String> mTexts;
	private int mIndex;
	private boolean mRunning;

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			// Wraps around: with three strings, index 2 becomes (2 + 1) % 3 = 0.
			mIndex = (mIndex + 1) % mTexts.size();
			mTextSwitcher.setText(mTexts.get(mIndex));
			// Reposting itself keeps the cycle going until removeCallbacks pulls it.
			mTextSwitcher.postDelayed(this, INTERVAL);
		}
	};

	public TextSwitcherAnimation(TextSwitcher textSwitcher, List<String> texts) {
		mTextSwitcher = textSwitcher;
		mTexts = texts;
		mTextSwitcher.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (mRunning) {
					// Removing first keeps only one copy of the Runnable queued after a reattach.
					mTextSwitcher.removeCallbacks(mNext);
					mTextSwitcher.postDelayed(mNext, INTERVAL);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				mTextSwitcher.removeCallbacks(mNext);
			}
		});
	}

	/**
	 * 显示第一条并开始轮换
	 */
	public void create() {
		if (mTexts == null || mTexts.isEmpty()) {
			return;
		}
		mIndex = 0;
		mTextSwitcher.setText(mTexts.get(0));
		mTextSwitcher.removeCallbacks(mNext);
		// A single string has nothing to cycle to, so no timer is posted, and reattaching will not
		// start one either.
		mRunning = mTexts.size() > 1;
		if (mRunning) {
			mTextSwitcher.postDelayed(mNext, INTERVAL);
		}
	}
}
