/*
 * A single instance whose update call marks the user as online again and logs it.
 */
package com.nornenia.community.utils;

/**
 * 离线登录后网络恢复、重新登录成功时由 LoginModel.refresh 调用。
 */
public class LoginUtils {
    private static final String TAG = "LoginUtils";

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance once,
     * thread-safely and without locking.
     */
    private static class Holder {
        private static final LoginUtils instance = new LoginUtils();
    }

    public static LoginUtils getInstance() {
        return Holder.instance;
    }

    private LoginUtils() {
    }

    /**
     * 重新在线登录后清除离线登录标记。
     */
    public void update() {
        CacheUtils.setOfflineLogin(false);
        LogUtils.i(TAG, "update: 已重新在线登录");
    }
}
