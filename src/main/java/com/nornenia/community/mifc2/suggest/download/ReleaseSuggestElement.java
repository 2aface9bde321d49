/*
 * Builds the call that posts a new suggestion. setParams stores the project id, text and image
 * string. generateParams sends them after the current token and before the statistics pairs. No
 * reply parsing is defined here.
 */
package com.nornenia.community.mifc2.suggest.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: [建议]-发表[建议]接口
 */
public class ReleaseSuggestElement extends BaseElement {
	@SuppressWarnings("unused")
	private final String TAG = "ReleaseSuggest";

	/**
	 * @Deprecated
	 * @Description: token -> 已有全局变量CacheUtils
	 */
	@Deprecated
	private String mToken;
	
	/** 项目id */
	private String projectId;
	
	/** 建议内容 */
	private String content;
	
	/** 图片 */
	private String image;
	
	private String mAction;
	private String mUrl;
	
	public ReleaseSuggestElement() {
		super();
		// The timestamp suffix separates instances created in different milliseconds; two made in
		// the same millisecond share one action string.
		mAction = "Action.ReleaseSuggest" + System.currentTimeMillis();
	}
	
	@Deprecated
	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	/**
	 * The values are stored as given and only read in generateParams, so call this first; unset
	 * values are sent as null.
	 */
	public void setParams(String projectId, String content, String image) {
		this.projectId = projectId;
		this.content = content;
		this.image = image;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/saveSuggest";
		return mUrl;
	}
	
	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();


		// The token comes from CacheUtils at send time and reflects whatever token is current
		// then.
		httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		httpParams.add(new BasicNameValuePair("projectId", projectId));
		httpParams.add(new BasicNameValuePair("content", content));
		httpParams.add(new BasicNameValuePair("image", image));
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
