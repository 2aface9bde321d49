/*
 * Stand-in for com.chanven.lib.cptr (chanven's CommonPullToRefresh), which is not served here:
 * the frame with the classic header (not drawn here).
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
	public PtrClassicFrameLayout(Context context) {
		super(context);
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLastUpdateTimeRelateObject(Object object) {
	}
}
