/*
 * Builds the request that deletes one of the user's cars by its id. It sends the cached token, the
 * id and the stat params, and nothing is parsed or stored.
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
 * 删除我的车辆
 */
public class MyCarDeleteElement extends BaseElement {
	private final String TAG = "MyCarDelete";
	private String mAction;
	private String mUrl;
	private String id;

	/**
	 * The millisecond timestamp gives instances created at different times different action
	 * strings.
	 */
	public MyCarDeleteElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * Must be set before the request is built, because generateParams reads the id at that time.
	 */
	public void setParams(String id) {
		this.id = id;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/car/deleteMyCar";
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
