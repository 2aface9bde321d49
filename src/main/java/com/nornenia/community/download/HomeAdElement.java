/*
 * Fetches the ad list of one ad slot in a project from the home server and keeps the parsed
 * result. parseResponse reads a full reply and parseListResponse reads only a data array, and both
 * replace the result that getRet returns. The result stays held until clear drops it. A private
 * Gson helper parses the array for both paths.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetHomeAd;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 项目某个广告位(如 "ADP006" 办公服务首页)的广告列表
 */
public class HomeAdElement extends BaseElement {
	private final String TAG = "HomeAd";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mAction;
	private String projectId;
	private String adType;
	private RetHomeAd mRetHomeAd;

	public HomeAdElement() {
		super();
		mAction = "Action.HomeAd";
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	@Deprecated
	public void setFixedParams(String token) {
		mToken = token;
	}

	public void setParams(String projectId, String adType) {
		this.projectId = projectId;
		this.adType = adType;
	}

	public RetHomeAd getRet() {
		return mRetHomeAd;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/advertising/getAdvertisingList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", projectId));
		params.add(new BasicNameValuePair("adType", adType));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe, data 为广告数组)
	 */
	@Override
	public void parseResponse(String response) {
		// A new result is created before parsing, so a failed parse leaves a fresh result holding
		// only the fields read before the failure, never the previous result.
		mRetHomeAd = new RetHomeAd();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRetHomeAd.setCode(jsonObject.optString("code"));
			mRetHomeAd.setDescribe(jsonObject.optString("describe"));
			// A missing data key falls back to "[]", which gives an empty list.
			mRetHomeAd.setList(parse(jsonObject.optString("data", "[]")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析 data 部分的广告数组, 并保留为最近一次的结果
	 */
	public RetHomeAd parseListResponse(String result) throws Exception {
		mRetHomeAd = new RetHomeAd();
		List<RetHomeAd.AdvInfo> list = parse(result);
		// Gson returns null for a null or empty string, and the list is then left unset. A syntax
		// error propagates out as the declared exception.
		if (list != null) {
			mRetHomeAd.setList(list);
		}
		return mRetHomeAd;
	}

	private List<RetHomeAd.AdvInfo> parse(String array) {
		return new Gson().fromJson(array, new TypeToken<List<RetHomeAd.AdvInfo>>(){}.getType());
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetHomeAd != null) {
			mRetHomeAd.clear();
			// After clear, getRet returns null until the next parse.
			mRetHomeAd = null;
		}
	}
}
