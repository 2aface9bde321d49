/*
 * Carries a non-success reply's code, describe and data as a VolleyError; VolleyErrorHelper reads
 * code to detect login timeout and shows describe when it is not empty.
 */
package com.nornenia.community.download.volley;

import com.android.volley.VolleyError;

/**
 * 服务器返回了非成功的结果码: 带回 code、describe 和 data
 */
public class UnkonwStatusException extends VolleyError {
	private final String code;
	private final String describe;
	private final String data;

	public UnkonwStatusException(String code, String describe, String data) {
		super(describe);
		this.code = code;
		this.describe = describe;
		this.data = data;
	}

	public String getCode() {
		return code;
	}

	public String getDescribe() {
		return describe;
	}

	public String getData() {
		return data;
	}
}
