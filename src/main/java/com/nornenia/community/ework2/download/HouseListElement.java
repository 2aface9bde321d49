/*
 * Builds the paged house list request for the current project and turns the reply into a
 * RetHouseList kept in mRet. Callers set the rank, the date and the page before the request runs.
 * They then pass either the whole reply to parseResponse or only the data array to
 * parseResponseData, and read the result through getRet. clear empties that result and drops it,
 * so getRet returns null until the next parse.
 */
package com.nornenia.community.ework2.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.ework2.data.HouseBean;
import com.nornenia.community.ework2.data.RetHouseList;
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
 * 当前项目的房源列表, 按类别分页: houseRank "3" 工位(需预订日期 orderedTime), "4" 场地, "5" 商铺
 */
public class HouseListElement extends BaseElement {
	private final String TAG = "HouseList";
	private String mUrl;
	private String mAction;
	private String houseRank;
	private String orderedTime;
	/**
	 * Pages start at 1, and a page defaults to 10 items. Both values are sent as decimal strings,
	 * so pageIndex 2 with pageSize 10 sends "2" and "10".
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private RetHouseList mRet;

	public HouseListElement() {
		super();
		mAction = "Action.HouseList";
	}

	public void setParams(String houseRank, String orderedTime) {
		this.houseRank = houseRank;
		this.orderedTime = orderedTime;
	}

	public void setHouseRank(String houseRank) {
		this.houseRank = houseRank;
	}

	/**
	 * 预订日期, 如 "2024-03-05"
	 */
	public void setOrderedTime(String orderedTime) {
		this.orderedTime = orderedTime;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public RetHouseList getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/house/getHouseList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("houseRank", houseRank));
		// orderedTime is sent for every rank and is null if nobody set it.
		params.add(new BasicNameValuePair("orderedTime", orderedTime));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe, data 为房源数组)
	 */
	@Override
	public void parseResponse(String response) {
		// A fresh result replaces the previous one, so the code, describe and list always come
		// from the same reply. If the reply is not valid JSON, mRet stays a new RetHouseList with
		// its initial empty list.
		mRet = new RetHouseList();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRet.setCode(jsonObject.optString("code"));
			mRet.setDescribe(jsonObject.optString("describe"));
			// When the data key is missing, the fallback "[]" makes Gson produce an empty list
			// rather than null.
			parseResponseData(jsonObject.optString("data", "[]"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析 data 部分的房源数组; 解析失败时列表为 null
	 */
	public void parseResponseData(String data) {
		// This creates the result when the method is called directly without parseResponse, so
		// getRet is non-null after either entry point.
		if (mRet == null) {
			mRet = new RetHouseList();
		}
		try {
			List<HouseBean> list = new Gson().fromJson(data, new TypeToken<List<HouseBean>>(){}.getType());
			mRet.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
			mRet.setList(null);
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		// Emptying the list in place also empties any list obtained earlier from
		// getRet().getList().
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
