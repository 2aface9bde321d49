/*
 * Asks the personal server for the payment result of a parking order, sending the token and the
 * order id given to setParams. The data part of the reply goes to parseResponseData, which wraps
 * it in a RetParkPayResult for getRet. clear releases that result.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.nornenia.community.data.RetParkPayResult;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询停车缴费订单的支付结果
 */
public class ParkPayResultElement extends BaseElement {
	private final String TAG = "ParkPayResult";
	private String mAction;
	private String mUrl;
	private String orderId;
	private RetParkPayResult mRetParkPayResult;

	public ParkPayResultElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public void setParams(String orderId) {
		this.orderId = orderId;
	}

	public RetParkPayResult getRet() {
		return mRetParkPayResult;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/parking/getParkingPayResult";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("orderId", orderId));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分; 空 data 或解析失败时 info 为 null
	 */
	public void parseResponseData(String response) {
		// The wrapper is created before parsing, so getRet is non-null after this call even when
		// the info inside is null.
		mRetParkPayResult = new RetParkPayResult();
		try {
			// Gson returns null for null or empty input, so an empty data part leaves info null
			// without an exception.
			mRetParkPayResult.setInfo(new Gson().fromJson(response, RetParkPayResult.ParkPayResult.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetParkPayResult != null) {
			mRetParkPayResult.clear();
			mRetParkPayResult = null;
		}
	}
}
