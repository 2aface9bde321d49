/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * the SDK entry: init with the application, and one IM kit per user id and app key.
 */
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
	private static Application application;
	private static String appKey;
	private static boolean logOutput;
	private static final Map<String, YWIMKit> kits = new HashMap<String, YWIMKit>();

	public static void init(Application app, String key) {
		application = app;
		appKey = key;
	}

	static Application getApplication() {
		return application;
	}

	public static void enableSDKLogOutput(boolean enable) {
		logOutput = enable;
	}

	public static synchronized <T> T getIMKitInstance(String userId, String key) {
		String id = key + "/" + userId;
		YWIMKit kit = kits.get(id);
		if (kit == null) {
			kit = new YWIMKit(userId, key);
			kits.put(id, kit);
		}
		@SuppressWarnings("unchecked")
		T t = (T) kit;
		return t;
	}
}
