/*
 * Stand-in for com.chanven.lib.cptr (chanven's CommonPullToRefresh), which is not served here:
 * the pull-to-refresh callback.
 */
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
