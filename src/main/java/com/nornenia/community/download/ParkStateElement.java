/*
 * Fetches the parking space state of a project from the personal server, using the token and the
 * project id from setParams. Callers pass the data part of the reply to parseResponseData, which
 * decodes the whole RetParkState with Gson. getRet returns that state and clear releases it.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.nornenia.community.data.RetParkState;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 项目停车场的车位状态
 */
public class ParkStateElement extends BaseElement {
	private final String TAG = "ParkState";
	private String mAction;
	private String mUrl;
	private String projectId;
	private RetParkState mRetParkState;

	public ParkStateElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public void setParams(String projectId) {
		this.projectId = projectId;
	}

	public RetParkState getRet() {
		return mRetParkState;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/parking/getParkingState";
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
	 * 解析 data 部分; 解析失败时状态为 null
	 */
	public void parseResponseData(String response) {
		// Reset before parsing so a failed decode cannot leave the previous state behind.
		mRetParkState = null;
		try {
			mRetParkState = new Gson().fromJson(response, RetParkState.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null or empty input and bad JSON all end here with an empty RetParkState, so getRet is
		// non-null after this call.
		if (mRetParkState == null) {
			mRetParkState = new RetParkState();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetParkState != null) {
			mRetParkState.clear();
			mRetParkState = null;
		}
	}
}
