/*
 * Requests one page of the user's visitor invitations. parseResponse ignores the reply.
 * parseResponseData turns the data array into a list and returns it without storing it, so clear
 * has nothing to release.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetSubDetails;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的访客邀请列表, 按创建时间倒序分页
 */
public class InvitationListElement extends BaseElement {
	private final String TAG = "InvitationList";
	private String mUrl;
	private String mAction;
	/**
	 * Defaults to 1, so a request sent without setParams asks for the first page.
	 */
	private int pageIndex = 1;

	public InvitationListElement() {
		// The millisecond timestamp gives instances created at different times different action
		// strings.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public void setParams(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/invitation/getInvitationList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// The page number is converted to decimal text; for example, page 3 is sent as "3".
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分的邀请数组; 解析失败时为 null
	 */
	public List<RetSubDetails.SubDetailsInfo> parseResponseData(String result) {
		try {
			return new Gson().fromJson(result, new TypeToken<List<RetSubDetails.SubDetailsInfo>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
