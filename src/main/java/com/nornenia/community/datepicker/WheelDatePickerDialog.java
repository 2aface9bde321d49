/*
 * Minute-level picker. The earliest allowed time is now plus setDelayInterval minutes, recomputed
 * on every call so it moves with the clock. show() rounds that time up to the next minute-step
 * tick before setting the wheels. onConfirm stores the pick in mPickDate, which getPickDate then
 * returns instead of the live wheels. checkDate compares the stored pick with the current earliest
 * time minus one minute of slack. The listener receives either result as a "yyyy-MM-dd HH:mm"
 * string.
 */
package com.nornenia.community.datepicker;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 选日期和时刻的滚轮对话框。可选的最早时刻是"现在 + setDelayInterval 分钟"；
 * 确定时回调 (true, 所选时刻) 或 (false, 最早时刻)，时刻都按 "yyyy-MM-dd HH:mm" 显示。
 */
public class WheelDatePickerDialog extends WheelPickerDialogBase {

    public interface OnDateTimePickListener {
        void onDateTimePick(boolean inRange, String time);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private OnDateTimePickListener mListener;
    private int mDelayMinutes = 0;
    private long mPickDate = 0;

    public WheelDatePickerDialog(Context context) {
        super(context);
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        mListener = listener;
    }

    /**
     * 最早可选时刻为现在之后 minutes 分钟
     */
    public void setDelayInterval(int minutes) {
        mDelayMinutes = minutes;
    }

    public long getLeastMillis() {
        // For example, a delay of 30 gives now + 1,800,000 ms.
        return System.currentTimeMillis() + mDelayMinutes * 60 * 1000L;
    }

    public String getLeastTime() {
        return getTimeStr(getLeastMillis(), 0);
    }

    /**
     * timeMillis 之后 delayMinutes 分钟的时刻，按 "yyyy-MM-dd HH:mm" 显示
     */
    public String getTimeStr(long timeMillis, int delayMinutes) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(timeMillis + delayMinutes * 60 * 1000L));
    }

    /**
     * 选好的时刻是否仍不早于最早可选时刻（最早时刻会随时间推移）
     */
    public boolean checkDate() {
        // The one minute of slack covers the seconds the wheels drop. If the earliest time is
        // 10:05:40, a pick of 10:05:00 still passes because 10:05:00 >= 10:04:40.
        return mPickDate >= getLeastMillis() - 60 * 1000L;
    }

    @Override
    public long getPickDate() {
        // 0 means nothing has been confirmed yet, so the live wheel time is used until the first
        // confirm.
        return mPickDate == 0 ? super.getPickDate() : mPickDate;
    }

    @Override
    public void show() {
        long least = getLeastMillis();
        // Worked in epoch milliseconds: with a 15-minute step (900,000 ms) and least = 1,000,000,
        // (1,000,000 + 899,999) / 900,000 = 2, so the wheels are set to 1,800,000.
        long step = mMinuteIncrease * 60 * 1000L;
        // 分钟滚轮按步长取整，向上取到第一个不早于最早时刻的刻度
        setWheelTime(((least + step - 1) / step) * step);
        super.show();
    }

    @Override
    protected void onConfirm(long pickMillis) {
        // Stored even when no listener is set, so getPickDate and checkDate still see the
        // confirmed pick.
        mPickDate = pickMillis;
        if (mListener == null) {
            return;
        }
        if (checkDate()) {
            mListener.onDateTimePick(true, getTimeStr(pickMillis, 0));
        } else {
            // A pick that is too early is replaced by the current earliest time, formatted the
            // same way.
            mListener.onDateTimePick(false, getLeastTime());
        }
    }
}
