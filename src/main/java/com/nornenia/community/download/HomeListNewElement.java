/*
 * Describes one paged POST request for the home feed. getUrl builds the address and generateParams
 * assembles the form fields, while parseResponse and clear do nothing, so the reply is handled by
 * whoever sends the request.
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
 * 首页动态列表 (分页)
 */
public class HomeListNewElement extends BaseElement {
	private final String TAG = "HomeListNew";
	private String mUrl;
	private String mAction;
	private String pageIndex;
	private String pageSize;

	public HomeListNewElement() {
		super();
		mAction = "Action.HomeListNew";
	}

	/**
	 * Both values are stored as given and sent unchanged. If this is never called they stay null,
	 * and HttpDownload sends a null value as an empty string.
	 */
	public void setParams(String pageIndex, String pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/home/getHomeList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The token and project id are read from the cache each time params are generated, not
		// stored on the element.
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("pageIndex", pageIndex));
		params.add(new BasicNameValuePair("pageSize", pageSize));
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
