/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemChildClickListener
 * (com.chad.library.adapter.base.listener), which is not served here: a RecyclerView touch
 * listener; a tap on a child view of a row that the row's holder made clickable
 * (BaseViewHolder.addOnClickListener) calls onSimpleItemChildClick with the adapter, that child
 * and the row's data position.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
	private GestureDetector mGestureDetector;
	private RecyclerView mRecyclerView;

	public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		if (mRecyclerView != rv || mGestureDetector == null) {
			mRecyclerView = rv;
			mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onSingleTapUp(MotionEvent event) {
					onTap(event);
					return false;
				}
			});
		}
		mGestureDetector.onTouchEvent(e);
		return false;
	}

	private void onTap(MotionEvent event) {
		View row = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
		if (row == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
			return;
		}
		BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
		int position = mRecyclerView.getChildAdapterPosition(row) - adapter.getHeaderLayoutCount();
		if (position < 0 || position >= adapter.getData().size()) {
			return;
		}
		View child = findClickable(row, (int) event.getRawX(), (int) event.getRawY());
		if (child != null) {
			onSimpleItemChildClick(adapter, child, position);
		}
	}

	private static View findClickable(View view, int rawX, int rawY) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
		if (!rect.contains(rawX, rawY)) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View found = findClickable(group.getChildAt(i), rawX, rawY);
				if (found != null) {
					return found;
				}
			}
		}
		// Any visible view with an id and a click listener counts here, unlike the library, which
		// only checks the child ids the holder registered through addOnClickListener.
		return view.getId() != View.NO_ID && view.hasOnClickListeners() ? view : null;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
