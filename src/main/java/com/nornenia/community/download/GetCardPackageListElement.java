/*
 * Requests from the home server how the member card package should be opened for the cached user
 * token and project. Both values are read from CacheUtils when generateParams runs, and statistic
 * pairs are appended. The reply is left to the caller because parseResponse and clear do nothing.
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
 * 会员卡包的跳转类型 (只有一种卡、多种卡或已绑定)
 */
public class GetCardPackageListElement extends BaseElement {
	private final String TAG = "GetCardPackageList";
	private String mUrl;
	private String mAction;

	public GetCardPackageListElement() {
		super();
		// The action string is fixed, so every instance reports the same one.
		mAction = "Action.GetCardPackageList";
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/cardPackage/getCardPackageList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		CacheUtils.addStatParams(params);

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
