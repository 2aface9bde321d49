/*
 * Stand-in for TimePickerDialog's Type (com.jzxiang.pickerview), which is not served here.
 */
package com.jzxiang.pickerview.data;

public enum Type {
	ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR
}
