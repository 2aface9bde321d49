/*
 * Draws two sine waves clipped to a circle inside the border, the behind wave a quarter period
 * ahead of the front one, then strokes the border ring on top. Water level and amplitude are
 * fractions of the view's height and shift is a fraction of one wave period; each setter
 * invalidates, so an animator can call them every frame.
 */
package com.nornenia.community.views.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波球: 圆形边框内两层正弦水波, 水位 (0~1) 与波纹相位由 WaveHelper 的动画驱动
 */
public class WaveView extends View {
	private final Paint mBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private float mWaterLevelRatio = 0.5f;
	private float mWaveShiftRatio;
	private float mAmplitudeRatio = 0.05f;

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBehindPaint.setColor(Color.parseColor("#28FFFFFF"));
		mFrontPaint.setColor(Color.parseColor("#3CFFFFFF"));
		mBorderPaint.setStyle(Paint.Style.STROKE);
		// Width 0 means no ring is drawn and the clip circle uses the full radius.
		mBorderPaint.setStrokeWidth(0);
	}

	public void setWaveColor(int behindWaveColor, int frontWaveColor) {
		mBehindPaint.setColor(behindWaveColor);
		mFrontPaint.setColor(frontWaveColor);
		invalidate();
	}

	public void setBorder(int width, int color) {
		mBorderPaint.setStrokeWidth(width);
		mBorderPaint.setColor(color);
		invalidate();
	}

	public float getWaterLevelRatio() {
		return mWaterLevelRatio;
	}

	public void setWaterLevelRatio(float waterLevelRatio) {
		mWaterLevelRatio = waterLevelRatio;
		invalidate();
	}

	public float getWaveShiftRatio() {
		return mWaveShiftRatio;
	}

	public void setWaveShiftRatio(float waveShiftRatio) {
		mWaveShiftRatio = waveShiftRatio;
		invalidate();
	}

	public void setAmplitudeRatio(float amplitudeRatio) {
		mAmplitudeRatio = amplitudeRatio;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (width == 0 || height == 0) {
			return;
		}
		float radius = Math.min(width, height) / 2f;
		float border = mBorderPaint.getStrokeWidth();
		canvas.save();
		Path clip = new Path();
		// The clip radius is shrunk by the border width, so waves stop inside the ring.
		clip.addCircle(width / 2f, height / 2f, radius - border, Path.Direction.CW);
		canvas.clipPath(clip);
		// A quarter-period offset keeps the crests of the two layers apart.
		drawWave(canvas, width, height, mBehindPaint, mWaveShiftRatio + 0.25f);
		drawWave(canvas, width, height, mFrontPaint, mWaveShiftRatio);
		canvas.restore();
		if (border > 0) {
			// Centred half a stroke in, so the ring's outer edge touches the radius.
			canvas.drawCircle(width / 2f, height / 2f, radius - border / 2f, mBorderPaint);
		}
	}

	private void drawWave(Canvas canvas, int width, int height, Paint paint, float shift) {
		// Resting y of the wave: ratio 0.5 on a 200px view gives y=100, ratio 1 gives the top
		// edge.
		float level = height * (1 - mWaterLevelRatio);
		float amplitude = height * mAmplitudeRatio;
		mPath.reset();
		mPath.moveTo(0, height);
		// Samples every 4px; when width is not a multiple of 4, lineTo(width, height) below closes
		// the last stretch.
		for (int x = 0; x <= width; x += 4) {
			double angle = 2 * Math.PI * ((double) x / width + shift);
			mPath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
		}
		mPath.lineTo(width, height);
		mPath.close();
		canvas.drawPath(mPath, paint);
	}
}
