/*
 * Plain stand-in for the Weibo SDK's log helper (com.sina.weibo.sdk.utils.LogUtil), part of an
 * outside sharing SDK: it writes to the Android log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
