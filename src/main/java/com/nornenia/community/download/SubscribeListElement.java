/*
 * Builds the paged order-list request and turns its reply into a RetSubScribeList. The caller sets
 * the user, page and status, and GsonRequest reads getUrl and generateParams to send the form. The
 * returned data text goes to parseListResponse, which keeps the parsed result for getRet until
 * clear drops it.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetSubScribeList;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import android.text.TextUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表, 按状态分页(ALL 全部, 2 待付款, 6 待确认, 3 待评价)
 */
public class SubscribeListElement extends BaseElement {
	private final String TAG = "SubscribeList";
	private String mUrl;
	private String mAction;
	private String pageIndex;
	private String pageSize;
	private String status;
	private String userId;
	/**
	 * Result of the last parseListResponse call; null before the first call and after clear.
	 */
	private RetSubScribeList mRet;

	public SubscribeListElement() {
		super();
		mAction = "Action.SubscribeList";
	}

	public void setFixedParams(String userId, String token) {
		this.userId = userId;
	}

	public void setParams(String pageIndex, String pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public void setSubscribeStatus(String status) {
		this.status = status;
	}

	/**
	 * Null or empty text is read as an empty array, which gives an empty list. Text that is not a
	 * JSON array makes the JSONArray constructor throw JSONException before Gson runs, and mRet
	 * then holds a result with no list set.
	 */
	public RetSubScribeList parseListResponse(String result) throws JSONException {
		mRet = new RetSubScribeList();
		mRet.setList(parse(new JSONArray(TextUtils.isEmpty(result) ? "[]" : result).toString()));
		return mRet;
	}

	public RetSubScribeList getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/subscribe/getSubscribeList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("pageIndex", pageIndex));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	private List<RetSubScribeList.SubScribeInfo> parse(String array) {
		return new Gson().fromJson(array, new TypeToken<List<RetSubScribeList.SubScribeInfo>>(){}.getType());
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		// Clears the held result and drops the reference, so getRet returns null until the next
		// parse.
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
