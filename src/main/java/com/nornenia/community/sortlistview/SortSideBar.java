/*
 * A vertical letter index. onDraw splits the height into equal slots, one per letter, and
 * onTouchEvent maps the touch Y onto the same slots. While the finger is down, the listener hears
 * each newly entered letter once; on release or cancel it hears an empty letter. setLetters resets
 * the choice, so the next touch reports again.
 */
package com.nornenia.community.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表右侧的字母索引条: 按住或滑过某个字母时通知监听 (touching 为 true), 松开时再通知一次 (false)
 */
public class SortSideBar extends View {

	public interface OnTouchingChangedListener {
		void onTouchingChanged(String letter, boolean touching);
	}

	private String[] mLetters = new String[0];
	private OnTouchingChangedListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mChoose = -1;

	public SortSideBar(Context context) {
		this(context, null);
	}

	public SortSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.parseColor("#666666"));
		// 12 units scaled by scaledDensity, so the text size follows the user's font scale.
		mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingChangedListener(OnTouchingChangedListener listener) {
		mListener = listener;
	}

	/**
	 * null 视为没有字母
	 */
	public void setLetters(String[] letters) {
		mLetters = letters == null ? new String[0] : letters;
		mChoose = -1;
		invalidate();
	}

	public String[] getLetters() {
		return mLetters;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLetters.length == 0) {
			return;
		}
		float itemHeight = (float) getHeight() / mLetters.length;
		for (int i = 0; i < mLetters.length; i++) {
			// The baseline sits at three quarters of each slot: with a height of 260 and 26
			// letters, each slot is 10 high and the first baseline is at 7.5.
			canvas.drawText(mLetters[i], getWidth() / 2f, itemHeight * i + itemHeight * 0.75f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mLetters.length == 0) {
			return false;
		}
		// Uses the same slots as onDraw: height 260, 26 letters and y 35 give 3.5, truncated to
		// index 3. Points below the view fall out of range and are ignored.
		int index = (int) (event.getY() / getHeight() * mLetters.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mChoose = -1;
				if (mListener != null) {
					mListener.onTouchingChanged("", false);
				}
				break;
			default:
				if (index != mChoose && index >= 0 && index < mLetters.length) {
					mChoose = index;
					if (mListener != null) {
						mListener.onTouchingChanged(mLetters[index], true);
					}
				}
				break;
		}
		// Consumes the whole gesture so that move events keep arriving.
		return true;
	}
}
