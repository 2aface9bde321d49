/*
 * Requests the projects of a city by its name, sending it with the cached token and the shared
 * statistics fields. The reply is handled outside this element.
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
 * 按定位到的城市查询其中的项目
 */
public class CitySwitchElement extends BaseElement {
	private final String TAG = "CitySwitch";
	private String mUrl;
	private String mAction;
	/**
	 * City name sent as cName; it stays null until setCName is called.
	 */
	private String cName;

	public CitySwitchElement() {
		super();
		mAction = "Action.CitySwitch";
	}

	public void setCName(String cName) {
		this.cName = cName;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/project/getProjectByCity";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("cName", cName));
		CacheUtils.addStatParams(params);

		// Logs mUrl, which only getUrl assigns, together with the finished parameter list.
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
