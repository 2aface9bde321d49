/*
 * Stand-in for com.chanven.lib.cptr (chanven's CommonPullToRefresh), which is not served here:
 * a handler that allows a refresh when the content is scrolled to its top.
 */
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

	public static boolean canChildScrollUp(View view) {
		return view != null && view.canScrollVertically(-1);
	}

	public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
		return !canChildScrollUp(content);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return checkContentCanBePulledDown(frame, content, header);
	}
}
