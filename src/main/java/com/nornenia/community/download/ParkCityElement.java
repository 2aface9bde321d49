/*
 * Requests the licence plate prefix of the city a project is in, sending the token and the project
 * id given to setParams. parseResponse does not handle the reply. Callers pass the data part to
 * parseResponseData, which returns it as a trimmed string.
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
 * 项目所在城市的车牌头, 如 "沪A"
 */
public class ParkCityElement extends BaseElement {
	private final String TAG = "ParkCity";
	private String mAction;
	private String mUrl;
	private String projectId;

	public ParkCityElement() {
		// The millisecond suffix gives each instance a separate action string.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public void setParams(String projectId) {
		this.projectId = projectId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/parking/getParkingCity";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", projectId));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * data 即车牌头; 没有时为 ""
	 */
	public String parseResponseData(String response) {
		// Surrounding whitespace is dropped, so " 沪A " becomes "沪A", and null becomes "".
		return response == null ? "" : response.trim();
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
