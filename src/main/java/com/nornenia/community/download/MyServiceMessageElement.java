/*
 * Builds the request for the count of new service messages. getUrl fixes the endpoint under the
 * home server, and generateParams sends the cached token, the cached project id and the stat
 * params. The response is not parsed here, and clear has nothing to release.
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
 * 新服务消息的数量
 */
public class MyServiceMessageElement extends BaseElement {
	private final String TAG = "MyServiceMessage";
	private String mUrl;
	private String mAction;

	public MyServiceMessageElement() {
		super();
		mAction = "Action.MyServiceMessage";
	}

	@Override
	public String getUrl() {
		// mUrl is only assigned here, so generateParams logs a null URL if it runs before getUrl.
		mUrl = ConfigUtils.SERVER_HOME + "/message/getMyServiceMessageCount";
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
