/*
 * Builds the call that saves a like operation. setParams stores operatType, objectId, operating
 * and type. generateParams sends them with the current token, and the statistics pairs go last. No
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
 * @Description: [赞]-提交
 */
public class SaveLikeElement extends BaseElement {
	@SuppressWarnings("unused")
	private final String TAG = "SaveLike";

	/**
	 * @Deprecated
	 * @Description: token -> 已有全局变量CacheUtils
	 */
	@Deprecated
	private String mToken;
	
	/** 操作类型 */
	private String operatType;
	
	/** 被操作对象的ID */
	private String objectId;

	/** 操作 */
	private String operating;

	/** 类型 */
	private String type;
	
	private String mAction;
	private String mUrl;
	
	public SaveLikeElement() {
		super();
		// The timestamp suffix separates the action strings of instances built in different
		// milliseconds.
		mAction = "Action.SaveLike" + System.currentTimeMillis();
	}
	
	@Deprecated
	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	/**
	 * The arguments are all strings taken in the order operatType, objectId, operating, type, and
	 * the compiler cannot catch a swap.
	 */
	public void setParams(String operatType, String objectId, String operating, String type) {
		this.operatType = operatType;
		this.objectId = objectId;
		this.operating = operating;
		this.type = type;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/saveLikeOperating";
		return mUrl;
	}
	
	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();


		httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// Pairs go out in reverse of the setParams order (type first, operatType last). Adding a
		// field means editing both places.
		httpParams.add(new BasicNameValuePair("type", type));
		httpParams.add(new BasicNameValuePair("objectId", objectId));
		httpParams.add(new BasicNameValuePair("operating", operating));
		httpParams.add(new BasicNameValuePair("operatType", operatType));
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
