/*
 * Stand-in for TimePickerDialog's OnDateSetListener (com.jzxiang.pickerview), which is not served here.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
	void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
