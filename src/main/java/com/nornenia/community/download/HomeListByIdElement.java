/*
 * Refreshes chosen home feed entries from the home server. The caller passes a JSON string of
 * entries to setParams, and generateParams sends it whole as ids with the cached token and
 * statistic pairs. The reply is read outside this class.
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
 * 按ID刷新首页动态 (参数为 [{id, templetType}] 的 JSON)
 */
public class HomeListByIdElement extends BaseElement {
	private final String TAG = "HomeListById";
	private String mUrl;
	private String mAction;
	private String ids;

	public HomeListByIdElement() {
		super();
		mAction = "Action.HomeListById";
	}

	public void setParams(String ids) {
		this.ids = ids;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/home/getHomeListById";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// The JSON text is neither built nor checked here, so its form depends entirely on the
		// caller.
		params.add(new BasicNameValuePair("ids", ids));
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
