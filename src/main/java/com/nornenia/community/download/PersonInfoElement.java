/*
 * Loads a user's personal profile from the personal server. setFixedParams stores the user id that
 * generateParams sends with the cached token. parseResponse logs the raw response, reads code,
 * describe and the data object into a RetPersonalInfo, then prints the result. getRet returns that
 * object until clear releases it.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.nornenia.community.data.RetPersonalInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonInfoElement extends BaseElement {
	private final String TAG = "PersonInfo";
	private String mUrl;
	private String mAction;
	private String userId;
	private String mToken;
	private RetPersonalInfo mRetPersonalInfo;

	public PersonInfoElement() {
		super();
		mAction = "Action.PersonInfo";
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	public void setFixedParams(String userId, String mToken) {
		this.userId = userId;
		this.mToken = mToken;
	}

	/**
	 * HttpDownload 的结果 (parseResponse 之后)
	 */
	public RetPersonalInfo getRet() {
		return mRetPersonalInfo;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/user/getPersonInfo";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("userId", userId));
		CacheUtils.addStatParams(params);

		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
		LogUtils.d(TAG, "response:" + response);
		try {
			// The result is created inside the try but before the JSON is read, so it is non-null
			// even when the response is not valid JSON.
			mRetPersonalInfo = new RetPersonalInfo();
			JSONObject jsonObject = new JSONObject(response);
			mRetPersonalInfo.setCode(jsonObject.optString("code"));
			mRetPersonalInfo.setDescribe(jsonObject.optString("describe"));
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null) {
				// The data object is turned back into text so Gson can map it onto PersonalInfo.
				// Without data, the info stays unset.
				mRetPersonalInfo.setPersonalInfo(new Gson().fromJson(jsonData.toString(), RetPersonalInfo.PersonalInfo.class));
			}
			mRetPersonalInfo.print();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetPersonalInfo != null) {
			mRetPersonalInfo.clear();
			mRetPersonalInfo = null;
		}
	}
}
