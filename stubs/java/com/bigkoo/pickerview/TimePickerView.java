/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which is not served
 * here: the platform date picker dialog, followed by the time picker dialog for Type.ALL; the
 * chosen moment goes to the listener.
 */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

	public enum Type {
		ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private final Context context;
	private final Type type;
	private CharSequence title;
	private boolean cancelable = true;
	private int startYear, endYear;
	private final Calendar time = Calendar.getInstance();
	private OnTimeSelectListener listener;

	public TimePickerView(Context context, Type type) {
		this.context = context;
		this.type = type;
	}

	public void setRange(int startYear, int endYear) {
		this.startYear = startYear;
		this.endYear = endYear;
	}

	public void setTime(Date date) {
		time.setTime(date == null ? new Date() : date);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Does nothing in this stub; the library's wheels would loop round.
	 */
	public void setCyclic(boolean cyclic) {
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (type == Type.HOURS_MINS) {
			showTime();
			return;
		}
		// For YEAR_MONTH this full date dialog still asks for a day, while the library shows only
		// year and month wheels.
		DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				time.set(year, month, dayOfMonth);
				if (type == Type.ALL || type == Type.MONTH_DAY_HOUR_MIN) {
					showTime();
				} else {
					deliver();
				}
			}
		}, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
		if (startYear > 0 && endYear >= startYear) {
			Calendar min = Calendar.getInstance();
			min.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
			Calendar max = Calendar.getInstance();
			max.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
			dialog.getDatePicker().setMinDate(min.getTimeInMillis());
			dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
		}
		dialog.setTitle(title);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	private void showTime() {
		TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				time.set(Calendar.HOUR_OF_DAY, hourOfDay);
				time.set(Calendar.MINUTE, minute);
				deliver();
			}
		}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
		dialog.setTitle(title);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	private void deliver() {
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		if (type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH) {
			time.set(Calendar.HOUR_OF_DAY, 0);
			time.set(Calendar.MINUTE, 0);
		}
		if (listener != null) {
			listener.onTimeSelect(time.getTime());
		}
	}
}
