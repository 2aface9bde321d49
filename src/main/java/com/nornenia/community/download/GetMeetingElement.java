/*
 * Asks the repair server whether a meeting-room order already has a meeting theme. The caller sets
 * the order's id with setSubId before generateParams, which sends it as subId with the cached
 * token and statistic pairs. The result is read outside this class.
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
 * 会议室订单是否已建立会议主题, 结果为 1 时可以签到
 */
public class GetMeetingElement extends BaseElement {
	private final String TAG = "GetMeeting";
	private String mUrl;
	private String mAction;
	private String subId;

	public GetMeetingElement() {
		super();
		mAction = "Action.GetMeeting";
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/meeting/getMeetingTheme";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("subId", subId));
		CacheUtils.addStatParams(params);
		// Logs the URL from the latest getUrl call together with every pair, token included.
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
