/*
 * Renders a string into a new transparent ARGB bitmap, white and anti-aliased, centred both across
 * and down.
 */
package com.nornenia.community.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 把文字画成图片
 */
public class GLFont {

	/**
	 * 宽 width、高 height 的透明图片, 文字以 textSize 大小白色居中画出
	 */
	public static Bitmap getImage(int width, int height, String text, int textSize) {
		// createBitmap rejects zero or negative sizes, so each side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Ascent is negative, so this puts the baseline below the middle: height 100, ascent -37
		// and descent 10 give 50 + 13.5 = 63.5.
		float baseline = height / 2f - (metrics.ascent + metrics.descent) / 2f;
		canvas.drawText(text == null ? "" : text, width / 2f, baseline, paint);
		return bitmap;
	}
}
