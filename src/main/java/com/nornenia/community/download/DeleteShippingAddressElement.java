/*
 * Deletes one shipping address by id, sending only the cached token and that id.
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
 * 删除一条收货地址
 */
public class DeleteShippingAddressElement extends BaseElement {
	private final String TAG = "DeleteShippingAddress";
	private String mUrl;
	private String mAction = "Action.DeleteShippingAddress";
	/**
	 * Defaults to "", so an unset id goes out as an empty value instead of null.
	 */
	private String id = "";

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/address/deleteAddress";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("id", id));
		// Logs mUrl as assigned by getUrl, plus the two parameters.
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
