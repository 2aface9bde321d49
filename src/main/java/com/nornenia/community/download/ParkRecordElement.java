/*
 * Looks up parking orders for a plate on the personal server. setParams stores the parking lot id
 * and the plate, which generateParams sends with the token. parseResponseData maps the data part
 * of the reply with Gson into RetParkRecord info. That result is kept for getRet until clear
 * releases it.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.nornenia.community.data.RetParkRecord;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按车牌查询停车订单; parkingId 为空时查所有停车场
 */
public class ParkRecordElement extends BaseElement {
	private final String TAG = "ParkRecord";
	private String mAction;
	private String mUrl;
	private String parkingId;
	private String plate;
	private RetParkRecord mRetParkRecord;

	public ParkRecordElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public void setParams(String parkingId, String plate) {
		this.parkingId = parkingId;
		this.plate = plate;
	}

	public RetParkRecord getRet() {
		return mRetParkRecord;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/parking/getParkingRecord";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("parkingId", parkingId));
		params.add(new BasicNameValuePair("plate", plate));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分; 没有订单(空 data)或解析失败时 info 为 null
	 */
	public void parseResponseData(String response) {
		// A new wrapper replaces the last one before parsing, so an old record never survives a
		// new call and getRet is non-null afterwards.
		mRetParkRecord = new RetParkRecord();
		try {
			mRetParkRecord.setInfo(new Gson().fromJson(response, RetParkRecord.ParkRecordInfo.class));
		} catch (Exception e) {
			// On malformed JSON the exception is only printed, and info stays null.
			e.printStackTrace();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetParkRecord != null) {
			mRetParkRecord.clear();
			mRetParkRecord = null;
		}
	}
}
