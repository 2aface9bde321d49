/*
 * Describes one recommendation request for the request queue. getUrl builds the endpoint from the
 * server root, and generateParams sends the cached token, the project id and the type given to
 * setType. The caller parses the body with parseResponseData, since parseResponse does nothing.
 */
package com.nornenia.community.supero.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.supero.data.ServiceRecommendInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 推荐的商家和商品 (type 1: 个人服务, 2: 企业服务)
 */
public class ServiceRecommendElement extends BaseElement {
	private final String TAG = "ServiceRecommend";
	private String mUrl;
	private String mAction;
	private String type;

	public ServiceRecommendElement() {
		super();
		mAction = "Action.ServiceRecommend";
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getUrl() {
		// The URL is rebuilt on every call and kept in mUrl, which generateParams only logs. If
		// generateParams runs before getUrl, the log shows null.
		mUrl = ConfigUtils.SERVER_HOME + "/recommend/getServiceRecommend";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		// The type is sent as it stands, so without an earlier setType the value is null.
		params.add(new BasicNameValuePair("type", type));
		CacheUtils.addStatParams(params);

		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分; 无法解析时返回 null
	 */
	public ServiceRecommendInfo parseResponseData(String response) {
		try {
			// Any parse failure lands in the catch, so callers must check the result for null.
			return new Gson().fromJson(response, ServiceRecommendInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
