/*
 * Fetches one property announcement by id from the repair server. setParams stores the id that
 * generateParams sends with the cached token. parseResponse fills a RetNoticeDetails with code,
 * describe and, when data is a JSON object, the announcement mapped by Gson. getRet returns that
 * result until clear drops it.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetNoticeDetails;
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
 * 物业公告详情
 */
public class NoticeDetailsElement extends BaseElement {
	private final String TAG = "NoticeDetails";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mAction;
	private String id;
	private RetNoticeDetails mRet;

	public NoticeDetailsElement() {
		super();
		mAction = "Action.NoticeDetails";
	}

	@Deprecated
	public void setFixedParams(String token) {
		mToken = token;
	}

	public void setParams(String id) {
		this.id = id;
	}

	public RetNoticeDetails getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/announcement/getAnnouncementDetail";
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

	@Override
	public void parseResponse(String response) {
		// A fresh result is made before parsing, so after any call getRet is non-null even if the
		// response was not valid JSON and nothing was set.
		mRet = new RetNoticeDetails();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRet.setCode(jsonObject.optString("code"));
			mRet.setDescribe(jsonObject.optString("describe"));
			JSONObject data = jsonObject.optJSONObject("data");
			// Without a data object the notice info stays unset, while code and describe are still
			// kept.
			if (data != null) {
				mRet.setNoticeInfo(new Gson().fromJson(data.toString(), RetNoticeDetails.NoticeDetailsInfo.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
