/*
 * Sends a shop or site booking for one house and keeps the booking ID that the server returns.
 * setParams fills every form value before the parameters are built. parseResponseData stores the
 * data part of the reply so that getSubscribeId can read it, and clear resets that ID to null.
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
 * 预约商铺或场地: 联系人、电话, 场地填起止时间和用途, 商铺填经营用途和租期
 */
public class HouseSubmitBookElement extends BaseElement {
	private final String TAG = "HouseSubmitBook";
	private String mUrl;
	private String mAction;
	private String houseId;
	private String contactTel;
	private String contactName;
	private String startTime;
	private String endTime;
	private String purpose;
	private String tenancy;
	/** 服务端返回的预约ID */
	private String subscribeId;

	public HouseSubmitBookElement() {
		super();
		mAction = "Action.HouseSubmitBook";
	}

	/**
	 * Each argument is stored as given and sent under the key of the same name. Nothing is checked
	 * here, so empty or null values go into the request unchanged.
	 */
	public void setParams(String houseId, String contactTel, String contactName, String startTime,
			String endTime, String purpose, String tenancy) {
		this.houseId = houseId;
		this.contactTel = contactTel;
		this.contactName = contactName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.purpose = purpose;
		this.tenancy = tenancy;
	}

	public String getSubscribeId() {
		return subscribeId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/house/submitBook";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("houseId", houseId));
		params.add(new BasicNameValuePair("contactTel", contactTel));
		params.add(new BasicNameValuePair("contactName", contactName));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("purpose", purpose));
		// All seven values are sent for both booking kinds. The ones that do not apply to the
		// booked kind still appear as keys with whatever value was stored.
		params.add(new BasicNameValuePair("tenancy", tenancy));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * data 部分为新预约的ID
	 */
	public void parseResponseData(String data) {
		// The data string is stored as the ID with no parsing. An empty or null data part becomes
		// the stored ID as it is.
		subscribeId = data;
		LogUtils.i(TAG, "subscribeId:" + subscribeId);
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		// Resetting the ID stops a reused element from reporting the previous booking's ID.
		subscribeId = null;
	}
}
