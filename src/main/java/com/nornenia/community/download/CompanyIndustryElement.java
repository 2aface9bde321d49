/*
 * Fetches the industry list of the current project and turns the data part of the reply into
 * CompanyIndustryBean objects. The request needs no input from the caller, since the token and
 * project id both come from the cache. Parsing is split into parseResponseData, which the caller
 * invokes with the data string.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.CompanyIndustryBean;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 企业行业分类列表(公司搜索的行业页)
 */
public class CompanyIndustryElement extends BaseElement {
	private final String TAG = "CompanyIndustry";
	private String mUrl;
	private String mAction;

	public CompanyIndustryElement() {
		// Action carries the creation time, so it differs between instances made in different
		// milliseconds.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/identity/getIndustryList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分的行业数组; 解析失败时为 null
	 */
	public List<CompanyIndustryBean> parseResponseData(String result) {
		try {
			// The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
			// build a List of CompanyIndustryBean instead of raw maps; Gson itself also returns
			// null for null or empty input.
			return new Gson().fromJson(result, new TypeToken<List<CompanyIndustryBean>>(){}.getType());
		} catch (Exception e) {
			// Any parse exception is printed and swallowed, which leads to the null return below.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
