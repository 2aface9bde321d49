/*
 * Fetches the plates the current user has looked up before, sending only the token and stat
 * params. parseResponseData decodes the data part of the reply into a list of strings. That list
 * is returned to the caller and not kept, so clear has nothing to release.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 当前用户查询过的历史车牌, 最近的在前
 */
public class ParkUsedNumberElement extends BaseElement {
	private final String TAG = "ParkUsedNumber";
	private String mAction;
	private String mUrl;

	public ParkUsedNumberElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/parking/getUsedPlates";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析车牌数组; 解析失败时为 null
	 */
	public List<String> parseResponseData(String response) {
		try {
			// The TypeToken keeps the String element type. Null or empty input makes Gson return
			// null, and so does a parse error caught below.
			return new Gson().fromJson(response, new TypeToken<List<String>>(){}.getType());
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
