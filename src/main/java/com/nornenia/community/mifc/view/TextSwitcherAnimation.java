package com.nornenia.community.mifc.view;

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

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			mIndex = (mIndex + 1) % mTexts.size();
			mTextSwitcher.setText(mTexts.get(mIndex));
			mTextSwitcher.postDelayed(this, INTERVAL);
		}
	};

	public TextSwitcherAnimation(TextSwitcher textSwitcher, List<String> texts) {
		mTextSwitcher = textSwitcher;
		mTexts = texts;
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
		if (mTexts.size() > 1) {
			mTextSwitcher.postDelayed(mNext, INTERVAL);
		}
	}
}
