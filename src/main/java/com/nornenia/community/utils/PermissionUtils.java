/*
 * Requests runtime permissions with one callback type for two paths. The callback runs at once
 * when every permission is already held, and runs again later from onRequestPermissionsResult once
 * the system grants all of them. The Activity path shows a rationale through EasyPermissions. The
 * Fragment path asks through the fragment itself, so its result arrives in the fragment.
 */
package com.nornenia.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 运行时权限: 已有全部权限时直接回调, 否则通过 EasyPermissions (Fragment 则由 Fragment 自身) 向系统申请;
 * 申请结果由页面的 onRequestPermissionsResult 转交 {@link #onRequestPermissionsResult}.
 */
public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    /**
     * 全部权限都已获得时回调
     */
    public interface PermissionsResultCallback {
        void onPermissionGranted(int requestCode, String[] perms);
    }

    /**
     * True only when every permission in perms is already granted.
     */
    public static boolean hasPermissions(Context context, String[] perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * 申请权限. 已有全部权限时直接回调 callback (可为 null), 否则弹出系统申请框.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String[] perms, PermissionsResultCallback callback) {
        if (hasPermissions(activity, perms)) {
            LogUtils.i(TAG, "已有权限:" + requestCode);
            if (callback != null) {
                callback.onPermissionGranted(requestCode, perms);
            }
        } else {
            EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
        }
    }

    public static void requestPermissions(Fragment fragment, String rationale, int requestCode, String[] perms, PermissionsResultCallback callback) {
        if (hasPermissions(fragment.getActivity(), perms)) {
            LogUtils.i(TAG, "已有权限:" + requestCode);
            if (callback != null) {
                callback.onPermissionGranted(requestCode, perms);
            }
        } else {
            // The result goes to the fragment's onRequestPermissionsResult, which must forward it
            // to this class with the fragment as receiver.
            fragment.requestPermissions(perms, requestCode);
        }
    }

    /**
     * 系统返回的申请结果: 交给 receiver 的 EasyPermissions 回调 (授予/拒绝), 全部授予时再回调 callback.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver, PermissionsResultCallback callback) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receiver);
        // Starts false for an empty array, which the system sends when the request is cancelled,
        // so no callback runs then.
        boolean allGranted = permissions.length > 0;
        // Any non-granted result clears the flag: {GRANTED, DENIED} gives false, {GRANTED,
        // GRANTED} gives true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted && callback != null) {
            callback.onPermissionGranted(requestCode, permissions);
        }
    }
}
