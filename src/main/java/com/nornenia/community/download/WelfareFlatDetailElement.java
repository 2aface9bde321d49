/*
 * Requests one house by id with the cached token and stat params. The response is not parsed and
 * clear holds nothing, so the element only describes the request.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WelfareFlatDetailElement extends BaseElement {
	private String mUrl;
	private String id;

	/**
	 * The creation time makes the action string differ between instances created in different
	 * milliseconds.
	 */
	private String mAction = "Action.WelfareFlatDetailElement" + System.currentTimeMillis();

	@Override
	public String getUrl() {
		/* 初始化url */
		mUrl = ConfigUtils.SERVER_FOOD + "/house/getHouseById";
		return mUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// Sent as null if setId was not called.
		params.add(new BasicNameValuePair("id", id));

		CacheUtils.addStatParams(params);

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
