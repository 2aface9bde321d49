/*
 * Requests the current user's account details and parses the reply into a RetAccountInfo. The
 * request carries only the cached token and the shared stat params. When the reply has a data
 * object, its fields fill an AccountInfo with user id, system account, phone and two email
 * addresses, which getRet then exposes until clear drops it.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetAccountInfo;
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
 * 账号信息
 */
public class AccountInfoElement extends BaseElement {
	private final String TAG = "AccountInfo";
	private String mUrl;
	private String mAction;
	private String mId;
	@Deprecated
	private String mToken;
	private RetAccountInfo mRetAccountInfo;

	public AccountInfoElement() {
		super();
		mAction = "Action.AccountInfo";
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	public void setFixedParams(String id, String token) {
		mId = id;
		mToken = token;
	}

	/**
	 * HttpDownload 的结果 (parseResponse 之后)
	 */
	public RetAccountInfo getRet() {
		return mRetAccountInfo;
	}

	@Override
	public String getUrl() {
		// Also stores the address in mUrl, which generateParams only logs; calling generateParams
		// before getUrl logs a null address.
		mUrl = ConfigUtils.SERVER_PERSONAL + "/user/getAccountInfo";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		CacheUtils.addStatParams(params);

		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
		LogUtils.d(TAG, "response:" + response);
		try {
			// Created before parsing, so after malformed JSON getRet returns an object with
			// nothing set rather than null.
			mRetAccountInfo = new RetAccountInfo();
			JSONObject jsonObject = new JSONObject(response);
			// optString returns an empty string for a missing key, so absent fields arrive as ""
			// rather than null.
			mRetAccountInfo.setCode(jsonObject.optString("code"));
			mRetAccountInfo.setDescribe(jsonObject.optString("describe"));
			JSONObject jsonData = jsonObject.optJSONObject("data");
			// Without a data object the account info is left unset.
			if (jsonData != null) {
				RetAccountInfo.AccountInfo info = new RetAccountInfo.AccountInfo();
				info.setUserId(jsonData.optString("userId"));
				info.setSysAccount(jsonData.optString("sysAccount"));
				info.setTel(jsonData.optString("tel"));
				info.setPEmail(jsonData.optString("pEmail"));
				info.setCEmail(jsonData.optString("cEmail"));
				mRetAccountInfo.setAccountInfo(info);
			}
			mRetAccountInfo.print();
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
		// After clear, getRet returns null until the next parseResponse.
		if (mRetAccountInfo != null) {
			mRetAccountInfo.clear();
			mRetAccountInfo = null;
		}
	}
}
