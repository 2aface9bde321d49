/*
 * Checks visitor parking for a planned visit time with the identity server. The caller passes the
 * time to setParams, and generateParams sends it as subscribeTime with the cached token and
 * statistic pairs. parseResponse leaves the data for the caller.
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
 * 查询到访时间的访客车位: data 为 "0" 有空车位, "1" 车位已满
 */
public class GetParkingElement extends BaseElement {
	private final String TAG = "GetParking";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mAction;
	private String time;

	public GetParkingElement() {
		// The millisecond timestamp keeps the action apart between instances made at different
		// times.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	@Deprecated
	public void setFixedParams(String token) {
		mToken = token;
	}

	public void setParams(String time) {
		this.time = time;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/invitation/getParkingStatus";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// The time string is sent as given with no format check here, and it is null if setParams
		// was not called.
		params.add(new BasicNameValuePair("subscribeTime", time));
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
