/*
 * Requests a project's picture address from the home server. Unlike elements that read the project
 * from CacheUtils, this one sends the id given to setProjectId, together with the cached token and
 * statistic pairs. The reply is left to the caller.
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
 * 项目图片地址
 */
public class GetProjectPictureElement extends BaseElement {
	private final String TAG = "GetProjectPicture";
	private String mUrl;
	private String mAction;
	private String projectId;

	public GetProjectPictureElement() {
		super();
		mAction = "Action.GetProjectPicture";
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/project/getProjectPicture";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// The id is sent as set, and it is null if setProjectId was never called.
		params.add(new BasicNameValuePair("projectId", projectId));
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
