/*
 * Builds a key grid in code: one row per ROWS entry, then a row of SPEC characters ending with
 * delete and submit keys. Every key press goes through dispatch to onKey and on to the listener as
 * a type code plus text. The static helpers take any LinearLayout, and dispatch also routes to
 * CarNumberInputProvince, so that class can build its keys the same way.
 */
package com.nornenia.community.views.carnumber;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌字母数字键盘, 带删除和提交键。最后一格可用的特殊字(港澳学警挂领)由 setSpecEnabled 开关。
 */
public class CarNumberInputNo extends LinearLayout {
	/** 输入一个字 */
	public static final int TYPE_INPUT = 0;
	/** 提交 */
	public static final int TYPE_SUBMIT = 1;
	/** 删除 */
	public static final int TYPE_DELETE = 2;

	private static final String[] ROWS = {"1234567890", "QWERTYUP", "ASDFGHJKL", "ZXCVBNM"};
	private static final String SPEC = "港澳学警挂领";

	/**
	 * Holds only the keys of the SPEC row, so setSpecEnabled can switch them together.
	 */
	private List<Button> mSpecKeys = new ArrayList<Button>();
	private Button mSubmit;
	private OnCarNumberInputClickListener mListener;

	public CarNumberInputNo(Context context) {
		this(context, null);
	}

	public CarNumberInputNo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.car_num_input_bg);
		for (String row : ROWS) {
			addKeyRow(this, row, null);
		}
		LinearLayout last = addKeyRow(this, SPEC, mSpecKeys);
		mSubmit = addActionKeys(this, last);
		// A new keyboard starts with the special keys and submit disabled until setSpecEnabled and
		// setSubmitEnabled turn them on.
		setSpecEnabled(false);
		setSubmitEnabled(false);
	}

	public void setOnCarNumberInputClickListener(OnCarNumberInputClickListener listener) {
		mListener = listener;
	}

	public void setSubmitEnabled(boolean enabled) {
		mSubmit.setEnabled(enabled);
	}

	/**
	 * 特殊字键是否可用
	 */
	public void setSpecEnabled(boolean enabled) {
		for (Button key : mSpecKeys) {
			key.setEnabled(enabled);
		}
	}

	void onKey(int type, String data) {
		// With no listener set, key presses are dropped.
		if (mListener != null) {
			mListener.onCarNumberInputClick(type, data);
		}
	}

	/**
	 * 加一行键, 每个字一个键; keys 不为 null 时收集这一行的键
	 */
	static LinearLayout addKeyRow(final LinearLayout keyboard, String chars, List<Button> keys) {
		Context context = keyboard.getContext();
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		for (int i = 0; i < chars.length(); i++) {
			// Captured per key so each handler sends its own character.
			final String c = String.valueOf(chars.charAt(i));
			Button key = newKey(context, c);
			key.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dispatch(keyboard, TYPE_INPUT, c);
				}
			});
			// Width 0 with weight 1 makes keys share a row equally: a ten-key row gives each a
			// tenth, and the last row's six keys of weight 1 plus two of weight 2 also total 10,
			// so its character keys get the same width.
			row.addView(key, new LayoutParams(0, dp(context, 44), 1));
			if (keys != null) {
				keys.add(key);
			}
		}
		keyboard.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	/**
	 * 在 row 末尾加删除和提交键, 返回提交键
	 */
	static Button addActionKeys(final LinearLayout keyboard, LinearLayout row) {
		Context context = keyboard.getContext();
		Button delete = newKey(context, context.getString(R.string.parking_key_delete));
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dispatch(keyboard, TYPE_DELETE, "");
			}
		});
		// Weight 2, twice the width of a character key.
		row.addView(delete, new LayoutParams(0, dp(context, 44), 2));
		Button submit = newKey(context, context.getString(R.string.parking_key_submit));
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dispatch(keyboard, TYPE_SUBMIT, "");
			}
		});
		row.addView(submit, new LayoutParams(0, dp(context, 44), 2));
		return submit;
	}

	private static void dispatch(LinearLayout keyboard, int type, String data) {
		// Receives the keyboard given to the helper; any other LinearLayout type gets no event.
		if (keyboard instanceof CarNumberInputNo) {
			((CarNumberInputNo) keyboard).onKey(type, data);
		} else if (keyboard instanceof CarNumberInputProvince) {
			((CarNumberInputProvince) keyboard).onKey(type, data);
		}
	}

	private static Button newKey(Context context, String text) {
		Button key = new Button(context);
		key.setText(text);
		key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Zeroing both the TextView and View minimum sizes and the padding lets weighted
		// zero-width keys shrink below Button's default minimum.
		key.setMinWidth(0);
		key.setMinHeight(0);
		key.setMinimumWidth(0);
		key.setMinimumHeight(0);
		key.setPadding(0, 0, 0, 0);
		// Keeps labels as given instead of upper-casing them.
		key.setAllCaps(false);
		return key;
	}

	private static int dp(Context context, int dp) {
		// Converts dp to pixels and drops the fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public interface OnCarNumberInputClickListener {
		/**
		 * @param type 0: 输入一个字, 1: 提交, 2: 删除
		 * @param data 输入的字; 提交和删除时为 ""
		 */
		void onCarNumberInputClick(int type, String data);
	}
}
