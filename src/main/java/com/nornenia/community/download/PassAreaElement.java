/*
 * Requests the current user's pass areas from the identity server, sending only the token and stat
 * params. The reply is not parsed in this class and clear holds nothing, so the caller reads the
 * result elsewhere.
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
 * 我的通行区域: data 为通行认证记录(PassAuthenticationModle)数组
 */
public class PassAreaElement extends BaseElement {
	private final String TAG = "PassArea";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mAction;

	public PassAreaElement() {
		// The millisecond suffix makes the action string differ per instance.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	@Deprecated
	public void setFixedParams(String token) {
		mToken = token;
	}

	@Override
	public String getUrl() {
		// mUrl is only set here, so getUrl must run before generateParams for the log to show the
		// address.
		mUrl = ConfigUtils.SERVER_IDENTITY + "/pass/getMyPassArea";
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
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
