/*
 * Requests the list of cities offered by the flat search and parses the returned data array into a
 * RetFlatCity. The request carries only the token from CacheUtils plus the statistics parameters.
 * The caller passes the data part of the reply to parseResponseData, and getRet then returns that
 * result until clear.
 */
package com.nornenia.community.download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetFlatCity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 找房: 可选的城市
 */
public class FlatCityElement extends BaseElement {
	private final String TAG = "FlatCityElement";
	private String mUrl;
	/**
	 * The action carries the creation time in milliseconds, so instances made at different moments
	 * have distinct actions.
	 */
	private String mAction = "Action.FlatCityElement" + System.currentTimeMillis();
	private RetFlatCity mRet;

	public void setFixedParams(String token) {
		// 令牌由 CacheUtils 提供
	}

	/**
	 * 解析结果的 data 部分 (JSON 数组)
	 */
	public void parseResponseData(String response) {
		mRet = new RetFlatCity();
		// Empty or null input is parsed as "[]", giving an empty list. Malformed JSON is not
		// caught here: Gson's exception reaches the caller, and mRet keeps the new object on which
		// setList was never called.
		List<RetFlatCity.FlatCityInfo> list = new Gson().fromJson(TextUtils.isEmpty(response) ? "[]" : response,
				new TypeToken<List<RetFlatCity.FlatCityInfo>>() {
				}.getType());
		mRet.setList(list);
	}

	public RetFlatCity getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/flat/getCityList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));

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
