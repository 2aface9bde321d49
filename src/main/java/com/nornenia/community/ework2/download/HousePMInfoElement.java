/*
 * Describes the request for the current project's info. It sends only the token and project ID
 * from CacheUtils plus the common stat parameters. parseResponseData returns the parsed
 * HousePMBean instead of storing it, so the element keeps no result and clear has nothing to
 * reset.
 */
package com.nornenia.community.ework2.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.ework2.data.HousePMBean;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 当前项目的名称、地址、服务电话和 PM2.5
 */
public class HousePMInfoElement extends BaseElement {
	private final String TAG = "HousePMInfo";
	private String mUrl;
	private String mAction;

	public HousePMInfoElement() {
		super();
		mAction = "Action.HousePMInfo";
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/house/getProjectPMInfo";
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

	/**
	 * 解析 data 部分; 为空或解析失败时为 null
	 */
	public HousePMBean parseResponseData(String data) {
		try {
			// Gson maps the keys projectName, address, tel and pmvalue to the fields of the same
			// names. Keys absent from the data leave those fields null, and unknown keys are
			// ignored.
			return new Gson().fromJson(data, HousePMBean.class);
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
