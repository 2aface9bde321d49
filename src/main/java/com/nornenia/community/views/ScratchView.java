/*
 * Keeps an offscreen mask bitmap the size of the view, fills it grey with an optional watermark,
 * and draws it as the view's only content. Finger paths are drawn onto the mask with a clearing
 * paint, and on each lift the share of fully transparent pixels is counted; reaching
 * COMPLETE_PERCENT stops both the mask drawing and touch handling.
 */
package com.nornenia.community.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮卡涂层: 手指划过处擦去灰色涂层; 擦去的比例变化时通知 onProgress, 达到 70% 时整层清除并通知 onCompleted
 */
public class ScratchView extends View {
	private static final int COMPLETE_PERCENT = 70;
	private Bitmap mMaskBitmap;
	private Canvas mMaskCanvas;
	private final Paint mEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private EraseStatusListener mListener;
	private boolean mCompleted;
	private int mPercent;
	private int mWatermarkId;

	public interface EraseStatusListener {
		void onProgress(int percent);

		void onCompleted(View view);
	}

	public ScratchView(Context context) {
		this(context, null);
	}

	public ScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEraserPaint.setStyle(Paint.Style.STROKE);
		mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
		mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
		// CLEAR turns every pixel the stroke covers into 0, the exact value checkProgress counts
		// as erased.
		mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Stroke width in pixels, not dp.
		mEraserPaint.setStrokeWidth(60);
	}

	/**
	 * 涂层上的水印图片 (平铺)
	 */
	public void setWatermark(int resId) {
		mWatermarkId = resId;
		// Repaints the whole mask, so any scratching done so far is lost; before the view has a
		// size this only stores the id, and onSizeChanged draws it later.
		drawMask();
		invalidate();
	}

	public void setEraserSize(int size) {
		mEraserPaint.setStrokeWidth(size);
	}

	public void setEraseStatusListener(EraseStatusListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			// A new bitmap on each size change, so earlier scratches do not carry over.
			mMaskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mMaskCanvas = new Canvas(mMaskBitmap);
			drawMask();
		}
	}

	private void drawMask() {
		if (mMaskCanvas == null) {
			return;
		}
		mMaskCanvas.drawColor(Color.LTGRAY);
		if (mWatermarkId != 0) {
			android.graphics.drawable.Drawable watermark = getResources().getDrawable(mWatermarkId);
			// Bounds cover the whole mask, so the drawable is stretched to fit it.
			watermark.setBounds(0, 0, mMaskBitmap.getWidth(), mMaskBitmap.getHeight());
			watermark.draw(mMaskCanvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMaskBitmap != null && !mCompleted) {
			canvas.drawBitmap(mMaskBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets touches pass on when the card is finished or has no size yet.
		if (mMaskCanvas == null || mCompleted) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPath.reset();
				mPath.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				mPath.lineTo(event.getX(), event.getY());
				// The whole path since ACTION_DOWN is drawn again on each move; clearing pixels
				// that are already clear changes nothing.
				mMaskCanvas.drawPath(mPath, mEraserPaint);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				checkProgress();
				break;
			default:
				break;
		}
		// Claiming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
		return true;
	}

	private void checkProgress() {
		int width = mMaskBitmap.getWidth();
		int height = mMaskBitmap.getHeight();
		// Reads every pixel of the mask, once per finger lift.
		int[] pixels = new int[width * height];
		mMaskBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int erased = 0;
		for (int pixel : pixels) {
			if (pixel == 0) {
				erased++;
			}
		}
		// Long math keeps erased * 100 from overflowing on large bitmaps; 85000 erased of 120000
		// pixels gives 70, which completes.
		int percent = (int) (erased * 100L / pixels.length);
		// onProgress fires only when the whole-number percent changes; since mPercent starts at 0,
		// a first result of 0 is not reported.
		if (percent != mPercent) {
			mPercent = percent;
			if (mListener != null) {
				mListener.onProgress(percent);
			}
		}
		// Nothing in this class resets mCompleted, and touches stop once it is set, so onCompleted
		// fires at most once per view.
		if (percent >= COMPLETE_PERCENT) {
			mCompleted = true;
			invalidate();
			if (mListener != null) {
				mListener.onCompleted(this);
			}
		}
	}
}
