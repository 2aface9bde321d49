/*
 * Asks the server to send a verification code to a phone number or email being bound. setParams
 * stores the account and the type, generateParams sends them with the cached token and stat
 * params, and parseResponse keeps code and describe in a RetGetAuth.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetGetAuth;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机/邮箱前获取验证码: account 为要绑定的手机号或邮箱, type "1" 手机, "2" 邮箱
 */
public class CaptchaGainElement extends BaseElement {
	private final String TAG = "CaptchaGain";
	private String mUrl;
	private String mAccount;
	private String mType;
	private String mAction;
	private RetGetAuth mRetGetAuth;

	public CaptchaGainElement() {
		super();
		mAction = "Action.CaptchaGain";
	}

	public void setParams(String account, String type) {
		mAccount = account;
		mType = type;
	}

	public RetGetAuth getRet() {
		return mRetGetAuth;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/getCaptcha";
		// Logs the address on every call.
		LogUtils.d(TAG, "url:" + mUrl);
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("account", mAccount));
		// Sent exactly as given; nothing here checks that it is "1" or "2".
		params.add(new BasicNameValuePair("type", mType));
		CacheUtils.addStatParams(params);

		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
		LogUtils.d(TAG, "response:" + response);
		try {
			// Created inside the try but before parsing, so malformed JSON leaves a non-null
			// result and skips print.
			mRetGetAuth = new RetGetAuth();
			JSONObject jsonObject = new JSONObject(response);
			mRetGetAuth.setCode(jsonObject.optString("code"));
			mRetGetAuth.setDescribe(jsonObject.optString("describe"));
			mRetGetAuth.print();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		// Clears the result's contents and then drops it, so getRet returns null afterwards.
		if (mRetGetAuth != null) {
			mRetGetAuth.clear();
			mRetGetAuth = null;
		}
	}
}
