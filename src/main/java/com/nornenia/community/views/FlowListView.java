/*
 * Lays out inflated text labels left to right, starting a new line when the next label would pass
 * the inner width; onMeasure and onLayout run the same wrap rule, so the measured size matches
 * where labels are placed. Clicking a label calls setChecked, which marks only that child selected
 * and reports its index to the listener.
 */
package com.nornenia.community.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mifc.o.R;

/**
 * 流式排列的单选标签: 一行放不下时换行. 点击标签时选中它并通知监听
 */
public class FlowListView extends ViewGroup {

	public interface OnFlowItemClickListener {
		void onFlowItemClick(int index);
	}

	private OnFlowItemClickListener mListener;
	private int mSpacing;

	public FlowListView(Context context) {
		this(context, null);
	}

	public FlowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8dp in pixels, used both between labels on a line and between lines.
		mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnFlowItemClickListener(OnFlowItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * 以这些文字重建标签 (null 视为空), 不选中任何一项
	 */
	public void setLabels(String[] labels) {
		clear();
		if (labels == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < labels.length; i++) {
			// Inflated with this as parent but not attached, so the layout's own params are kept;
			// addView attaches it below.
			TextView label = (TextView) inflater.inflate(R.layout.layout_flow_list_item, this, false);
			label.setText(labels[i] == null ? "" : labels[i]);
			// Copied to a final local so each click handler keeps its own index.
			final int index = i;
			label.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setChecked(index);
				}
			});
			addView(label);
		}
	}

	/**
	 * 选中第 index 项并通知监听; 越界时什么也不做
	 */
	public void setChecked(int index) {
		if (index < 0 || index >= getChildCount()) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			// This also notifies the listener when called from code, not only on clicks.
			getChildAt(i).setSelected(i == index);
		}
		if (mListener != null) {
			mListener.onFlowItemClick(index);
		}
	}

	public void clear() {
		removeAllViews();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With no width limit nothing ever wraps, and all labels stay on one line.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			maxWidth = Integer.MAX_VALUE;
		}
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > 0 test keeps a label wider than the line on a line of its own instead of
			// putting an empty line before it.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + mSpacing;
				lineHeight = 0;
			}
			// Example with maxWidth 300, spacing 16 and three 120-wide labels: x goes to 136, then
			// 272, and 272 + 120 > 300 sends the third to a new line; usedWidth ends at 272, which
			// counts the spacing after the last label on a line.
			x += w + mSpacing;
			usedWidth = Math.max(usedWidth, x);
			lineHeight = Math.max(lineHeight, h);
		}
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
				: usedWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Must stay the same as the rule in onMeasure, or labels land outside the measured
			// height.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + mSpacing;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + mSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
