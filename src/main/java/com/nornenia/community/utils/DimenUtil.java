/*
 * Converts dp to whole pixels with the display density, adding 0.5 before truncation so the result
 * rounds.
 */
package com.nornenia.community.utils;

import android.content.Context;

public class DimenUtil {

    /**
     * dp 转像素，四舍五入。例如密度为 3 时 5dp 为 15px。
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
