/*
 * Reads and writes string settings in one private preferences file, which is opened through the
 * application instance so callers need no Context.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenia.community.app.MyApplication;

/**
 * 应用的通用偏好设置 (字符串), 没有时为 ""
 */
public class SPUtils {
    private static final String FILENAME = "sp_utils";

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public static void setPrefString(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        preferences().edit().putString(key, value).commit();
    }

    public static String getPrefString(String key) {
        return preferences().getString(key, "");
    }
}
