/*
 * Request description for uploading the current pass code. setParams stores the code,
 * generateParams sends it with the cached token and the stat fields, and the response is only
 * logged.
 */
package com.nornenia.community.passphrase;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 把当前的通行码上报服务器, 门禁据此校验二维码
 */
public class PassCodeRefreshElement extends BaseElement {
	private final String TAG = "PassCodeRefresh";
	private String mUrl;
	private String mAction;
	private String passCode;

	public PassCodeRefreshElement() {
		// The action string includes the creation time in milliseconds, so elements created at
		// different times get different actions.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public void setParams(String passCode) {
		this.passCode = passCode;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/pass/refreshPassCode";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("passCode", passCode));
		CacheUtils.addStatParams(params);
		// mUrl is set only inside getUrl, so this log shows the URL only if getUrl ran first.
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 上报成功(结果的 data 部分无内容)
	 */
	@Override
	public void parseResponse(String response) {
		LogUtils.d(TAG, "pass code refreshed");
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
