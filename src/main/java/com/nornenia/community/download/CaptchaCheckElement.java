/*
 * Checks a verification code sent to a phone number or email being bound. setParams stores the
 * account and the code, generateParams sends them with the cached token and stat params, and
 * parseResponse keeps code and describe in a RetVerifyAuth.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetVerifyAuth;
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
 * 校验绑定手机/邮箱的验证码: account 为要绑定的手机号或邮箱, captcha 为收到的验证码
 */
public class CaptchaCheckElement extends BaseElement {
	private final String TAG = "CaptchaCheck";
	private String mUrl;
	private String mAccount;
	private String mCaptcha;
	private String mAction;
	private RetVerifyAuth mRetVerifyAuth;

	public CaptchaCheckElement() {
		super();
		mAction = "Action.CaptchaCheck";
	}

	public void setParams(String account, String captcha) {
		mAccount = account;
		mCaptcha = captcha;
	}

	public RetVerifyAuth getRet() {
		return mRetVerifyAuth;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/checkCaptcha";
		// Logs the address on every call.
		LogUtils.d(TAG, "url:" + mUrl);
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("account", mAccount));
		params.add(new BasicNameValuePair("captcha", mCaptcha));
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
			mRetVerifyAuth = new RetVerifyAuth();
			JSONObject jsonObject = new JSONObject(response);
			mRetVerifyAuth.setCode(jsonObject.optString("code"));
			mRetVerifyAuth.setDescribe(jsonObject.optString("describe"));
			mRetVerifyAuth.print();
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
		if (mRetVerifyAuth != null) {
			mRetVerifyAuth.clear();
			mRetVerifyAuth = null;
		}
	}
}
