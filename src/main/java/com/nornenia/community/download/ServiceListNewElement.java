/*
 * Requests one page of news articles in a category. setParams stores the page index, page size and
 * category as strings. generateParams adds them to the cached token, the cached project id and
 * stat params. The reply is not parsed here, and every instance shares the same action key.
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
 * 某分类的文章列表 (分页)
 */
public class ServiceListNewElement extends BaseElement {
	private final String TAG = "ServiceListNew";
	private String mUrl;
	private String mAction;
	private String pageIndex;
	private String pageSize;
	private String category;

	public ServiceListNewElement() {
		super();
		mAction = "Action.ServiceListNew";
	}

	/**
	 * Nothing is validated, so "0", "" or null are all sent as given; for example ("2", "20", c)
	 * asks for page "2" with pageSize "20".
	 */
	public void setParams(String pageIndex, String pageSize, String category) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.category = category;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/news/getNewsListByCategory";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// projectId is always read from CacheUtils at build time, not stored on the instance.
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("pageIndex", pageIndex));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		params.add(new BasicNameValuePair("category", category));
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
