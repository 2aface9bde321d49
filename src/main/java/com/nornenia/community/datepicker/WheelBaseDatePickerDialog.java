/*
 * Day-level picker built on the five-wheel base dialog. The constructor hides the hour and minute
 * wheels, so the base reads them as 0 and every pick falls on midnight. show() positions the
 * wheels at midnight of the earliest allowed day, which is today plus the day offset from
 * setDelayInterval. onConfirm recomputes that day and reports either the pick or the earliest day.
 * Call setDelayInterval before show() if the starting position should reflect it.
 */
package com.nornenia.community.datepicker;

import android.content.Context;
import android.view.View;

import com.nornenia.community.datepicker.wheelview.WheelView;

import java.util.Calendar;

/**
 * 按天选日期的滚轮对话框（可用 setVisibility 再显示时、分）。
 * 可选的最早日期是今天之后 setDelayInterval 天；确定时早于它则回调 (false, 最早日期)，否则 (true, 所选时刻)。
 */
public class WheelBaseDatePickerDialog extends WheelPickerDialogBase {

    public interface OnDateTimePickListener {
        void onDateTimePick(boolean isAvailable, long timestamp);
    }

    private OnDateTimePickListener mListener;
    private int mDelayDays = 0;

    public WheelBaseDatePickerDialog(Context context) {
        super(context);
        // Hour and minute start GONE, so wheelTime() counts them as 0 and a pick on the earliest
        // day equals getLeastDate() exactly.
        setVisibility(true, true, true, false, false);
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        mListener = listener;
    }

    public void setVisibility(boolean year, boolean month, boolean day, boolean hour, boolean minute) {
        show(mYearWheel, year);
        show(mMonthWheel, month);
        show(mDayWheel, day);
        show(mHourWheel, hour);
        show(mMinuteWheel, minute);
    }

    private static void show(WheelView wheel, boolean visible) {
        wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 最早可选日期为今天之后第 days 天
     */
    public void setDelayInterval(int days) {
        mDelayDays = days;
    }

    /**
     * 最早可选日期当天零点
     */
    public long getLeastDate() {
        // Recomputed on every call from the current clock. For example, with a delay of 2 at 10:30
        // on the 5th, the result is 00:00 on the 7th, and Calendar.add carries over month and year
        // ends.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, mDelayDays);
        return c.getTimeInMillis();
    }

    @Override
    public void show() {
        // The wheels are set before the dialog appears, so it opens on the earliest day rather
        // than wherever the wheels were left.
        setWheelTime(getLeastDate());
        super.show();
    }

    @Override
    protected void onConfirm(long pickMillis) {
        if (mListener == null) {
            return;
        }
        long least = getLeastDate();
        // The earliest day is taken again at confirm time, so a dialog left open past midnight
        // moves the limit forward by one day.
        if (pickMillis < least) {
            mListener.onDateTimePick(false, least);
        } else {
            mListener.onDateTimePick(true, pickMillis);
        }
    }
}
