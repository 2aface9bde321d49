/*
 * Stand-in for jzxiang's TimePickerDialog (com.jzxiang.pickerview), which is not served here: a
 * DialogFragment showing the platform date picker within the builder's min/max range; the chosen
 * day (at the current time of day) goes to the OnDateSetListener in milliseconds. Only the
 * builder members the app calls.
 */
package com.jzxiang.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

	private long minMillseconds;
	private long maxMillseconds;
	private long currentMillseconds;
	private String title;
	private OnDateSetListener callBack;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Calendar current = Calendar.getInstance();
		if (currentMillseconds > 0) {
			current.setTimeInMillis(currentMillseconds);
		}
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar chosen = Calendar.getInstance();
				chosen.setTimeInMillis(current.getTimeInMillis());
				chosen.set(year, month, dayOfMonth);
				if (callBack != null) {
					callBack.onDateSet(TimePickerDialog.this, chosen.getTimeInMillis());
				}
			}
		}, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
		if (minMillseconds > 0) {
			dialog.getDatePicker().setMinDate(minMillseconds);
		}
		if (maxMillseconds > 0) {
			dialog.getDatePicker().setMaxDate(maxMillseconds);
		}
		dialog.setTitle(title);
		return dialog;
	}

	public static class Builder {
		private final TimePickerDialog dialog = new TimePickerDialog();

		/**
		 * The type is ignored: this stub always shows a date picker. In the library, the type
		 * chooses which wheels, such as hours and minutes, appear.
		 */
		public Builder setType(Type type) {
			return this;
		}

		public Builder setMinMillseconds(long millseconds) {
			dialog.minMillseconds = millseconds;
			return this;
		}

		public Builder setMaxMillseconds(long millseconds) {
			dialog.maxMillseconds = millseconds;
			return this;
		}

		public Builder setCurrentMillseconds(long millseconds) {
			dialog.currentMillseconds = millseconds;
			return this;
		}

		public Builder setThemeColor(int color) {
			return this;
		}

		public Builder setCyclic(boolean cyclic) {
			return this;
		}

		public Builder setCallBack(OnDateSetListener listener) {
			dialog.callBack = listener;
			return this;
		}

		/**
		 * This stub drops the cancel, confirm and wheel label texts, as it does the theme colour
		 * and the cyclic flag. The library shows all of them in its picker.
		 */
		public Builder setCancelStringId(String text) {
			return this;
		}

		public Builder setSureStringId(String text) {
			return this;
		}

		public Builder setTitleStringId(String title) {
			dialog.title = title;
			return this;
		}

		public Builder setYearText(String text) {
			return this;
		}

		public Builder setMonthText(String text) {
			return this;
		}

		public Builder setDayText(String text) {
			return this;
		}

		public TimePickerDialog build() {
			return dialog;
		}
	}
}
