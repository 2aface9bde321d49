/*
 * Adds or edits a residential delivery address. Setters fill the contact details and the province,
 * city and district name and code pairs. generateParams sends them with the cached token to the
 * food server's saveFamilyAddress endpoint. operationType chooses add or edit, and id identifies
 * the record when editing. Unlike the company form, no project id or stat params are sent, and the
 * reply is not parsed.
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
 * 新增(operationType 0)或修改(1)住宅收货地址
 */
public class ShippingFamilyAddressElement extends BaseElement {
	private final String TAG = "ShippingFamilyAddress";
	private String mUrl;
	private String mAction = "Action.ShippingFamilyAddress";
	/**
	 * Left at 0 unless set, so an unset type is sent as "0", the add case.
	 */
	private int operationType;
	/**
	 * Every text field starts as "", so any field the caller skips is sent as an empty string
	 * instead of null.
	 */
	private String id = "";
	private String userPhone = "";
	private String userName = "";
	/**
	 * Each region level is sent as a separate name and code, and nothing here checks that a name
	 * matches its code.
	 */
	private String procName = "";
	private String procCode = "";
	private String cityName = "";
	private String cityCode = "";
	private String districtName = "";
	private String districtCode = "";
	/**
	 * shortAddr and addr go out as two independent values; neither is derived from the other here.
	 */
	private String shortAddr = "";
	private String addr = "";

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setProcName(String procName) {
		this.procName = procName;
	}

	public void setProcCode(String procCode) {
		this.procCode = procCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public void setShortAddr(String shortAddr) {
		this.shortAddr = shortAddr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/address/saveFamilyAddress";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("operationType", String.valueOf(operationType)));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("userPhone", userPhone));
		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("procName", procName));
		params.add(new BasicNameValuePair("procCode", procCode));
		params.add(new BasicNameValuePair("cityName", cityName));
		params.add(new BasicNameValuePair("cityCode", cityCode));
		params.add(new BasicNameValuePair("districtName", districtName));
		params.add(new BasicNameValuePair("districtCode", districtCode));
		params.add(new BasicNameValuePair("shortAddr", shortAddr));
		params.add(new BasicNameValuePair("addr", addr));
		// mUrl is set only in getUrl, so the logged URL is null unless getUrl ran first.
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
