/*
 * Submits a feedback text from the pass help page and reads back the code and describe of the
 * reply. The caller fills the user with setFixedParams and the text with setParams, sends the form
 * built by generateParams, and passes the reply to parseResponse. After that, getRet returns a
 * RetBase until clear drops it.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetBase;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 通行码使用帮助页的意见反馈
 */
public class FeedbackElement extends BaseElement {
	private final String TAG = "Feedback";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mUserId;
	private String mUserName;
	private String mAction;
	private String content;
	private RetBase mRetBase;

	public FeedbackElement() {
		// The action ends with the creation time in milliseconds, so instances created in
		// different milliseconds get different actions.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	public void setFixedParams(String userId, String userName, String token) {
		mUserId = userId;
		mUserName = userName;
		mToken = token;
	}

	public void setParams(String content) {
		this.content = content;
	}

	public RetBase getRet() {
		return mRetBase;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/pass/addFeedback";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// userId, userName and content go out as null if their setters were not called.
		params.add(new BasicNameValuePair("userId", mUserId));
		params.add(new BasicNameValuePair("userName", mUserName));
		params.add(new BasicNameValuePair("content", content));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe)
	 */
	@Override
	public void parseResponse(String response) {
		// A fresh RetBase tagged with TAG is made before parsing, so after a reply that is not a
		// JSON object getRet still returns an object, with code and describe unset.
		mRetBase = new RetBase(TAG);
		try {
			JSONObject jsonObject = new JSONObject(response);
			// optString gives an empty string for a missing key, so after a successful parse code
			// and describe are never null.
			mRetBase.setCode(jsonObject.optString("code"));
			mRetBase.setDescribe(jsonObject.optString("describe"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		mRetBase = null;
	}
}
