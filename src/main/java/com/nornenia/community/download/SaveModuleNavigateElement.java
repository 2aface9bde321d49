/*
 * Saves a user's chosen frequently used services. setParams stores the module code and the JSON
 * array text of ids, then generateParams sends them with the cached token and stat params to the
 * address built by getUrl. The reply is not parsed, and getAction returns one fixed key shared by
 * every instance.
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
 * 保存常用服务: 模块编码与选中的服务ID (JSON 数组)
 */
public class SaveModuleNavigateElement extends BaseElement {
	private final String TAG = "SaveModuleNavigate";
	private String mUrl;
	private String mAction;
	private String code;
	private String ids;

	public SaveModuleNavigateElement() {
		super();
		mAction = "Action.SaveModuleNavigate";
	}

	/**
	 * Both values are sent exactly as given; if this is never called, code and ids stay null.
	 */
	public void setParams(String code, String ids) {
		this.code = code;
		this.ids = ids;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/module/saveModuleNavigate";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("ids", ids));
		CacheUtils.addStatParams(params);

		// mUrl is only assigned inside getUrl, so the log shows the URL from the last getUrl call,
		// or null if getUrl has not run yet.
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
