/*
 * Draws a thin divider after each list row except the last, as a RecyclerView item decoration.
 * getItemOffsets first reserves mDividerSize pixels on the row's bottom or right side, and onDraw
 * then paints a filled rectangle into exactly that gap. Both methods must agree on orientation and
 * on which row is last, and isLast is the rule they share.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mifc.o.R;

/**
 * 列表分割线: 每一行之后画一条细线(最后一行除外)。
 * orientation为LinearLayoutManager.VERTICAL时线在行的下方，HORIZONTAL时线在行的右侧。
 */
public class CustomVerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint;
    private final int mDividerSize;
    private final int mOrientation;

    public CustomVerticalItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        mDividerSize = context.getResources().getDimensionPixelSize(R.dimen.item_decoration_divider_size);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(context.getResources().getColor(R.color.item_decoration_divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with 5 items: positions 0 to 3 get a gap of mDividerSize, and position 4 gets
        // none.
        if (isLast(position, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, mDividerSize, 0);
        } else {
            outRect.set(0, 0, 0, mDividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent.getChildAdapterPosition(child), state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The row's margin and current translation are added so the divider starts right
                // at the row's visible edge and moves with the row while an item animation shifts
                // it.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + mDividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            } else {
                // Same rule as the horizontal case, applied to the bottom edge and vertical
                // translation.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDividerSize, mPaint);
            }
        }
    }

    private boolean isLast(int position, RecyclerView.State state) {
        // NO_POSITION counts as last, so such a view gets neither a gap nor a line. The count
        // comes from the State rather than the adapter, so it matches the layout pass in progress.
        return position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
    }
}
