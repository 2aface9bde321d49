/*
 * Result of checking a verification code; it adds nothing to RetBase except its own log tag.
 */
package com.nornenia.community.data;

/**
 * 校验验证码的结果: 只有结果码和描述.
 */
public class RetVerifyAuth extends RetBase {
	private static final String TAG = "VerifyAuth";
	public RetVerifyAuth() {
		super(TAG);
	}
}
