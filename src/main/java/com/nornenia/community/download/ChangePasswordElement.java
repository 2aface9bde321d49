/*
 * Sends the old and new password to the personal-center update endpoint. setParams must run before
 * generateParams, because both password fields start null. Nothing is read from the reply.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改登录密码: 原密码与新密码, 成功时没有数据
 */
public class ChangePasswordElement extends BaseElement {
	private final String TAG = "ChangePassword";
	private String mUrl;
	private String mOldPassword;
	private String mNewPassword;
	private String mAction;

	public ChangePasswordElement() {
		super();
		mAction = "Action.ChangePassword";
	}

	public void setParams(String oldPassword, String newPassword) {
		mOldPassword = oldPassword;
		mNewPassword = newPassword;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/updatePassword";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The token always comes from the cache here; this element has no per-instance override.
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("oldPassword", mOldPassword));
		params.add(new BasicNameValuePair("newPassword", mNewPassword));
		// Shared statistics fields are appended after the three request fields.
		CacheUtils.addStatParams(params);

		// Only the URL is written to the log, not the parameter list; mUrl reads null unless
		// getUrl was called first.
		LogUtils.d(TAG, "url:" + mUrl);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
