/*
 * Asks the login server for the latest identity verification state of the account behind the
 * cached token. generateParams sends that token plus statistic pairs, and the response is handled
 * outside this class.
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
 * 当前账号最新的身份认证状态
 */
public class GetLatestStateElement extends BaseElement {
	private final String TAG = "GetLatestState";
	private String mUrl;
	private String mAction;
	private String mToken;

	public GetLatestStateElement() {
		super();
		mAction = "Action.GetLatestState";
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_LOGIN + "/user/getLatestState";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		CacheUtils.addStatParams(params);

		// Logs the URL from the latest getUrl call, which is null if generateParams runs first.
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
