/*
 * Builds the paged contact-and-address list request for the food server. Setters fill the token,
 * user and page fields, getUrl stores and returns the endpoint, and generateParams turns the
 * fields into form pairs. The response is not parsed here and clear holds nothing, so the caller
 * reads the result elsewhere.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;

/**
 * 下单用的联系人和地址, 分页
 */
public class GetAddressListElement extends BaseElement {
	private final String TAG = "GetAddressList";
	private String mUrl;
	private String mAction = "Action.GetAddressList";
	private String mToken;
	private String userId = "";
	/**
	 * The page fields stay strings and are sent unchanged as pageIndex and pageSize, so the
	 * defaults request page "1" with 20 rows.
	 */
	private String pageNo = "1";
	private String pageSize = "20";

	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/address/getAddressList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null or empty token from setmToken falls back to the cached login token, so a caller
		// sets one only to override it.
		params.add(new BasicNameValuePair("token", TextUtils.isEmpty(mToken) ? CacheUtils.getToken() : mToken));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("pageIndex", pageNo));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		// Logs the URL stored by the last getUrl call, which is null if getUrl has not run yet.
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
