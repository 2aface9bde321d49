/*
 * Wraps android.util.Log at debug, info and error level, plus an info overload that prints a
 * request as its URL followed by its form parameters.
 */
package com.nornenia.community.utils;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * android.util.Log 的简单封装。消息为 null 时记为 "null"（Log 本身不接受 null 消息）。
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * 打印一个请求：地址加上表单参数，形如 url?a=1&b=2。
     */
    public static void i(String tag, String url, List<NameValuePair> params) {
        Log.i(tag, buildRequest(url, params));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    private static String buildRequest(String url, List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        if (params != null && !params.isEmpty()) {
            sb.append('?');
            for (int i = 0; i < params.size(); i++) {
                NameValuePair pair = params.get(i);
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(pair.getName()).append('=').append(pair.getValue());
            }
        }
        return sb.toString();
    }
}
