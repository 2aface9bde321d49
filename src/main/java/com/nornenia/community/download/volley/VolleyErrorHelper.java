/*
 * Turns a Volley error into user feedback. Each path first checks for an UnkonwStatusException
 * whose code is CODE_LOGIN_TIMEOUT, which takes priority over every other message. After that a
 * non-empty server describe wins, and only then the caller's message or a generic text.
 */
package com.nornenia.community.download.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

/**
 * Volley 错误的统一处理: 提示文字, 以及登录超时("10000")时回到登录
 */
public class VolleyErrorHelper {
	private static final String TAG = "VolleyErrorHelper";
	public static final String CODE_LOGIN_TIMEOUT = "10000";

	public static boolean isUnkonwStatusProblem(VolleyError error) {
		return error instanceof UnkonwStatusException;
	}

	/**
	 * True only for an UnkonwStatusException whose code equals CODE_LOGIN_TIMEOUT; any other error
	 * type gives false.
	 */
	private static boolean isLoginTimeout(VolleyError error) {
		return isUnkonwStatusProblem(error)
				&& CODE_LOGIN_TIMEOUT.equals(((UnkonwStatusException) error).getCode());
	}

	/**
	 * 服务器的描述优先; 网络不通或超时为网络异常; 其余为操作失败
	 */
	public static String getMessage(VolleyError error, Context context) {
		if (isLoginTimeout(error)) {
			return context.getString(R.string.error_login_timeout);
		}
		if (isUnkonwStatusProblem(error) && !TextUtils.isEmpty(((UnkonwStatusException) error).getDescribe())) {
			return ((UnkonwStatusException) error).getDescribe();
		}
		// Reached only when no server describe applies; any other error type, including
		// ParseError, falls through to the generic failure text.
		if (error instanceof NoConnectionError || error instanceof TimeoutError) {
			return context.getString(R.string.error_network);
		}
		return context.getString(R.string.error_failed);
	}

	public static void handleError(VolleyError error, Context context) {
		handleError(error, context, getMessage(error, context));
	}

	public static void handleError(VolleyError error, Context context, int resId) {
		handleError(error, context, context.getString(resId));
	}

	/**
	 * 服务器有描述时提示它, 否则提示给定的文字
	 */
	public static void handleError(VolleyError error, Context context, String message) {
		LogUtils.e(TAG, "error:" + error);
		// Login timeout shows its own toast and returns after Utils.loginTimeout, so the given
		// message is not shown.
		if (isLoginTimeout(error)) {
			ToastUtil.shwoBottomToast(context, R.string.error_login_timeout);
			Utils.loginTimeout(context);
			return;
		}
		if (isUnkonwStatusProblem(error) && !TextUtils.isEmpty(((UnkonwStatusException) error).getDescribe())) {
			message = ((UnkonwStatusException) error).getDescribe();
		}
		ToastUtil.shwoBottomToast(context, message);
	}

	/**
	 * 不提示, 只在登录超时时回到登录
	 */
	public static void handleErrorWithoutToast(VolleyError error, Context context) {
		// Logs every error but acts only on login timeout; any other error gets no feedback here.
		LogUtils.e(TAG, "error:" + error);
		if (isLoginTimeout(error)) {
			Utils.loginTimeout(context);
		}
	}
}
