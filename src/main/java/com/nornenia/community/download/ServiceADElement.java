/*
 * Fetches service advertisement slots for a project. setParams supplies projectId and the type
 * code, and generateParams sends them with the cached token and stat params. parseResponse stores
 * nothing, so callers decode the body through parseResponseData, which returns a ServiceADInfo
 * instead of keeping it on the instance.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.ServiceADInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 服务广告位 (type 1: 首页/员工服务, 2: 企业服务)
 */
public class ServiceADElement extends BaseElement {
	private final String TAG = "ServiceAD";
	private String mUrl;
	private String mAction;
	private String projectId;
	private String type;

	public ServiceADElement() {
		super();
		mAction = "Action.ServiceAD";
	}

	/**
	 * type is passed through as text; the class comment lists 1 and 2, but nothing here limits it
	 * to those values.
	 */
	public void setParams(String projectId, String type) {
		this.projectId = projectId;
		this.type = type;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/advertisement/getServiceAD";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", projectId));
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
	public ServiceADInfo parseResponseData(String response) {
		try {
			// Gson binds the given text straight to ServiceADInfo, with no unwrapping of an outer
			// envelope. The catch covers every exception, including malformed JSON, and only
			// prints its stack trace before the null return.
			return new Gson().fromJson(response, ServiceADInfo.class);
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
