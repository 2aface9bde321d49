/*
 * Requests property service satisfaction figures for a project from the home server. The caller
 * passes the project id to setParams, and generateParams sends it with the cached token and
 * statistic pairs. The reply is handled outside this class.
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
 * 物业服务满意度 (安全、保洁、设备、服务, 各为百分数)
 */
public class HomeChartElement extends BaseElement {
	private final String TAG = "HomeChart";
	private String mUrl;
	private String mAction;
	private String projectId;
	private String mToken;

	public HomeChartElement() {
		super();
		mAction = "Action.HomeChart";
	}

	public void setParams(String projectId) {
		this.projectId = projectId;
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	public void setFixedParams(String mToken) {
		this.mToken = mToken;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/property/getHomeChart";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// Uses the id given to setParams rather than the cached project, so it is null if
		// setParams was not called.
		params.add(new BasicNameValuePair("projectId", projectId));
		CacheUtils.addStatParams(params);

		// Logs the URL from the most recent getUrl call.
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
