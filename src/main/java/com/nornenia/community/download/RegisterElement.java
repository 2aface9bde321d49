/*
 * Sends the account, the verified code and a password to the login server, either to create an
 * account or to reset a password. isRegister decides which. getUrl chooses the endpoint from the
 * mode each time it is called, so set the mode first. generateParams builds the form and logs a
 * copy of it with the password masked.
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
 * 注册 / 找回密码接口: 手机号、已校验的验证码和新密码. 注册新建账号, 找回密码重设已有账号的密码.
 */
public class RegisterElement extends BaseElement {
	private final String TAG = "Register";
	private String mUrl;
	private String mAccount;
	private String mCode;
	private String mPassword;
	/**
	 * Defaults to register mode, so a reset needs setRegister(false) before getUrl.
	 */
	private boolean isRegister = true;
	private String mAction;

	public RegisterElement() {
		super();
		mAction = "Action.Register";
	}

	/**
	 * @param register true 注册, false 找回密码
	 */
	public void setRegister(boolean register) {
		isRegister = register;
	}

	public void setParams(String account, String code, String password) {
		mAccount = account;
		mCode = code;
		mPassword = password;
	}

	@Override
	public String getUrl() {
		if (isRegister) {
			mUrl = ConfigUtils.SERVER_LOGIN + "/user/register";
		} else {
			mUrl = ConfigUtils.SERVER_LOGIN + "/user/resetPassword";
		}
		LogUtils.d(TAG, "url:" + mUrl);
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("account", mAccount));
		params.add(new BasicNameValuePair("code", mCode));
		params.add(new BasicNameValuePair("password", mPassword));
		CacheUtils.addStatParams(params);

		// Masking a separate copy leaves the real list untouched. Index 2 holds the password
		// because account, code and password are added first and in that order, before the stat
		// params. If those adds are reordered, a different field gets masked and the password is
		// logged.
		List<NameValuePair> logParams = new ArrayList<NameValuePair>(params);
		logParams.set(2, new BasicNameValuePair("password", "***"));
		LogUtils.i(TAG, mUrl, logParams);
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
