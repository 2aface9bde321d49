/*
 * Builds, in code, a dialog pinned to the bottom of the screen: a cancel/confirm button row above
 * five equal-width wheels for year, month, day, hour and minute. The month, hour and minute wheels
 * get fixed adapters in the constructor. The year and day wheels stay empty until setWheelTime
 * builds a year range around the given time and sizes the day wheel. After that, any change to the
 * year or month wheel rebuilds the day wheel. Confirm dismisses the dialog and passes wheelTime(),
 * the wheels combined into milliseconds, to the subclass's onConfirm.
 */
package com.nornenia.community.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nornenia.community.datepicker.wheelview.NumericWheelAdapter;
import com.nornenia.community.datepicker.wheelview.OnWheelChangedListener;
import com.nornenia.community.datepicker.wheelview.WheelView;

import java.util.Calendar;

/**
 * 年、月、日、时、分五个滚轮和"取消/确定"按钮的底部对话框；
 * 月份或年份变了时日滚轮的天数跟着变。子类决定可选的最早时间和确定后的回调。
 */
abstract class WheelPickerDialogBase extends Dialog {

    /**
     * Protected so subclasses can show or hide individual wheels.
     */
    protected final WheelView mYearWheel;
    protected final WheelView mMonthWheel;
    protected final WheelView mDayWheel;
    protected final WheelView mHourWheel;
    protected final WheelView mMinuteWheel;
    /**
     * Null until the first setWheelTime. updateDays and wheelTime check it before mapping a year
     * index to a year.
     */
    private NumericWheelAdapter mYearAdapter;
    private NumericWheelAdapter mMinuteAdapter;
    /**
     * Minute step, kept at 1 or more. WheelDatePickerDialog rounds its start time up to this step.
     */
    protected int mMinuteIncrease = 1;

    WheelPickerDialogBase(Context context) {
        super(context);
        // Must be requested before setContentView is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        mYearWheel = addWheel(context, wheels);
        mMonthWheel = addWheel(context, wheels);
        mDayWheel = addWheel(context, wheels);
        mHourWheel = addWheel(context, wheels);
        mMinuteWheel = addWheel(context, wheels);
        root.addView(wheels);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm(wheelTime());
            }
        });

        OnWheelChangedListener dayRange = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // Only year and month decide the day count. For example, moving from March to February
        // 2024 rebuilds the day wheel with 29 items, and WheelView.setAdapter clamps a selected
        // 31st to the 29th.
        mYearWheel.addChangingListener(dayRange);
        mMonthWheel.addChangingListener(dayRange);
        // Month index 0–11 matches Calendar.MONTH, so setWheelTime and wheelTime pass it through
        // unchanged.
        mMonthWheel.setAdapter(new NumericWheelAdapter(1, 12, 1, "%d月"));
        // Hour index equals the hour because the range starts at 0 with step 1.
        mHourWheel.setAdapter(new NumericWheelAdapter(0, 23, 1, "%02d时"));
        // Step 1 gives a 60-item minute wheel until a subclass or caller changes it.
        setMinuteIncrease(1);
    }

    private static WheelView addWheel(Context context, LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setMinuteIncrease(int minutes) {
        // For example, a step of 15 gives the four items 00, 15, 30 and 45.
        mMinuteIncrease = Math.max(1, minutes);
        mMinuteAdapter = new NumericWheelAdapter(0, 59, mMinuteIncrease, "%02d分");
        // The old index carries over, clamped by WheelView.setAdapter, so the selected minute can
        // change. Index 30 (minute 30) under step 15 becomes index 3, which is minute 45.
        mMinuteWheel.setAdapter(mMinuteAdapter);
    }

    public void setMinuteCyclic(boolean cyclic) {
        mMinuteWheel.setCyclic(cyclic);
    }

    /**
     * 滚轮停在 timeMillis 所在的时刻（分钟按步长向下取整）
     */
    protected void setWheelTime(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        int year = c.get(Calendar.YEAR);
        // A seven-year range, from the given year minus one to plus five, rebuilt on each call.
        mYearAdapter = new NumericWheelAdapter(year - 1, year + 5, 1, "%d年");
        mYearWheel.setAdapter(mYearAdapter);
        mYearWheel.setCurrentItem(mYearAdapter.indexOf(year));
        // Year and month are set before updateDays, and the day after it, so the day count already
        // fits the new month. Otherwise a 31st could be clamped by the previous month's length.
        mMonthWheel.setCurrentItem(c.get(Calendar.MONTH));
        updateDays();
        mDayWheel.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        mHourWheel.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        // indexOf truncates. With step 15, minute 07 maps to index 0 and shows 00.
        mMinuteWheel.setCurrentItem(mMinuteAdapter.indexOf(c.get(Calendar.MINUTE)));
    }

    private void updateDays() {
        // Before the first setWheelTime the year wheel has no values, so the day wheel is left as
        // it is.
        if (mYearAdapter == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        // clear() keeps leftover fields from affecting getActualMaximum, which then depends only
        // on the year and month set next.
        c.clear();
        c.set(mYearAdapter.getValue(mYearWheel.getCurrentItem()), mMonthWheel.getCurrentItem(), 1);
        mDayWheel.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), 1, "%d日"));
    }

    /**
     * 滚轮上的时刻（毫秒）；隐藏的时、分滚轮按 0 计
     */
    public long getPickDate() {
        return wheelTime();
    }

    protected long wheelTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int year = mYearAdapter == null ? c.get(Calendar.YEAR) : mYearAdapter.getValue(mYearWheel.getCurrentItem());
        // A hidden hour or minute wheel counts as 0. A visible minute is mapped through the
        // adapter, so index 2 at step 15 is minute 30.
        int hour = mHourWheel.getVisibility() == View.VISIBLE ? mHourWheel.getCurrentItem() : 0;
        int minute = mMinuteWheel.getVisibility() == View.VISIBLE ? mMinuteAdapter.getValue(mMinuteWheel.getCurrentItem()) : 0;
        // The day index is 0-based while the days start at 1. Seconds are set to 0 here, and
        // milliseconds are 0 from clear().
        c.set(year, mMonthWheel.getCurrentItem(), mDayWheel.getCurrentItem() + 1, hour, minute, 0);
        return c.getTimeInMillis();
    }

    /**
     * Receives the wheel time in milliseconds after the dialog has been dismissed.
     */
    protected abstract void onConfirm(long pickMillis);
}
