/*
 * Draws a circular progress indicator: a light gray full ring, then a blue arc whose sweep is
 * progress/max of 360 degrees starting at startingDegree, with the whole-number percentage centred
 * inside. Each setter stores its value and calls invalidate so that onDraw repaints with it.
 */
package com.nornenia.community.views.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度: 从 startingDegree 开始按 progress/max 画一段圆弧, 中间显示百分比.
 */
public class DonutProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress = 0;
    private int startingDegree = 0;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths and text size are given in dp and scaled by the screen density.
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.rgb(66, 145, 241));
    }

    public void setMax(int max) {
        // A max of zero or below is ignored, so max stays positive for the divisions in onDraw.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    public void setProgress(int progress) {
        // Values above max are capped to max; lower values are stored as given.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so insetting by the full stroke width leaves
        // half a stroke of space between the ring and the view bounds.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Progress 25 of 100 gives a sweep of 90 degrees, drawn clockwise from startingDegree; 0
        // degrees points to the right.
        canvas.drawArc(oval, startingDegree, progress * 360f / max, false, progressPaint);
        // ascent is negative and descent positive, so subtracting their average from the centre
        // line puts the baseline where the text appears vertically centred.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // Integer division rounds down: progress 1 of max 3 gives 100 / 3 = 33%.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f, y, textPaint);
    }
}
