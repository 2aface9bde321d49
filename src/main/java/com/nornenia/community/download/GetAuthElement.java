/*
 * Asks the login server to send a verification code to an account. The caller sets the account and
 * send method with setParams and the user kind with setType. getUrl and generateParams then supply
 * the endpoint and the form pairs, and the response body is not parsed here.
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
 * 获取短信验证码接口. 注册时手机号必须未注册 (否则返回 101), 找回密码时必须已注册.
 */
public class GetAuthElement extends BaseElement {
	private final String TAG = "GetAuth";
	private String mUrl;
	private String mAccount;
	private String mSendType;
	private boolean isRegistered;// true: 已注册用户(找回密码), false: 新用户注册
	private String mAction;

	public GetAuthElement() {
		super();
		mAction = "Action.GetAuth";
	}

	/**
	 * @param registered true 为已注册用户(找回密码), false 为新用户注册
	 */
	public void setType(boolean registered) {
		isRegistered = registered;
	}

	/**
	 * @param account 手机号
	 * @param sendType 发送方式, "1" 短信
	 */
	public void setParams(String account, String sendType) {
		mAccount = account;
		mSendType = sendType;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_LOGIN + "/user/getAuthCode";
		LogUtils.d(TAG, "url:" + mUrl);
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("account", mAccount));
		params.add(new BasicNameValuePair("sendType", mSendType));
		// The flag becomes userType: true sends "1" and the default false sends "0", so a new
		// registration is assumed unless setType(true) is called.
		params.add(new BasicNameValuePair("userType", isRegistered ? "1" : "0"));
		// Statistic pairs are appended after the three request fields.
		CacheUtils.addStatParams(params);

		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 成功时没有数据, 结果码由 ListStringRequest 判断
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
