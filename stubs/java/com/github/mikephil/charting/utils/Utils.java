/*
 * Plain stand-in for MPAndroidChart's utility class (com.github.mikephil.charting.utils.Utils), a
 * chart renderer no registry here serves: init keeps the display metrics the charts measure with.
 */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
    private static DisplayMetrics mMetrics;

    public static void init(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
    }
}
