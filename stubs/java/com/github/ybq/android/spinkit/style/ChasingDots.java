/*
 * Stand-in for SpinKit's ChasingDots indicator (com.github.ybq.android.spinkit): two dots that
 * circle the centre while the indicator is shown.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class ChasingDots extends Drawable {
    private static final long PERIOD = 2000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        double angle = 2 * Math.PI * (SystemClock.uptimeMillis() % PERIOD) / PERIOD;
        for (int i = 0; i < 2; i++) {
            double a = angle + i * Math.PI;
            float x = bounds.exactCenterX() + (float) (Math.cos(a) * radius * 0.6);
            float y = bounds.exactCenterY() + (float) (Math.sin(a) * radius * 0.6);
            // The dots keep one fixed size here. SpinKit's chasing dots grow and shrink as the
            // pair turns.
            canvas.drawCircle(x, y, radius * 0.3f, paint);
        }
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
