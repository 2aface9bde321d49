/*
 * Animates twenty white circles falling down the view. onSizeChanged seeds each flake with a
 * random position, speed and radius. While mRunning is set, mFrame moves the flakes every
 * FRAME_DELAY milliseconds, wraps any that leave the bottom back above the top at a random x,
 * invalidates and reposts itself. resume starts one loop, pause stops it and drops the pending
 * frame, and onDestory also clears the flakes.
 */
package com.nornenia.community.views.droidflakes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 飘落的雪花 (通行码页面的装饰): resume 开始飘落, pause 暂停, onDestory 停止并清空
 */
public class FlakeView extends View {
	private static final int FLAKE_COUNT = 20;
	/**
	 * Milliseconds between frames, about 25 frames per second.
	 */
	private static final long FRAME_DELAY = 40;
	private final List<float[]> mFlakes = new ArrayList<>();// x, y, 速度, 半径
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random mRandom = new Random();
	private boolean mRunning;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			// Ends the loop if pause ran after this frame was posted.
			if (!mRunning) {
				return;
			}
			for (float[] flake : mFlakes) {
				flake[1] += flake[2];
				// A flake wraps only once it is fully below the bottom edge, that is y beyond
				// height plus radius; it restarts just above the top.
				if (flake[1] > getHeight() + flake[3]) {
					// Math.max(1, …) keeps the x range positive when the width is still 0.
					flake[0] = mRandom.nextFloat() * Math.max(1, getWidth());
					flake[1] = -flake[3];
				}
			}
			invalidate();
			postDelayed(this, FRAME_DELAY);
		}
	};

	public FlakeView(Context context) {
		super(context);
		mPaint.setColor(Color.WHITE);
		mPaint.setAlpha(200);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mFlakes.clear();
		for (int i = 0; i < FLAKE_COUNT; i++) {
			// Speed is 2 to 6 pixels per frame and radius is 3 to 8 pixels; the flakes are rebuilt
			// on every size change.
			mFlakes.add(new float[]{mRandom.nextFloat() * w, mRandom.nextFloat() * h, 2 + mRandom.nextFloat() * 4, 3 + mRandom.nextFloat() * 5});
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (float[] flake : mFlakes) {
			canvas.drawCircle(flake[0], flake[1], flake[3], mPaint);
		}
	}

	public void resume() {
		// This guard keeps repeated resume calls from starting a second frame loop.
		if (!mRunning) {
			mRunning = true;
			post(mFrame);
		}
	}

	public void pause() {
		mRunning = false;
		removeCallbacks(mFrame);
	}

	public void onDestory() {
		pause();
		mFlakes.clear();
	}
}
