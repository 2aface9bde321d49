/*
 * Requests the dictionary entries for repair types from the repair server. The caller reads getUrl
 * and generateParams to send the request, and getAction gives each instance its own action key.
 * The reply is not parsed here and clear holds no state, so whoever handles the reply reads the
 * raw body.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: [报修]-报修类型列表接口 (字典编码 repair)
 */
public class RepairTypeListElement extends BaseElement {
	private final String TAG = "RepairTypeList";

	/**
	 * @Deprecated
	 * @Description: token -> 已有全局变量CacheUtils
	 */
	@Deprecated
	private String mToken;

	/** 字典编码 */
	private String code = "repair";

	private String mAction;
	private String mUrl;

	public RepairTypeListElement() {
		super();
		// The current time in milliseconds is appended, so instances made in different
		// milliseconds get different keys; for example 12345 gives "Action.RepairTypeList12345".
		mAction = "Action.RepairTypeList" + System.currentTimeMillis();
	}

	@Deprecated
	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/complaint/getDictTypeList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		httpParams.add(new BasicNameValuePair("code", code));
		CacheUtils.addStatParams(httpParams);
		return httpParams;
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void parseResponse(String responseResult) {
	}

	@Override
	public void clear() {
	}
}
