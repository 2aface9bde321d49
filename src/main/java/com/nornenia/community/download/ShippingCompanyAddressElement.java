/*
 * Adds or edits a company delivery address inside the current project. Setters fill the form
 * fields, and generateParams sends them with the cached token and project id; the reply is left
 * unparsed. operationType selects add or edit, and id names the record being edited.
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
 * 新增(operationType 0)或修改(1)公司收货地址(当前园区内)
 */
public class ShippingCompanyAddressElement extends BaseElement {
	private final String TAG = "ShippingCompanyAddress";
	private String mUrl;
	private String mAction = "Action.ShippingCompanyAddress";
	/**
	 * Defaults to 0, so a request built without setOperationType is sent as an add.
	 */
	private int operationType;
	/**
	 * These fields start as empty strings, so any setter that is not called sends "" rather than
	 * null.
	 */
	private String id = "";
	private String userPhone = "";
	private String userName = "";
	private String shortAddr = "";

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

	public void setShortAddr(String shortAddr) {
		this.shortAddr = shortAddr;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/address/saveCompanyAddress";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// The int is sent as its decimal text; for example 1 becomes "1" for an edit.
		params.add(new BasicNameValuePair("operationType", String.valueOf(operationType)));
		params.add(new BasicNameValuePair("id", id));
		// projectId has no setter here; it is always taken from CacheUtils when the params are
		// built.
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("userPhone", userPhone));
		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("shortAddr", shortAddr));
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
