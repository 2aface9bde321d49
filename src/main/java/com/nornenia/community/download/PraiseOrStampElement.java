/*
 * Builds the request that praises or stamps an incident on the repair server. The setters fill in
 * the object id and a type code, getUrl fixes the endpoint, and generateParams builds the form
 * from those fields, the cached token and the stat params. The reply is not kept here, because
 * parseResponse and clear hold no state.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;

/**
 * 点赞或踩(报修、投诉或评价), 结果为计入后的数目, 0 表示今天已经点评过
 */
public class PraiseOrStampElement extends BaseElement {
	private final String TAG = "PraiseOrStamp";
	private String mUrl;
	private String mAction;
	private String objectId;
	private String type;

	public PraiseOrStampElement() {
		super();
		mAction = "Action.PraiseOrStamp";
	}

	public void setmToken(String token) {
		// 令牌由 CacheUtils 提供
	}

	public void setIsPraise(boolean isPraise) {
		// Praise becomes "1" and stamp becomes "2"; if this is never called, type stays null in
		// the request.
		this.type = isPraise ? "1" : "2";
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/incident/praiseOrStamp";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("objectId", objectId));
		params.add(new BasicNameValuePair("type", type));
		CacheUtils.addStatParams(params);
		// mUrl is assigned only in getUrl, so this log shows the URL only when getUrl ran first.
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
