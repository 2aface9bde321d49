/*
 * Requests the stations of one metro line in a city for the flat search and parses the returned
 * data array into a RetFlatMetro. The caller names the city and the line with setParams, and
 * generateParams sends them with the token from CacheUtils. The caller passes the data part of the
 * reply to parseResponseData, and getRet then returns the result until clear.
 */
package com.nornenia.community.download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetFlatMetro;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 找房: 一条地铁线路的站点
 */
public class FlatMetroElement extends BaseElement {
	private final String TAG = "FlatMetroElement";
	private String mUrl;
	/**
	 * Suffixing the creation time in milliseconds gives instances made at different moments
	 * distinct actions.
	 */
	private String mAction = "Action.FlatMetroElement" + System.currentTimeMillis();
	private RetFlatMetro mRet;
	private String regionSort;
	private String regionSubsort;

	public void setFixedParams(String token) {
		// 令牌由 CacheUtils 提供
	}

	/**
	 * @param regionSort    城市名称
	 * @param regionSubsort 地铁线路名称
	 */
	public void setParams(String regionSort, String regionSubsort) {
		this.regionSort = regionSort;
		this.regionSubsort = regionSubsort;
	}

	/**
	 * 解析结果的 data 部分 (JSON 数组)
	 */
	public void parseResponseData(String response) {
		mRet = new RetFlatMetro();
		// Empty or null input is read as "[]". Malformed JSON escapes to the caller with mRet
		// already replaced by a result without a list, and a JSON null data sets a null list.
		List<RetFlatMetro.FlatMetroInfo> list = new Gson().fromJson(TextUtils.isEmpty(response) ? "[]" : response,
				new TypeToken<List<RetFlatMetro.FlatMetroInfo>>() {
				}.getType());
		mRet.setList(list);
	}

	public RetFlatMetro getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/flat/getMetroList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// Both values are sent as null when setParams was not called.
		params.add(new BasicNameValuePair("regionSort", regionSort));
		params.add(new BasicNameValuePair("regionSubsort", regionSubsort));
		CacheUtils.addStatParams(params);
		// Only the URL is logged; the parameters are not.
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
