/*
 * Adds no fields; only code and describe matter, logged under its own tag.
 */
package com.nornenia.community.data;

/**
 * 获取验证码的结果: 只有结果码和描述 (101: 手机号/邮箱已被其他账号绑定)
 */
public class RetGetAuth extends RetBase {
	private static final String TAG = "GetAuth";

	public RetGetAuth() {
		super(TAG);
	}
}
