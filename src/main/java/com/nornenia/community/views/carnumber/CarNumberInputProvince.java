/*
 * Builds the province key pad. The province strings from resources are joined into one string and
 * cut into rows of ROW_SIZE characters, each row added through CarNumberInputNo.addKeyRow. Action
 * keys are then appended after the last row, and the submit key starts disabled until
 * setSubmitEnabled turns it on.
 */
package com.nornenia.community.views.carnumber;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mifc.o.R;

/**
 * 车牌省份简称键盘, 带删除和提交键
 */
public class CarNumberInputProvince extends LinearLayout {
	/** 每行的键数 */
	private static final int ROW_SIZE = 8;

	private Button mSubmit;
	private CarNumberInputNo.OnCarNumberInputClickListener mListener;

	public CarNumberInputProvince(Context context) {
		this(context, null);
	}

	public CarNumberInputProvince(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.car_num_input_bg);
		String[] provinces = getResources().getStringArray(R.array.parking_provinces);
		StringBuilder all = new StringBuilder();
		for (String p : provinces) {
			all.append(p);
		}
		LinearLayout last = null;
		// Rows are cut by character count, not by array entry: 31 characters give rows of 8, 8, 8
		// and 7, with Math.min keeping the last substring in bounds.
		for (int i = 0; i < all.length(); i += ROW_SIZE) {
			last = CarNumberInputNo.addKeyRow(this, all.substring(i, Math.min(all.length(), i + ROW_SIZE)), null);
		}
		// If the province array yields no characters, the loop never runs and last is passed on as
		// null.
		mSubmit = CarNumberInputNo.addActionKeys(this, last);
		setSubmitEnabled(false);
	}

	public void setOnCarNumberInputClickListener(CarNumberInputNo.OnCarNumberInputClickListener listener) {
		mListener = listener;
	}

	public void setSubmitEnabled(boolean enabled) {
		mSubmit.setEnabled(enabled);
	}

	/**
	 * Hands the key type and data to the listener; without a listener the key press is dropped.
	 */
	void onKey(int type, String data) {
		if (mListener != null) {
			mListener.onCarNumberInputClick(type, data);
		}
	}
}
