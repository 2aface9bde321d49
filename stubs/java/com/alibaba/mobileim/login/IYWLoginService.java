/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * the IM login. There is no IM server here: the stand-in accepts a login that has a user id and
 * a password (the ones the app's server handed out) and refuses one without; the answer is posted
 * to the main thread like the SDK's.
 */
package com.alibaba.mobileim.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
	public void login(final YWLoginParam param, final IWxCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getPassword())) {
					callback.onError(-1, "userId or password is empty");
				} else {
					callback.onSuccess(param.getUserId());
				}
			}
		});
	}
}
