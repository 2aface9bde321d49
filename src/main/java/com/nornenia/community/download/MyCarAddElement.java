/*
 * Builds the request that adds a car to the user's list. It sends the cached token, the province
 * short code and the plate number, plus the stat params; the reply is not parsed.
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
 * 添加我的车辆: 省份简称和车牌号
 */
public class MyCarAddElement extends BaseElement {
	private final String TAG = "MyCarAdd";
	private String mAction;
	private String mUrl;
	private String carCode;
	private String carNo;

	public MyCarAddElement() {
		// The millisecond timestamp gives instances created at different times different action
		// strings.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * Values go out unchanged, and any that are null are sent as empty strings by HttpDownload.
	 */
	public void setParams(String carCode, String carNo) {
		this.carCode = carCode;
		this.carNo = carNo;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/car/addMyCar";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("carCode", carCode));
		params.add(new BasicNameValuePair("carNo", carNo));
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
