/*
 * Describes the paged request for the current user's orders and converts the data array of the
 * reply into OrderBean objects. OrderActivity sets the page index and size before each request.
 * parseResponseData builds a new list on every call, so the element itself holds no result.
 */
package com.nornenia.community.ework2.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.ework2.data.OrderBean;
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
 * 当前用户的办公空间订单, 按页取, 新的在前
 */
public class OrderListElement extends BaseElement {
	private final String TAG = "OrderList";
	private String mUrl;
	private String mAction;
	/**
	 * The defaults ask for the first page of ten. OrderActivity overwrites both before each
	 * request.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;

	public OrderListElement() {
		super();
		mAction = "Action.Ework2OrderList";
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/house/getMyOrderList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分的订单数组; 解析失败时为 null
	 */
	public List<OrderBean> parseResponseData(String data) {
		try {
			// The anonymous TypeToken subclass keeps the element type, so Gson builds OrderBean
			// objects instead of generic maps. Empty input gives null, and malformed JSON also
			// gives null through the catch.
			return new Gson().fromJson(data, new TypeToken<List<OrderBean>>(){}.getType());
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
