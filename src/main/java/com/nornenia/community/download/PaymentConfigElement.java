/*
 * Fetches the payment configuration for an order from the food server. setParams stores the pay
 * type and order id, which generateParams sends with the token. parseResponseData maps the data
 * part of the reply into a PaymentInfo and returns it without keeping it.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.PaymentInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 支付配置 (payType 0: 支付宝, 1: 微信), 配置内容加密
 */
public class PaymentConfigElement extends BaseElement {
	private final String TAG = "PaymentConfig";
	private String mUrl;
	private String mAction;
	private String payType;
	private String orderId;

	public PaymentConfigElement() {
		super();
		mAction = "Action.PaymentConfig";
	}

	public void setParams(int payType, String orderId) {
		// The int is stored as its decimal string, so 1 becomes "1", which is what the payType
		// parameter carries.
		this.payType = String.valueOf(payType);
		this.orderId = orderId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/pay/getPaymentConfig";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("payType", payType));
		params.add(new BasicNameValuePair("orderId", orderId));
		CacheUtils.addStatParams(params);

		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分; 无法解析时返回 null
	 */
	public PaymentInfo parseResponseData(String response) {
		try {
			// Null or empty input also yields null from Gson, so callers must check the result
			// either way.
			return new Gson().fromJson(response, PaymentInfo.class);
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
