package com.nornenia.community.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例 (Gson 线程安全)
 */
public class GsonUtil {
	private static final Gson GSON = new Gson();

	public static Gson getGson() {
		return GSON;
	}
}
