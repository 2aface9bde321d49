/*
 * Detects the soft keyboard by measuring the decor view's visible window height on every global
 * layout pass. The first pass records a baseline. Later passes report a change of more than 200
 * pixels as shown or hidden and then move the baseline. Call destroy to unregister the listener.
 */
package com.nornenia.community.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起: 窗口可见高度变小超过 200 像素视为键盘弹出, 恢复视为收起
 */
public class SoftKeyBoardListener {
	private static final int KEYBOARD_MIN_HEIGHT = 200;

	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int height);

		void keyBoardHide(int height);
	}

	private View rootView;
	private int rootViewVisibleHeight;
	private OnSoftKeyBoardChangeListener mListener;
	private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			Rect r = new Rect();
			rootView.getWindowVisibleDisplayFrame(r);
			int visibleHeight = r.height();
			// Zero means there is no baseline yet, so the first layout pass only records the
			// height.
			if (rootViewVisibleHeight == 0) {
				rootViewVisibleHeight = visibleHeight;
				return;
			}
			if (rootViewVisibleHeight == visibleHeight) {
				return;
			}
			// Example: a baseline of 1800 and a visible height of 1000 differ by 800, so
			// keyBoardShow(800) is called and the baseline becomes 1000. A change of 200 or less
			// leaves the baseline unchanged.
			if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
				if (mListener != null) {
					mListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
				}
				rootViewVisibleHeight = visibleHeight;
			} else if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
				if (mListener != null) {
					mListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
				}
				rootViewVisibleHeight = visibleHeight;
			}
		}
	};

	public SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
		mListener = listener;
		rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
	}

	public void destroy() {
		mListener = null;
		if (rootView != null) {
			// Removing works only because the same listener instance added in the constructor is
			// kept in a field.
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
		}
	}
}
