/*
 * Creates a payment for a rental order on the repair server from the order id and a price, then
 * exposes the payment number. After the request, parseResponseData turns the raw response into a
 * PayInfo that getRet returns.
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
 * 租车订单生成支付单, 结果为支付单号
 */
public class RentCarPayElement extends BaseElement {
	private final String TAG = "RentCarPay";
	private String mUrl;
	private String mAction;
	private String price;
	private String subId;

	public RentCarPayElement() {
		super();
		mAction = "Action.RentCarPay";
	}

	/**
	 * price is sent as the string it is given; no formatting or range check is applied here.
	 */
	public void setParams(String subId, String price) {
		this.subId = subId;
		this.price = price;
	}

	/**
	 * The raw response is used directly as payId, without JSON parsing. Each call replaces the
	 * previous PayInfo.
	 */
	public void parseResponseData(String response) {
		mRet = new PayInfo();
		mRet.payId = response;
	}

	public PayInfo getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/rentCar/payOrder";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("subId", subId));
		params.add(new BasicNameValuePair("price", price));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * Null until parseResponseData runs; clear does not reset it.
	 */
	private PayInfo mRet;

	/**
	 * 租车支付单
	 */
	public static class PayInfo {
		private String payId;

		public String getPayId() {
			return payId;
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
