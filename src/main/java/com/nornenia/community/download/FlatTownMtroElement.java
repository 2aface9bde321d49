/*
 * Lists either the districts or the metro lines of a city for the flat search, depending on the
 * type value, and parses the returned data array into a RetFlatTownMtro. The caller sets type and
 * city with setParams, and generateParams sends them with the token from CacheUtils. The caller
 * then hands the data part of the reply to parseResponseData, and getRet returns the result until
 * clear.
 */
package com.nornenia.community.download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetFlatTownMtro;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 找房: 城市下的区县 (type 1) 或地铁线路 (type 2)
 */
public class FlatTownMtroElement extends BaseElement {
	private final String TAG = "FlatTownMtroElement";
	private String mUrl;
	/**
	 * The millisecond suffix makes actions of instances created at different moments differ.
	 */
	private String mAction = "Action.FlatTownMtroElement" + System.currentTimeMillis();
	private RetFlatTownMtro mRet;
	private String type;
	private String regionSort;

	public void setFixedParams(String token) {
		// 令牌由 CacheUtils 提供
	}

	/**
	 * @param type       1: 区县, 2: 地铁线路
	 * @param regionSort 城市名称
	 */
	public void setParams(String type, String regionSort) {
		// Both values are stored without checks and sent as strings; any that were never set go
		// out as null.
		this.type = type;
		this.regionSort = regionSort;
	}

	/**
	 * 解析结果的 data 部分 (JSON 数组)
	 */
	public void parseResponseData(String response) {
		mRet = new RetFlatTownMtro();
		// Empty or null input becomes "[]". Malformed JSON throws to the caller after mRet has
		// already been replaced, and a JSON null data leaves the result with a null list.
		List<RetFlatTownMtro.FlatTownMtroInfo> list = new Gson().fromJson(TextUtils.isEmpty(response) ? "[]" : response,
				new TypeToken<List<RetFlatTownMtro.FlatTownMtroInfo>>() {
				}.getType());
		mRet.setList(list);
	}

	public RetFlatTownMtro getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/flat/getTownMtroList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("regionSort", regionSort));
		CacheUtils.addStatParams(params);
		// Only the URL is logged, not the parameters.
		LogUtils.d(TAG, "request:" + mUrl);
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
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
