/*
 * Saves a new order contact and address: name, phone and address text from setParams, sent with
 * the cached token. No statistics fields are added.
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
 * 新增下单用的联系人和地址
 */
public class EditOrderAddressElement extends BaseElement {
	private final String TAG = "EditOrderAddress";
	private String mUrl;
	private String mAction = "Action.EditOrderAddress";
	/**
	 * All three start as "", so an instance without setParams sends empty values; setParams can
	 * still store null.
	 */
	private String userName = "";
	private String userPhone = "";
	private String addr = "";

	public void setParams(String userName, String userPhone, String addr) {
		this.userName = userName;
		this.userPhone = userPhone;
		this.addr = addr;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/address/saveOrderAddress";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("userPhone", userPhone));
		params.add(new BasicNameValuePair("addr", addr));
		// Logs mUrl, set only by getUrl, with the parameter list.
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
