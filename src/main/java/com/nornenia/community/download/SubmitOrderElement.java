/*
 * Submits an order list to obtain a payment order. setOrderList takes JSON text built by the
 * caller, and generateParams sends it with the cached token and project id. The class neither
 * builds nor checks the JSON, and it leaves the reply unparsed.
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
 * 提交订单(OrderCouponProductModel 数组的 json), 得到支付单
 */
public class SubmitOrderElement extends BaseElement {
	private final String TAG = "SubmitOrder";
	private String mUrl;
	private String mAction = "Action.SubmitOrder";
	/**
	 * Starts as "", so submitting without setOrderList sends an empty string rather than a JSON
	 * array.
	 */
	private String orderList = "";

	public void setOrderList(String orderList) {
		this.orderList = orderList;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/order/submitOrder";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("orderList", orderList));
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
