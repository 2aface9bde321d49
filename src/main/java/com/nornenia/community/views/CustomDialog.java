/*
 * Dialog whose content is a layout resource chosen by the caller, shown with the given theme.
 */
package com.nornenia.community.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 以给定布局为内容的对话框; 内容中的控件由调用者在 show() 之后通过 findViewById 取得
 */
public class CustomDialog extends Dialog {
	private final int mLayoutId;

	public CustomDialog(Context context, int themeResId, int layoutId) {
		super(context, themeResId);
		mLayoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs on first show, so the layout is inflated then, not in the constructor.
		setContentView(mLayoutId);
	}
}
