/*
 * Draws a horizontal divider of one color and pixel height under every RecyclerView item except
 * the last, configured through Builder. getItemOffsets reserves the gap below each item, and
 * onDraw fills that gap under the children currently on screen.
 */
package com.nornenia.community.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的横向分割线 (颜色与高度由 Builder 给出), 最后一项下面不画
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
	private final Paint mPaint = new Paint();
	private final int mSize;

	private HorizontalDividerItemDecoration(Builder builder) {
		mPaint.setColor(builder.mColor);
		mSize = builder.mSize;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
		// Only an item with a valid position before the last one gets the bottom gap. With 5
		// items, positions 0 to 3 get mSize and position 4 gets none; a view being removed, with
		// position -1, also gets none.
		outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? mSize : 0);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Paints under every visible child except the last one on screen. Each strip runs from the
		// child's bottom edge down mSize pixels, across the width inside the parent's padding.
		for (int i = 0; i < parent.getChildCount() - 1; i++) {
			View child = parent.getChildAt(i);
			int top = child.getBottom();
			c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
		}
	}

	public static class Builder {
		private final Context mContext;
		private int mColor;
		/**
		 * The height is 1 pixel unless size is called.
		 */
		private int mSize = 1;

		public Builder(Context context) {
			mContext = context;
		}

		/**
		 * 分割线颜色 (颜色资源)
		 */
		public Builder color(int colorResId) {
			mColor = ContextCompat.getColor(mContext, colorResId);
			return this;
		}

		/**
		 * 分割线高度 (像素)
		 */
		public Builder size(int size) {
			mSize = size;
			return this;
		}

		public HorizontalDividerItemDecoration build() {
			return new HorizontalDividerItemDecoration(this);
		}
	}
}
