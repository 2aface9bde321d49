/*
 * Stand-in for Flipboard's bottomsheet library (com.flipboard.bottomsheet), which is not served
 * here. Only the members the app calls.
 */
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {
	void onDismissed(BottomSheetLayout bottomSheetLayout);
}
