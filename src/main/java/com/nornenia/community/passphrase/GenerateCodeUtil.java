/*
 * Keeps one pass code in static state shared by all callers, and its creation time decides when it
 * expires. updatePassCode registers the listener and either reuses a still-valid code or makes a
 * new one. renew draws the digits, notifies, and schedules the next renew on a main-thread
 * handler, so codes keep rotating while a listener is set. destroy cancels the schedule and clears
 * the listener.
 */
package com.nornenia.community.passphrase;

import android.os.Handler;
import android.os.Looper;

import com.nornenia.community.utils.LogUtils;

import java.security.SecureRandom;

/**
 * 生成通行码: 6位数字, 每 {@link #PASS_CODE_PERIOD} 毫秒自动更换一次, 也可强制更换。
 * 每次更换都通知监听者(主线程), 由界面把新的通行码编入二维码并上报服务器。
 */
public class GenerateCodeUtil {
	private static final String TAG = "GenerateCodeUtil";
	/** 通行码有效时长 */
	public static final long PASS_CODE_PERIOD = 60 * 1000L;
	private static final int PASS_CODE_LENGTH = 6;

	public interface PassCodeChangedListener {
		void onPassCodeChanged(String passCode);
	}

	private static final SecureRandom sRandom = new SecureRandom();
	private static Handler sHandler;
	private static PassCodeChangedListener sListener;
	private static String sPassCode;
	private static long sCreateTime;

	private static final Runnable sRenewTask = new Runnable() {
		@Override
		public void run() {
			renew();
		}
	};

	private static Handler handler() {
		if (sHandler == null) {
			sHandler = new Handler(Looper.getMainLooper());
		}
		return sHandler;
	}

	/**
	 * 开始生成: 有有效的通行码时直接交给监听者, 否则先生成一个; 之后到期自动更换
	 */
	public static synchronized void updatePassCode(PassCodeChangedListener listener) {
		sListener = listener;
		if (hasPassCode()) {
			notifyChanged();
			// Waits only for the time that remains, e.g. a code made at t=0 and reused at t=45000
			// renews after 15000 ms.
			schedule(sCreateTime + PASS_CODE_PERIOD - System.currentTimeMillis());
		} else {
			renew();
		}
	}

	/**
	 * 立即更换通行码
	 */
	public static synchronized void updateForce() {
		renew();
	}

	/**
	 * 当前是否有未过期的通行码
	 */
	public static synchronized boolean hasPassCode() {
		return sPassCode != null && System.currentTimeMillis() - sCreateTime < PASS_CODE_PERIOD;
	}

	/**
	 * 停止自动更换并移除监听者(当前通行码保留到过期)
	 */
	public static synchronized void destroy() {
		handler().removeCallbacks(sRenewTask);
		sListener = null;
	}

	private static synchronized void renew() {
		String code;
		do {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < PASS_CODE_LENGTH; i++) {
				sb.append(sRandom.nextInt(10));
			}
			code = sb.toString();
		} while (code.equals(sPassCode));
		sPassCode = code;
		sCreateTime = System.currentTimeMillis();
		LogUtils.d(TAG, "new pass code");
		notifyChanged();
		schedule(PASS_CODE_PERIOD);
	}

	private static void schedule(long delay) {
		handler().removeCallbacks(sRenewTask);
		// Nothing is scheduled without a listener, so updateForce after destroy changes the code
		// once and stops; a negative delay is clamped to run at once.
		if (sListener != null) {
			handler().postDelayed(sRenewTask, Math.max(0, delay));
		}
	}

	private static void notifyChanged() {
		if (sListener != null) {
			sListener.onPassCodeChanged(sPassCode);
		}
	}
}
