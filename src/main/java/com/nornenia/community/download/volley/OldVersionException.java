/*
 * Carries the describe and data strings of a version rejection as a VolleyError, with describe
 * also used as the error message.
 */
package com.nornenia.community.download.volley;

import com.android.volley.VolleyError;

/**
 * 客户端版本过旧, 服务器要求升级: describe 为最新版本号, data 为更新说明
 */
public class OldVersionException extends VolleyError {
	private final String describe;
	private final String data;

	public OldVersionException(String describe, String data) {
		super(describe);
		this.describe = describe;
		this.data = data;
	}

	public String getDescribe() {
		return describe;
	}

	public String getData() {
		return data;
	}
}
