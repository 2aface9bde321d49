/*
 * Builds the request that cancels the logged-in account. It sends only the cached token and the
 * stat params, ignores the reply and keeps no result.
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
 * 注销账号: 注销当前登录的账号 (以 token 确定), 成功时没有数据
 */
public class LogoutElement extends BaseElement {
	private final String TAG = "Logout";
	private String mUrl;
	private String mAction;

	public LogoutElement() {
		super();
		mAction = "Action.Logout";
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/user/logoutAccount";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The token is read when params are generated, so a request built after the cache changes
		// uses the new token.
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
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
