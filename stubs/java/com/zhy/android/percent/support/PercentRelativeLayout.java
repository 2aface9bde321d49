/*
 * Stand-in for android-percent-support-extend's PercentRelativeLayout (com.zhy.android.percent.support),
 * which is not served here: a plain RelativeLayout (percent sizes are not applied).
 */
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

	public PercentRelativeLayout(Context context) {
		super(context);
	}

	public PercentRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
