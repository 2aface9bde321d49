/*
 * Fetches one page of the red-flower ranking for the cached project from the home server.
 * setParams supplies the page index and page size as strings. generateParams forwards them
 * unchanged, together with the token, the project id and the stat params.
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
 * 红花榜: 当前项目收到小红花最多的员工, 分页; data 为 RedFlowerTopTenListBean 数组
 */
public class RedFlowerTopTenListElement extends BaseElement {
	private final String TAG = "RedFlowerTopTenList";
	private String mUrl;
	private String mAction;
	private String pageIndex;
	private String pageSize;

	public RedFlowerTopTenListElement() {
		super();
		// Every instance shares the same action, "Action.RedFlowerTopTenList".
		mAction = "Action." + TAG;
	}

	/**
	 * Values are sent exactly as given, for example ("1", "10"). No range check is done here, and
	 * values never set stay null.
	 */
	public void setParams(String pageIndex, String pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/redFlower/getTopTenList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("pageIndex", pageIndex));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		CacheUtils.addStatParams(params);

		// mUrl is filled only by getUrl, so call getUrl first for the log to show the endpoint.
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
