/*
 * Reads the parking lot information of a project from the personal server, sending the token and
 * the project id from setParams. parseResponseData maps the data part of the reply with Gson into
 * the info of a new RetParking. getRet returns that object until clear releases it.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.nornenia.community.data.RetParking;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 项目的停车场信息
 */
public class ParkingElement extends BaseElement {
	private final String TAG = "Parking";
	private String mAction;
	private String mUrl;
	private String projectId;
	private RetParking mRetParking;

	public ParkingElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public void setParams(String projectId) {
		this.projectId = projectId;
	}

	public RetParking getRet() {
		return mRetParking;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/parking/getParking";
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
	 * 解析 data 部分; 没有停车场(空 data)或解析失败时 info 为 null
	 */
	public void parseResponseData(String response) {
		// The wrapper exists before parsing, so getRet is non-null after this call even when the
		// info is null.
		mRetParking = new RetParking();
		try {
			// Null or empty data gives null info without an exception. Malformed JSON is printed
			// by the catch and also leaves info null.
			mRetParking.setInfo(new Gson().fromJson(response, RetParking.ParkInfo.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetParking != null) {
			mRetParking.clear();
			mRetParking = null;
		}
	}
}
