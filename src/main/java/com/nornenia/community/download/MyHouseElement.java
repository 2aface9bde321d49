/*
 * Requests the address of the "my house" page. It sends the cached token and project id along with
 * the system and code values the caller set; the reply is not parsed here.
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
 * "我的房屋"页面地址
 */
public class MyHouseElement extends BaseElement {
	private final String TAG = "MyHouse";
	private String mUrl;
	private String mAction;
	private String system;
	private String code;

	public MyHouseElement() {
		super();
		mAction = "Action.MyHouse";
	}

	/**
	 * Stored until the request is built. If never set, system and code go out as null, which
	 * HttpDownload sends as empty strings.
	 */
	public void setFixedParams(String system, String code) {
		this.system = system;
		this.code = code;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/module/getMyHouseUrl";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("system", system));
		params.add(new BasicNameValuePair("code", code));
		// The project id is read from the cache when params are generated, just like the token.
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
