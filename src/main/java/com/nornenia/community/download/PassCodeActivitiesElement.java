/*
 * Requests the theme activities shown on the pass code page from the identity server.
 * generateParams takes both the token and the project id from CacheUtils, so nothing needs to be
 * set beforehand. No parsing or cleanup is done here.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 通行码页的主题活动(结果的 data 部分为 PassCodeActivitiesBean)
 */
public class PassCodeActivitiesElement extends BaseElement {
	private final String TAG = "PassCodeActivities";
	private String mUrl;
	private String mAction;

	public PassCodeActivitiesElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/pass/getThemeActivities";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// The project id is read from the cache at call time, so a project switch made before
		// sending is picked up.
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
