/*
 * Describes the request for one house's detail: its URL, its form parameters and the action key
 * that tags it. The caller sets the house ID and the ordered date through setParams before the
 * parameters are built. parseResponse and clear keep no state, so one instance can be reused for
 * several houses by calling setParams again.
 */
package com.nornenia.community.ework2.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 一个房源的详情; 工位带上预订日期, 返回该日剩余的数量
 */
public class HouseDetailElement extends BaseElement {
	private final String TAG = "HouseDetail";
	private String mUrl;
	private String mAction;
	private String houseId;
	private String orderedTime;

	public HouseDetailElement() {
		super();
		mAction = "Action.HouseDetail";
	}

	public void setParams(String houseId, String orderedTime) {
		this.houseId = houseId;
		this.orderedTime = orderedTime;
	}

	@Override
	public String getUrl() {
		// getUrl also stores the URL in mUrl, which generateParams logs. If generateParams runs
		// before getUrl, the log shows a null URL.
		mUrl = ConfigUtils.SERVER_HOME + "/house/getHouseDetail";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("houseId", houseId));
		// If setParams was never called, houseId and orderedTime go into the pairs as null values.
		params.add(new BasicNameValuePair("orderedTime", orderedTime));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 结果由 GsonRequest 直接转成房源对象
	 */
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
