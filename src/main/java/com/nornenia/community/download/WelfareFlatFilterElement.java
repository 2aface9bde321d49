/*
 * Requests filter data for houses with only the cached token and stat params. The response is not
 * parsed and nothing is kept, so the element only describes the request.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WelfareFlatFilterElement extends BaseElement {
	private String mUrl;

	/**
	 * The creation time makes the action string differ between instances created in different
	 * milliseconds.
	 */
	private String mAction = "Action.WelfareFlatFilterElement" + System.currentTimeMillis();

	@Override
	public String getUrl() {
		/* 初始化url */
		mUrl = ConfigUtils.SERVER_FOOD + "/house/filter";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));

		CacheUtils.addStatParams(params);

		return params;
	}

	/**
	 * Does nothing, so the element keeps no result from the response.
	 */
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
