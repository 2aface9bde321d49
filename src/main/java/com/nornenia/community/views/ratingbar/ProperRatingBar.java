/*
 * A row of five star TextViews. Each star's click listener holds its 1-based rating, stores it in
 * mRating, recolours the stars and notifies the listener. redraw lights the first mRating stars in
 * COLOR_ON and greys the rest. The rating starts at 5 and changes only through clicks.
 */
package com.nornenia.community.views.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星级评分条: 5 颗星, 点第 n 颗即评 n 星(默认 5 星), 点选后回调 RatingListener
 */
public class ProperRatingBar extends LinearLayout {
	private static final int TOTAL_TICKS = 5;
	private static final int COLOR_ON = Color.parseColor("#FFB400");
	private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

	/**
	 * Starts at TOTAL_TICKS, so all stars are lit before any click.
	 */
	private int mRating = TOTAL_TICKS;
	private RatingListener mListener;

	public ProperRatingBar(Context context) {
		this(context, null);
	}

	public ProperRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < TOTAL_TICKS; i++) {
			// The final copy lets each anonymous listener keep its own star's rating.
			final int rating = i + 1;
			TextView tick = new TextView(context);
			tick.setText("★");
			// setTextSize(float) takes scaled pixels, while the padding of 6 is in raw pixels.
			tick.setTextSize(28);
			tick.setGravity(Gravity.CENTER);
			tick.setPadding(6, 0, 6, 0);
			tick.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the already chosen star still redraws and notifies the listener.
					mRating = rating;
					redraw();
					if (mListener != null) {
						mListener.onRatePicked(ProperRatingBar.this);
					}
				}
			});
			addView(tick);
		}
		redraw();
	}

	private void redraw() {
		// Rating 3 lights children 0, 1 and 2 and greys 3 and 4.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i < mRating ? COLOR_ON : COLOR_OFF);
		}
	}

	public int getRating() {
		return mRating;
	}

	public void setListener(RatingListener listener) {
		mListener = listener;
	}
}
