/*
 * Maps each wheel index to one value of an evenly stepped int range and back, formatting each
 * value with String.format; a step below 1 is raised to 1.
 */
package com.nornenia.community.datepicker.wheelview;

/**
 * 从 minValue 到 maxValue（含）的数字，每隔 step 一项，按 format 显示（如 "%02d"）
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final int step;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, int step, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = Math.max(1, step);
        this.format = format;
    }

    public int getValue(int index) {
        return minValue + index * step;
    }

    public int indexOf(int value) {
        // Truncates, then clamps. For 0..59 step 15, value 50 gives 50 / 15 = 3, which is 45.
        // Values below or above the range land on the first or last index.
        return Math.max(0, Math.min(getItemsCount() - 1, (value - minValue) / step));
    }

    @Override
    public int getItemsCount() {
        // For example, 0..59 step 15 gives 59 / 15 + 1 = 4 items. A reversed range gives 0.
        return maxValue < minValue ? 0 : (maxValue - minValue) / step + 1;
    }

    @Override
    public String getItem(int index) {
        return String.format(format, getValue(index));
    }

    @Override
    public int getMaximumLength() {
        // Width is taken from the wider of the two formatted ends.
        return Math.max(String.format(format, maxValue).length(), String.format(format, minValue).length());
    }
}
