/*
 * Searches the companies of a project by keyword, one page at a time, and parses the returned
 * company array. setParams supplies the key, paging and project; setExtraParams optionally turns
 * on industry matching, otherwise searchIndustry stays "0". parseResponseData is called separately
 * by the caller on the data string.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.CompanySearchBean;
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
 * 按关键字分页搜索项目内的企业
 */
public class CompanySearchElement extends BaseElement {
	private final String TAG = "CompanySearch";
	private String mUrl;
	private String mAction;
	private String key;
	/**
	 * pageIndex and pageSize are 0 if setParams is never called, and are then sent as "0".
	 */
	private int pageIndex;
	private int pageSize;
	private String projectId;
	/** "1" 同时按行业匹配, "0" 只按企业名称 */
	private String searchIndustry = "0";

	public CompanySearchElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public void setParams(String key, int pageIndex, int pageSize, String projectId) {
		this.key = key;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.projectId = projectId;
	}

	public void setExtraParams(String searchIndustry) {
		// Stores the string unchanged; the boolean overload below is the one that maps to "1" or
		// "0".
		this.searchIndustry = searchIndustry;
	}

	public void setExtraParams(boolean searchIndustry) {
		// true becomes "1", false becomes "0".
		this.searchIndustry = searchIndustry ? "1" : "0";
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/identity/searchCompany";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("key", key));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("projectId", projectId));
		params.add(new BasicNameValuePair("searchIndustry", searchIndustry));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分的企业数组; 解析失败时为 null
	 */
	public List<CompanySearchBean> parseResponseData(String result) {
		try {
			// TypeToken carries the element type for Gson; an exception is printed and the method
			// returns null.
			return new Gson().fromJson(result, new TypeToken<List<CompanySearchBean>>(){}.getType());
		} catch (Exception e) {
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
