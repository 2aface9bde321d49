/*
 * Asks the food server for WeChat Pay parameters for one payment. The caller sets the payment id
 * and subscribe name before generateParams, which sends them with the cached token and statistic
 * pairs. The returned parameters are read outside this class.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 向服务器请求微信支付参数
 */
public class GetWechatPayElement extends BaseElement {
	private final String TAG = "GetWechatPay";
	private String mUrl;
	private String mAction;
	private String payId;
	private String subscribeName;

	public GetWechatPayElement() {
		super();
		mAction = "Action.GetWechatPay";
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setSubscribeName(String subscribeName) {
		this.subscribeName = subscribeName;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/pay/getWechatPay";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("payId", payId));
		// Both payment fields are sent as set, and each is null when its setter was not called.
		params.add(new BasicNameValuePair("subscribeName", subscribeName));
		CacheUtils.addStatParams(params);

		// Logs every pair, token included, with the URL from the latest getUrl call.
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
