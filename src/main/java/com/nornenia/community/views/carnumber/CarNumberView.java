/*
 * Holds a seven-slot plate number: mText keeps one string per slot, mSlots shows it, and mSelected
 * marks the slot that input goes into. Tapping a slot, or calling init, first, inputText,
 * deleteText or setText, moves the selection and reports it through onCarNumberSelected, so the
 * page can switch keyboards. Every content change redraws all slots and reports a copy of mText
 * through onCarNumberChanged. mSelected starts at -1, so inputText and deleteText do nothing until
 * a slot has been selected.
 */
package com.nornenia.community.views.carnumber;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mifc.o.R;

/**
 * 车牌号输入框: 7 格, 第 0 格为省份简称, 其余为字母或数字。点击一格即选中它, 由页面下方的
 * 省份键盘(第 0 格)或字母数字键盘(其余格)输入。
 */
public class CarNumberView extends LinearLayout {
	/** 车牌位数 */
	public static final int LENGTH = 7;

	private TextView[] mSlots = new TextView[LENGTH];
	private String[] mText = new String[LENGTH];
	private int mSelected = -1;
	private OnCarNumberSelectedListener mListener;

	public CarNumberView(Context context) {
		this(context, null);
	}

	public CarNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// 3 dp and 44 dp are converted to pixels for the current screen density; each slot gets
		// the margin on both sides.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
		for (int i = 0; i < LENGTH; i++) {
			final int index = i;
			TextView slot = new TextView(context);
			slot.setGravity(Gravity.CENTER);
			slot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			slot.setTextColor(getResources().getColor(R.color.theme_black));
			slot.setBackgroundResource(R.drawable.parking_car_number_slot);
			slot.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelected(index);
				}
			});
			// Width 0 with weight 1 splits the row's width equally among the seven slots.
			LayoutParams lp = new LayoutParams(0, height, 1);
			lp.setMargins(margin, 0, margin, 0);
			addView(slot, lp);
			mSlots[i] = slot;
			// Slots start as "" rather than null; deleteText calls equals on the slot text and
			// getText appends it directly.
			mText[i] = "";
		}
	}

	public void setOnCarNumberSelectedListener(OnCarNumberSelectedListener listener) {
		mListener = listener;
	}

	/**
	 * 清空车牌并选中第 0 格
	 */
	public void init() {
		for (int i = 0; i < LENGTH; i++) {
			mText[i] = "";
		}
		refresh();
		// The change is reported before slot 0 is selected, so the listener sees the emptied plate
		// first and then the keyboard switch.
		notifyChanged();
		setSelected(0);
	}

	/**
	 * 第一次进入: 选中省份格, 让用户先看到省份键盘
	 */
	public void first() {
		setSelected(0);
	}

	/**
	 * 选中一格并通知页面切换键盘; 再次选中同一格也会通知
	 */
	public void setSelected(int index) {
		// An out-of-range index leaves the selection, the slot states and the listener untouched.
		if (index < 0 || index >= LENGTH) {
			return;
		}
		mSelected = index;
		for (int i = 0; i < LENGTH; i++) {
			// Only one slot carries the selected state at a time.
			mSlots[i].setSelected(i == index);
		}
		if (mListener != null) {
			mListener.onCarNumberSelected(index);
		}
	}

	public int getSelected() {
		return mSelected;
	}

	/**
	 * 7 格都已输入
	 */
	public boolean isInputCompleted() {
		for (String s : mText) {
			if (s == null || s.equals("")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 在选中的格输入; next 为 true 时输入后选中下一格
	 */
	public void inputText(String text, boolean next) {
		// A null text is ignored; "" is stored like any other text and empties the slot.
		if (mSelected < 0 || text == null) {
			return;
		}
		int index = mSelected;
		mText[index] = text;
		refresh();
		notifyChanged();
		// On the last slot, index 6, the selection stays put, so further input overwrites slot 6.
		if (next && index < LENGTH - 1) {
			setSelected(index + 1);
		}
	}

	/**
	 * 删除选中格的内容; 选中格为空且 back 为 true 时, 退回上一格并删除它
	 */
	public void deleteText(boolean back) {
		if (mSelected < 0) {
			return;
		}
		int index = mSelected;
		// If slot 3 is selected and empty and back is true, slot 2 is cleared and selected. If
		// slot 3 has text, only slot 3 is cleared and the selection stays. The index > 0 check
		// keeps slot 0 from stepping back.
		if (mText[index].equals("") && back && index > 0) {
			index--;
			mText[index] = "";
			refresh();
			notifyChanged();
			setSelected(index);
		} else {
			mText[index] = "";
			refresh();
			notifyChanged();
		}
	}

	/**
	 * 从第 0 格起依次填入 text 的各个字, 其余格清空; select 为 true 时选中第一个空格(都已填时选中最后一格)
	 */
	public void setText(String text, boolean select) {
		if (text == null) {
			text = "";
		}
		for (int i = 0; i < LENGTH; i++) {
			// Each char fills one slot and chars past the seventh are dropped. For example,
			// "沪A123" fills slots 0 to 4 and clears slots 5 and 6.
			mText[i] = i < text.length() ? String.valueOf(text.charAt(i)) : "";
		}
		refresh();
		notifyChanged();
		if (select) {
			// For "沪A123" the first empty slot is 5; with seven or more chars no slot is empty, so
			// the default index 6 is kept.
			int index = LENGTH - 1;
			for (int i = 0; i < LENGTH; i++) {
				if (mText[i].equals("")) {
					index = i;
					break;
				}
			}
			setSelected(index);
		}
	}

	/**
	 * 已输入的车牌号, 如 "沪A12345"
	 */
	public String getText() {
		StringBuilder sb = new StringBuilder();
		for (String s : mText) {
			sb.append(s);
		}
		return sb.toString();
	}

	private void refresh() {
		for (int i = 0; i < LENGTH; i++) {
			mSlots[i].setText(mText[i]);
		}
	}

	private void notifyChanged() {
		if (mListener != null) {
			// A cloned array is passed, so a listener that writes into it does not change mText.
			mListener.onCarNumberChanged(mText.clone());
		}
	}

	public interface OnCarNumberSelectedListener {
		/** 选中了第 index 格 */
		void onCarNumberSelected(int index);

		/** 车牌内容变了, str 为各格的内容 */
		void onCarNumberChanged(String[] str);
	}
}
