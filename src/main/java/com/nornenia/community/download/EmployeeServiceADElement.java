/*
 * Builds a request for the employee service advertisements of one project and turns the returned
 * data array into a list of EmployeeServiceADInfo objects. The caller sets the project with
 * setParams, takes the URL and form parameters, sends the request itself, and passes the data part
 * to parseResponseData, which returns the list without keeping it, so clear has nothing to
 * release.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.EmployeeServiceADInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 员工服务广告
 */
public class EmployeeServiceADElement extends BaseElement {
	private final String TAG = "EmployeeServiceAD";
	private String mUrl;
	private String mAction;
	private String projectId;

	public EmployeeServiceADElement() {
		super();
		mAction = "Action.EmployeeServiceAD";
	}

	public void setParams(String projectId) {
		this.projectId = projectId;
	}

	@Override
	public String getUrl() {
		// mUrl is assigned only here, so generateParams logs a null URL if it runs before getUrl.
		mUrl = ConfigUtils.SERVER_HOME + "/advertisement/getEmployeeServiceAD";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// projectId is sent as null until setParams is called.
		params.add(new BasicNameValuePair("projectId", projectId));
		CacheUtils.addStatParams(params);

		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分; 无法解析时返回 null
	 */
	public List<EmployeeServiceADInfo> parseResponseData(String response) {
		try {
			// The type token keeps the generic element type, so Gson builds EmployeeServiceADInfo
			// objects rather than untyped maps.
			return new Gson().fromJson(response, new TypeToken<List<EmployeeServiceADInfo>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
