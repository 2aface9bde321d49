/*
 * Requests the list of identities the user can apply for and turns the JSON reply into a
 * RetIdentity kept on the element. parseResponse reads the whole reply and parseListResponse reads
 * only the data array. Both replace the previous result, which getRet returns until clear drops
 * it.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetIdentity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 可申请的身份列表
 */
public class IdentityElement extends BaseElement {
	private final String TAG = "Identity";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mAction;
	private RetIdentity mRetIdentity;

	public IdentityElement() {
		// Appending the creation time in milliseconds gives instances different action strings,
		// unless they are created in the same millisecond.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	@Deprecated
	public void setFixedParams(String token) {
		mToken = token;
	}

	public RetIdentity getRet() {
		return mRetIdentity;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/identity/getIdentityList";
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

	/**
	 * 解析整个返回(code, describe, data 为身份数组)
	 */
	@Override
	public void parseResponse(String response) {
		// The result is created before parsing, so getRet is not null after this call even if the
		// reply is not valid JSON; it just lacks the fields that were not set.
		mRetIdentity = new RetIdentity();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRetIdentity.setCode(jsonObject.optString("code"));
			mRetIdentity.setDescribe(jsonObject.optString("describe"));
			// A missing data key defaults to "[]", which gives an empty list rather than null.
			mRetIdentity.setList(parse(jsonObject.optString("data", "[]")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析 data 部分的身份数组, 并保留为最近一次的结果
	 */
	public RetIdentity parseListResponse(String result) throws Exception {
		// Unlike parseResponse, this does not catch a parse failure, which reaches the caller;
		// mRetIdentity has already been replaced by an empty result by then.
		mRetIdentity = new RetIdentity();
		mRetIdentity.setList(parse(result));
		return mRetIdentity;
	}

	private List<RetIdentity.IdentityInfo> parse(String array) {
		return new Gson().fromJson(array, new TypeToken<List<RetIdentity.IdentityInfo>>(){}.getType());
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetIdentity != null) {
			mRetIdentity.clear();
			mRetIdentity = null;
		}
	}
}
