/*
 * Requests the hotel room kind list of the cached project from the home server, sending the cached
 * token, the project id and statistic pairs. The reply is not parsed here.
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
 * 获取酒店房型列表: data 为 RoomKindBean 数组
 */
public class GetHotelKindListElement extends BaseElement {
	private final String TAG = "GetHotelKindListElement";
	private String mUrl;
	private String mAction;

	public GetHotelKindListElement() {
		// The creation time in milliseconds is appended, so elements made at different moments
		// report different actions, unlike siblings with a fixed action string.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/hotel/getRoomKindList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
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
