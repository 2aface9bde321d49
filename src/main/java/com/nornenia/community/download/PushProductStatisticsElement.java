/*
 * Tells the food server that a pushed product message was opened, sending only the cached token
 * and the message id. Nothing from the reply is kept, because parseResponse and clear are empty.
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
 * 统计一条商品推送被打开
 */
public class PushProductStatisticsElement extends BaseElement {
	private final String TAG = "PushProductStatistics";
	private String mUrl;
	private String mAction = "Action.PushProductStatistics";
	/**
	 * Defaults to "", so a message id that was never set is sent as an empty value.
	 */
	private String messageId = "";

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/product/pushStatistics";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("messageId", messageId));
		// The log shows the URL only if getUrl has already set mUrl.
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
