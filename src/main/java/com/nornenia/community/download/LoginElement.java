/*
 * Builds the login request: account, password, client version and device id, plus the shared stat
 * params, with no token. generateParams logs a copy of the list with the password masked, but
 * returns the real list.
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
 * 登录接口. 结果的 data 为 RetLogin.LoginInfo, 由 GsonRequest 解析, 这里不解析.
 * 登录前没有 token, 所以不发送 token.
 */
public class LoginElement extends BaseElement {
	private final String TAG = "Login";
	private String mUrl;
	private String mAccount;
	private String mPassword;
	private String cVersion; // 当前版本号
	private String mAction;

	public LoginElement() {
		super();
		// A constant action, shared by every login element.
		mAction = "Action.Login";
	}

	public void setParams(String account, String password) {
		mAccount = account;
		mPassword = password;
	}

	public void setcVersion(String cVersion) {
		this.cVersion = cVersion;
	}

	/**
	 * 获取URL
	 * 
	 * @return
	 */
	@Override
	public String getUrl() {
		/*初始化url*/
		mUrl = ConfigUtils.SERVER_LOGIN + "/user/login";
		LogUtils.d(TAG, "url:" + mUrl);
		return mUrl;
	}

	/**
	 * 获取参数
	 * 
	 * @return
	 */
	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("account", mAccount));
		params.add(new BasicNameValuePair("password", mPassword));
		params.add(new BasicNameValuePair("cVersion", cVersion));
		params.add(new BasicNameValuePair("deviceId", CacheUtils.getDeviceID()));
		CacheUtils.addStatParams(params);

		// Logging a copy leaves the returned list untouched while the logged list is edited.
		List<NameValuePair> logParams = new ArrayList<NameValuePair>(params);
		// Index 1 holds the password only because it is the second pair added above. Reordering
		// the adds would mask the wrong field and put the password in the log.
		logParams.set(1, new BasicNameValuePair("password", "***"));
		LogUtils.i(TAG, mUrl, logParams);
		return params;
	}

	/**
	 * 结果由 GsonRequest 解析为 RetLogin.LoginInfo
	 */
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
