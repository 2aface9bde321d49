/*
 * Clips the normal ImageView drawing to the largest circle centred in the view, so the image shows
 * as a round picture.
 */
package com.nornenia.community.view.headpic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 图片按控件内切圆裁剪
 */
public class CircularImage extends ImageView {
	/**
	 * Kept as a field and reset on each draw, so onDraw creates no new Path per frame.
	 */
	private final Path mPath = new Path();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		// Half the shorter side, so a 200x120 view gets radius 60 centred at (100, 60), touching
		// the top and bottom edges.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// The save/restore pair keeps the circular clip from applying to anything drawn on this
		// canvas after the image.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
