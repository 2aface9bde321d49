/*
 * Builds the call to the paged suggestion comment list endpoint and reads its reply. setParams
 * stores the suggestion id and paging values, which generateParams sends with the current token.
 * parseResponseData turns a JSON array into CommentInfo objects, as the complaint comment call
 * does. It returns the list without storing it.
 */
package com.nornenia.community.mifc2.suggest.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.suggest.data.CommentInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: [建议]-评论列表
 */
public class SuggestCommentElement extends BaseElement {
	@SuppressWarnings("unused")
	private final String TAG = "SuggestComment";

	/**
	 * @Deprecated
	 * @Description: token -> 已有全局变量CacheUtils
	 */
	@Deprecated
	private String mToken;
	
	/** 建议信息id */
	private String objectId;

	/** 页码 */
	private String pageIndex;

	/** 单页记录数 */
	private String pageSize;
	
	private String mAction;
	private String mUrl;
	
	public SuggestCommentElement() {
		super();
		// The millisecond suffix gives instances built at different times different action
		// strings; one built at time 9 gets "Action.SuggestComment9".
		mAction = "Action.SuggestComment" + System.currentTimeMillis();
	}
	
	@Deprecated
	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	/**
	 * Paging values are passed as strings with no range check. The fields are read only in
	 * generateParams, so call this first.
	 */
	public void setParams(String objectId, String pageIndex, String pageSize) {
		this.objectId = objectId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/getAppSuggestCommentList";
		return mUrl;
	}
	
	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();


		httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		httpParams.add(new BasicNameValuePair("objectId", objectId));
		httpParams.add(new BasicNameValuePair("pageIndex", pageIndex));
		httpParams.add(new BasicNameValuePair("pageSize", pageSize));
		CacheUtils.addStatParams(httpParams);
		return httpParams;
	}

	
	public List<CommentInfo> parseResponseData(String responseResult) {
		try {
			Gson gson = new Gson();
			// The TypeToken subclass keeps the CommentInfo element type past erasure so that Gson
			// builds typed objects.
			java.lang.reflect.Type collectionType = new TypeToken<List<CommentInfo>>() {
			}.getType();
			List<CommentInfo> result = gson.fromJson(responseResult, collectionType);
			return result;
		} catch (Exception e) {
			// Any parse failure is printed and returns null, and a null body also gives null, so
			// callers must check for null.
			e.printStackTrace();
			return null;
		}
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
