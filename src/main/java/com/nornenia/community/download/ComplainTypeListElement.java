/*
 * Requests the complaint-type dictionary list by sending the fixed dictionary code with the cached
 * token and the shared statistics fields. The reply is not parsed here.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: [投诉]-投诉类型列表接口 (字典编码 complain)
 */
public class ComplainTypeListElement extends BaseElement {
	private final String TAG = "ComplainTypeList";

	/**
	 * @Deprecated
	 * @Description: token -> 已有全局变量CacheUtils
	 */
	@Deprecated
	private String mToken;

	/** 字典编码 */
	private String code = "complain";

	private String mAction;
	private String mUrl;

	public ComplainTypeListElement() {
		super();
		// Action carries the creation time, so it differs between instances created in different
		// milliseconds.
		mAction = "Action.ComplainTypeList" + System.currentTimeMillis();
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
		// code is always "complain", because no setter changes it.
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
