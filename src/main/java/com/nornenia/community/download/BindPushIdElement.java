/*
 * Registers a push client id for a user. setFixedParams supplies the user id and setParams the
 * cid, and the request sends both with the cached token, a fixed type and the shared stat params.
 * parseResponse keeps the reply's code and describe in a RetBase that getRet returns.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetBase;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 绑定推送的客户端ID
 */
public class BindPushIdElement extends BaseElement {
	private final String TAG = "BindPushId";
	private String mUrl;
	private String mAction;
	private String userId;
	private String mToken;
	private String cid;
	private RetBase mRetBase;

	public BindPushIdElement() {
		super();
		mAction = "Action.BindPushId";
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	public void setFixedParams(String userId, String mToken) {
		this.userId = userId;
		this.mToken = mToken;
	}

	public void setParams(String cid) {
		this.cid = cid;
	}

	public RetBase getRet() {
		return mRetBase;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_LOGIN + "/user/bindPushId";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("cid", cid));
		// The platform type is constant and does not depend on any setter.
		params.add(new BasicNameValuePair("type", "android"));
		CacheUtils.addStatParams(params);

		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe), 供 HttpDownload 的调用方 (PushDemoReceiver) 由 getRet 读取
	 */
	@Override
	public void parseResponse(String response) {
		// Built outside the try, so print always runs and getRet is non-null even when the reply
		// fails to parse.
		mRetBase = new RetBase(TAG);
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRetBase.setCode(jsonObject.optString("code"));
			mRetBase.setDescribe(jsonObject.optString("describe"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRetBase.print();
	}

	@Override
	public String getAction() {
		return mAction;
	}

	/**
	 * Leaves mRetBase in place, so getRet still returns the last result after clear.
	 */
	@Override
	public void clear() {
	}
}
