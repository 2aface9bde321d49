/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * the IM login's user id and password.
 */
package com.alibaba.mobileim.login;

public class YWLoginParam {
	private final String userId;
	private final String password;

	private YWLoginParam(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}

	public static YWLoginParam createLoginParam(String userId, String password) {
		return new YWLoginParam(userId, password);
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}
}
