/*
 * Full-width, content-height, focusable popup built from a fixed layout with three buttons; every
 * button click is forwarded unchanged to a single listener, which tells the items apart by view
 * ID.
 */
package com.nornenia.community.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mifc.o.R;

/**
 * 长按网页图片时从底部弹出的菜单: 识别二维码、保存图片、取消. 点击项交给 OnItemClickListener (按控件ID区分)
 */
public class CustomPopupWindow extends PopupWindow implements View.OnClickListener {
	private OnItemClickListener mListener;

	public interface OnItemClickListener {
		void setOnItemClick(View view);
	}

	public CustomPopupWindow(Activity activity) {
		super(LayoutInflater.from(activity).inflate(R.layout.popup_web_image, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View content = getContentView();
		content.findViewById(R.id.id_btn_discern_qr).setOnClickListener(this);
		content.findViewById(R.id.id_btn_save_img).setOnClickListener(this);
		content.findViewById(R.id.id_btn_cancelo).setOnClickListener(this);
		// A non-null, fully transparent background together with outside touchability lets a touch
		// outside the popup dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks do nothing and the popup stays open.
		if (mListener != null) {
			mListener.setOnItemClick(v);
		}
	}
}
