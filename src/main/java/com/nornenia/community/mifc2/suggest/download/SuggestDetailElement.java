/*
 * Builds the call to the suggestion detail endpoint and reads its reply. setParams stores the
 * suggestion id, which generateParams sends with the current token. parseResponseData maps one
 * JSON object onto SuggestInfo and returns it without keeping it.
 */
package com.nornenia.community.mifc2.suggest.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.suggest.data.SuggestInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: [建议]-详情接口
 */
public class SuggestDetailElement extends BaseElement {
	@SuppressWarnings("unused")
	private final String TAG = "SuggestDetail";

	/**
	 * @Deprecated
	 * @Description: token -> 已有全局变量CacheUtils
	 */
	@Deprecated
	private String mToken;
	
	/** 建议信息id */
	private String id;

	private String mAction;
	private String mUrl;
	
	public SuggestDetailElement() {
		super();
		// The timestamp suffix makes action strings differ between instances built in different
		// milliseconds.
		mAction = "Action.SuggestDetail" + System.currentTimeMillis();
	}
	
	@Deprecated
	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	/**
	 * The id is read only in generateParams; if it is never set, a null value is sent.
	 */
	public void setParams(String id) {
		this.id = id;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/getAppSuggestInfo";
		return mUrl;
	}
	
	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();


		httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		httpParams.add(new BasicNameValuePair("id", id));
		CacheUtils.addStatParams(httpParams);
		
		return httpParams;
	}

	
	public SuggestInfo parseResponseData(String responseResult) {
		try {
			Gson gson = new Gson();
			// A class literal is enough because SuggestInfo is not a generic type.
			SuggestInfo result = gson.fromJson(responseResult, SuggestInfo.class);
			return result;
		} catch (Exception e) {
			// A failure prints its trace and returns null, the same result as a null body.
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
	public void clear(){
		
	}
	
	

}
