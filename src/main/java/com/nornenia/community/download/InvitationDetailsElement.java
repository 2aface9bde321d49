/*
 * Fetches the details of one visitor invitation by its id and parses the JSON reply into a
 * RetInvitationDetails held on the element. parseResponse fills in code and describe, then passes
 * the data object to parseInfo, which callers can also use on its own. clear releases the result.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetInvitationDetails;
import com.nornenia.community.data.RetSubDetails;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 一条访客邀请的详情
 */
public class InvitationDetailsElement extends BaseElement {
	private final String TAG = "InvitationDetails";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mAction;
	private String id;
	private RetInvitationDetails mRetInvitationDetails;

	public InvitationDetailsElement() {
		// The millisecond timestamp keeps this instance's action distinct from instances created
		// at other times.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	@Deprecated
	public void setFixedParams(String token) {
		mToken = token;
	}

	/**
	 * The id is sent unchanged. If it is never set it stays null, and HttpDownload sends that as
	 * an empty string.
	 */
	public void setParams(String id) {
		this.id = id;
	}

	public RetInvitationDetails getRet() {
		return mRetInvitationDetails;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/invitation/getInvitationDetail";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("id", id));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe, data 为邀请详情)
	 */
	@Override
	public void parseResponse(String response) {
		// The result is created before parsing, so getRet is not null after any call, even when
		// the reply is not JSON.
		mRetInvitationDetails = new RetInvitationDetails();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRetInvitationDetails.setCode(jsonObject.optString("code"));
			mRetInvitationDetails.setDescribe(jsonObject.optString("describe"));
			// optJSONObject returns null when data is absent or is not an object. In that case
			// info is left unset and the call does not fail.
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				mRetInvitationDetails.setInfo(parseInfo(data.toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析 data 部分的邀请详情
	 */
	public RetSubDetails.SubDetailsInfo parseInfo(String data) {
		// When parseResponse calls this, a bad object is caught there. When it is called directly,
		// Gson's exception reaches the caller.
		return new Gson().fromJson(data, RetSubDetails.SubDetailsInfo.class);
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetInvitationDetails != null) {
			mRetInvitationDetails.clear();
			mRetInvitationDetails = null;
		}
	}
}
