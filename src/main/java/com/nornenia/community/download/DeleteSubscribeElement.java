/*
 * Deletes one record from a personal list; the type fixed at construction picks the kind of
 * record, and the id names it. The reply is not parsed.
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
 * 从“我的”列表中删除一条记录, 由类型决定删除什么: "3" 订单(预约), "4" 礼券
 */
public class DeleteSubscribeElement extends BaseElement {
	private final String TAG = "DeleteSubscribe";
	private String mUrl;
	private String mAction = "Action.DeleteSubscribe";
	/**
	 * final, so one instance always deletes the same kind of record.
	 */
	private final String type;
	private String id = "";

	public DeleteSubscribeElement(String type) {
		this.type = type;
	}

	/** 要删除的礼券 id */
	public void setId(String id) {
		this.id = id;
	}

	/** 要删除的订单 id */
	public void setSubscribeId(String subscribeId) {
		// Writes the same field as setId; whichever setter ran last decides the id sent.
		this.id = subscribeId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/personal/deleteRecord";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("id", id));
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
