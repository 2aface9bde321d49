/*
 * Lists the current user's shipping addresses. generateParams sends only the cached token and user
 * id, and getUrl points at the food server's address list. It has no setters, adds no stat params
 * and keeps no parsed result.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收货地址列表
 */
public class ShippingAddressElement extends BaseElement {
	private final String TAG = "ShippingAddress";
	private String mUrl;
	private String mAction = "Action.ShippingAddress";


	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/address/getShippingAddressList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("userId", CacheUtils.getUserId()));
		// mUrl is filled only by getUrl, so getUrl must run before this for the log to show the
		// URL.
		LogUtils.i(TAG, mUrl, params);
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
	}
}
