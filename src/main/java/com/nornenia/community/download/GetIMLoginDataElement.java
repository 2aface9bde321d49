/*
 * Requests instant-messaging login data for the current user and the cached project from the
 * personal server. The form holds the cached token, the project id and statistic pairs, and the
 * reply is left to the caller.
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
 * 获取当前用户登录云旺IM的数据 (IMLoginDataBean), 客服按当前项目分配
 */
public class GetIMLoginDataElement extends BaseElement {
	private final String TAG = "GetIMLoginData";
	private String mUrl;
	private String mAction;

	public GetIMLoginDataElement() {
		super();
		// Built from TAG, giving "Action.GetIMLoginData".
		mAction = "Action." + TAG;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/im/getIMLoginData";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		CacheUtils.addStatParams(params);
		// 参数中没有密码, 但返回有, 只记录地址
		LogUtils.d(TAG, "url:" + mUrl);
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
