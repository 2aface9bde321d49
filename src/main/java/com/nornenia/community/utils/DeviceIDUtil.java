/*
 * Returns a stable device identifier: the system ANDROID_ID when present, otherwise a random ID
 * made on first use and kept in a private preferences file, so later calls return the same value.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备ID: 系统的 ANDROID_ID; 取不到时用第一次生成并保存的随机ID, 以后不变.
 */
public class DeviceIDUtil {
    private static final String TAG = "DeviceIDUtil";
    private static final String FILENAME = "device_id";
    private static final String KEY_DEVICE_ID = "device_id";

    public static String getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, "");
        // An ID is generated only when none is stored. Removing the dashes leaves 32 hex
        // characters, and commit writes synchronously, so an immediate second call reads the
        // stored value.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).commit();
            LogUtils.i(TAG, "new deviceId:" + id);
        }
        return id;
    }
}
