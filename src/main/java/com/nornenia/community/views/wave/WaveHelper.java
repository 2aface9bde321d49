/*
 * Drives a WaveView with two animators started together: one raises the water level once from 0 to
 * the target ratio over 1.5s and reports it as a rounded percent to the optional callback, the
 * other loops the wave shift from 0 to 1 every second without end. cancel stops and drops both,
 * and start calls it first, so repeated starts leave no earlier animators running.
 */
package com.nornenia.community.views.wave;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 水波球的动画: 水位从 0 升到给定比例 (过程中回调当前百分数), 波纹持续平移
 */
public class WaveHelper {
	private final WaveView mWaveView;
	private final float mLevel;
	private AnimatorCallback mCallback;
	private ValueAnimator mLevelAnimator;
	private ValueAnimator mShiftAnimator;

	public interface AnimatorCallback {
		void onAnimationUpdate(int percent);
	}

	public WaveHelper(WaveView waveView, float level) {
		mWaveView = waveView;
		// The target is clamped to 0..1, e.g. 1.3 becomes 1 and the callback ends at 100.
		mLevel = Math.max(0f, Math.min(1f, level));
	}

	public void setCallback(AnimatorCallback callback) {
		mCallback = callback;
	}

	public void removeCallback() {
		mCallback = null;
	}

	public void start() {
		cancel();
		mLevelAnimator = ValueAnimator.ofFloat(0f, mLevel);
		mLevelAnimator.setDuration(1500);
		mLevelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				mWaveView.setWaterLevelRatio(value);
				if (mCallback != null) {
					mCallback.onAnimationUpdate(Math.round(value * 100));
				}
			}
		});
		mShiftAnimator = ValueAnimator.ofFloat(0f, 1f);
		mShiftAnimator.setDuration(1000);
		mShiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
		// Linear, so the wave moves at constant speed across each loop restart.
		mShiftAnimator.setInterpolator(new LinearInterpolator());
		mShiftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mWaveView.setWaveShiftRatio((Float) animation.getAnimatedValue());
			}
		});
		mLevelAnimator.start();
		mShiftAnimator.start();
	}

	public void cancel() {
		if (mLevelAnimator != null) {
			mLevelAnimator.cancel();
			mLevelAnimator = null;
		}
		if (mShiftAnimator != null) {
			mShiftAnimator.cancel();
			mShiftAnimator = null;
		}
	}
}
