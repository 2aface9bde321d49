/*
 * Checks an account and verification code against a card-package endpoint and keeps the server's
 * code and description as a RetVerifyAuth. setParams fills the two values, generateParams adds the
 * cached token and stat params, and parseResponse replaces the result each time. getRet stays null
 * until a response is parsed and again after clear.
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

public class VerifyCardAuthElement extends BaseElement {
	private final String TAG = "VerifyCardAuthElement";
	private String mUrl;

	private String mAccount;
	private String mCode;
	private String mAction;

	public VerifyCardAuthElement() {
		super();
		mAction = "Action.VerifyCardAuthElement";
	}

	public void setParams(String account, String code) {
		mAccount = account;
		mCode = code;
	}

	/**
	 * 结果
	 */
	private RetVerifyAuth mRetVerifyAuth;

	public RetVerifyAuth getRet() {
		return mRetVerifyAuth;
	}

	/**
	 * 获取URL
	 * 
	 * @return
	 */
	@Override
	public String getUrl() {
		/* 初始化url */
		mUrl = ConfigUtils.SERVER_LOGIN + "/cardPackage/checkCode";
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
		// Account and code are sent under "passStatus" and "num", even when null.
		params.add(new BasicNameValuePair("passStatus", mAccount));
		params.add(new BasicNameValuePair("num", mCode));
		// The token comes from CacheUtils at build time, after the two check fields.
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		CacheUtils.addStatParams(params);

		LogUtils.d(TAG, "params:" + params.toString());
		return params;
	}

	/**
	 * 解析结果
	 */
	@Override
	public void parseResponse(String response) {
		LogUtils.d(TAG, "response:" + response);
		try {
			// Created before parsing, so malformed JSON leaves an empty result rather than null.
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
		// The null check makes repeated clear calls harmless.
		if (mRetVerifyAuth != null) {
			mRetVerifyAuth.clear();
			mRetVerifyAuth = null;
		}
	}

}
