/*
 * Stand-in for Flipboard's bottomsheet library (com.flipboard.bottomsheet), which is not served
 * here: a FrameLayout whose content stays underneath while a sheet view is shown at its bottom,
 * over a dimmed background; dismissSheet removes the sheet and tells the dismiss listeners.
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

public class BottomSheetLayout extends FrameLayout {
	private final CopyOnWriteArraySet<OnSheetDismissedListener> dismissedListeners = new CopyOnWriteArraySet<>();
	private View dimView;
	private View sheetView;

	public BottomSheetLayout(Context context) {
		super(context);
	}

	public BottomSheetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showWithSheetView(View sheet) {
		if (sheetView != null) {
			removeView(sheetView);
			removeView(dimView);
		}
		dimView = new View(getContext());
		dimView.setBackgroundColor(0x80000000);
		dimView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSheet();
			}
		});
		addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		sheetView = sheet;
		if (sheet.getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) sheet.getParent()).removeView(sheet);
		}
		addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void dismissSheet() {
		if (sheetView == null) {
			return;
		}
		removeView(sheetView);
		removeView(dimView);
		sheetView = null;
		dimView = null;
		for (OnSheetDismissedListener listener : dismissedListeners) {
			listener.onDismissed(this);
		}
	}

	public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
		dismissedListeners.add(listener);
	}

	public void removeOnSheetDismissedListener(OnSheetDismissedListener listener) {
		dismissedListeners.remove(listener);
	}
}
