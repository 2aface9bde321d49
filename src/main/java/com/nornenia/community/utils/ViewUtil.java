/*
 * Static helpers that set one of the three View visibility states; INVISIBLE hides the view but
 * keeps its layout space, while GONE also takes it out of layout, so neighbouring views move into
 * the freed space.
 */
package com.nornenia.community.utils;

import android.view.View;

/**
 * 设置 View 的可见性。传入 null 时什么也不做。
 */
public class ViewUtil {

    public static void visiable(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void invisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
