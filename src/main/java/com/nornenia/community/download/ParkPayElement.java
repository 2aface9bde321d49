/*
 * Creates a parking fee payment on the personal server. setParams stores nine order values, which
 * generateParams sends in the same order after the cached token. parseResponse does nothing.
 * Callers hand the data part to parseResponseData, which maps it with Gson into the RetParkPay
 * that getRet returns until clear releases it.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.nornenia.community.data.RetParkPay;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 停车缴费下单, 得到支付id、订单号和实付金额
 */
public class ParkPayElement extends BaseElement {
	private final String TAG = "ParkPay";
	private String mAction;
	private String mUrl;
	private String parkingId;
	private String plate;
	/**
	 * Amounts and dates are held as strings and passed to the server unchanged, with no formatting
	 * or checks here.
	 */
	private String fee;
	private String subject;
	private String desc;
	private String orderID;
	private String parkingAddress;
	private String startDate;
	private String endDate;
	private RetParkPay mRetParkPay;

	public ParkPayElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public void setParams(String parkingId, String plate, String fee, String subject, String desc,
			String orderID, String parkingAddress, String startDate, String endDate) {
		this.parkingId = parkingId;
		this.plate = plate;
		this.fee = fee;
		this.subject = subject;
		this.desc = desc;
		this.orderID = orderID;
		this.parkingAddress = parkingAddress;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public RetParkPay getRet() {
		return mRetParkPay;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/parking/createParkingPay";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("parkingId", parkingId));
		params.add(new BasicNameValuePair("plate", plate));
		params.add(new BasicNameValuePair("fee", fee));
		params.add(new BasicNameValuePair("subject", subject));
		params.add(new BasicNameValuePair("desc", desc));
		params.add(new BasicNameValuePair("orderID", orderID));
		params.add(new BasicNameValuePair("parkingAddress", parkingAddress));
		params.add(new BasicNameValuePair("startDate", startDate));
		params.add(new BasicNameValuePair("endDate", endDate));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分; 解析失败时各项为 null
	 */
	public void parseResponseData(String response) {
		// Clearing first means a failed parse cannot leave the previous order's result in place.
		mRetParkPay = null;
		try {
			mRetParkPay = new Gson().fromJson(response, RetParkPay.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Gson yields null for null or empty input, and the catch leaves null on bad JSON. Either
		// way an empty RetParkPay is put in, so getRet is non-null after this call.
		if (mRetParkPay == null) {
			mRetParkPay = new RetParkPay();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		// Dropping the reference makes getRet return null until the next parse.
		if (mRetParkPay != null) {
			mRetParkPay.clear();
			mRetParkPay = null;
		}
	}
}
