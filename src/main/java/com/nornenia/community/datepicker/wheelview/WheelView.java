/*
 * Wraps NumberPicker so that it shows an adapter's formatted strings. The picker's numeric value
 * is the item index, with a minimum of 0. Listeners are notified on user scrolls, through
 * NumberPicker's value-change callback, and on setCurrentItem when the index actually changes.
 * Wrapping is off unless setCyclic(true) is called.
 */
package com.nornenia.community.datepicker.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示 WheelAdapter 的各项，上下滑动选择一项（基于系统 NumberPicker）。
 * 选中项变化时通知 OnWheelChangedListener。
 */
public class WheelView extends NumberPicker {

    private WheelAdapter mAdapter;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus, so items are chosen by scrolling
        // rather than typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener listener : mChangingListeners) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 换一组数据；原来的选中位置超出新数据时落到最后一项
     */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // There is always at least one slot because the range is 0..length-1; an empty or null
        // adapter shows a single blank item.
        String[] values = new String[Math.max(1, count)];
        for (int i = 0; i < count; i++) {
            values[i] = adapter.getItem(i);
        }
        if (count == 0) {
            values[0] = "";
        }
        int current = getValue();
        // The old strings are dropped first so the picker never indexes an old, possibly shorter
        // array while its range changes.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        // NumberPicker.setValue does not call the value-change listener, so swapping adapters
        // notifies no OnWheelChangedListener.
        setValue(Math.min(current, values.length - 1));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        // The index is clamped into range; for example, 40 on a 31-item wheel selects index 30.
        // Listeners run only if the index actually changed.
        setValue(Math.max(getMinValue(), Math.min(index, getMaxValue())));
        if (old != getValue()) {
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, getValue());
            }
        }
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }
}
