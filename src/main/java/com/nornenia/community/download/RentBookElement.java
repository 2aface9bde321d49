/*
 * Books a rental car on the repair server and exposes the order number that comes back. The caller
 * sets the car and the insurance choice and sends the request. The caller then passes the raw
 * response to parseResponseData, after which getRet returns a BookInfo holding the order id. clear
 * drops that result.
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
 * 租车下单, 结果为订单号
 */
public class RentBookElement extends BaseElement {
	private final String TAG = "RentBookElement";
	private String mUrl;
	private String mAction = "Action.RentBookElement";
	private String carId;
	private String insurance;
	private BookInfo mRet;

	/**
	 * @param carId     车辆
	 * @param insurance 是否购买司乘险: "1" 是, "0" 否
	 */
	public void setParams(String carId, String insurance) {
		this.carId = carId;
		this.insurance = insurance;
	}

	/**
	 * The whole response string becomes the order id without any JSON parsing, so it must already
	 * be the bare order number. Each call replaces the earlier result.
	 */
	public void parseResponseData(String response) {
		mRet = new BookInfo();
		mRet.orderId = response;
	}

	/**
	 * Returns null until parseResponseData has run, and again after clear.
	 */
	public BookInfo getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/rentCar/bookCar";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("carId", carId));
		params.add(new BasicNameValuePair("insurance", insurance));
		CacheUtils.addStatParams(params);
		// Only the URL is logged here, not the parameters.
		LogUtils.d(TAG, "request:" + mUrl);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 租车订单
	 */
	public static class BookInfo {
		private String orderId;

		public String getOrderId() {
			return orderId;
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		mRet = null;
	}
}
