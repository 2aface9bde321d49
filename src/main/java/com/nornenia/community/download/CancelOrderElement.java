/*
 * Cancels one visitor invitation by id. setParams stores the id, generateParams sends it with the
 * cached token and stat params, and parseResponse keeps the reply's code and describe in a
 * RetCancelOrder for getRet.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetCancelOrder;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 取消(删除)一条访客邀请
 */
public class CancelOrderElement extends BaseElement {
	private final String TAG = "CancelOrder";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mAction;
	private String id;
	private RetCancelOrder mRetCancelOrder;

	public CancelOrderElement() {
		// Appends the current millisecond count, so instances created in different milliseconds
		// get distinct action names: "Action.CancelOrder" followed by that number.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	@Deprecated
	public void setFixedParams(String token) {
		mToken = token;
	}

	public void setParams(String id) {
		this.id = id;
	}

	public RetCancelOrder getRet() {
		return mRetCancelOrder;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/invitation/cancelInvitation";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("id", id));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe)
	 */
	@Override
	public void parseResponse(String response) {
		// Created before parsing, so a reply that fails to parse still leaves a non-null result
		// with no code set.
		mRetCancelOrder = new RetCancelOrder();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRetCancelOrder.setCode(jsonObject.optString("code"));
			mRetCancelOrder.setDescribe(jsonObject.optString("describe"));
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
		// Drops the result, so getRet returns null until the next reply.
		mRetCancelOrder = null;
	}
}
