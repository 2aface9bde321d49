/*
 * Files an after-sales request for an order, either an invoice or a return and refund, chosen by
 * afterType. setParams stores the six form values, and generateParams sends them with the cached
 * token and stat params to the repair server. The reply is not parsed, and clear holds no state.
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
 * 订单售后申请(1 发票, 2 退货退款)
 */
public class SubscribeAftermarketElement extends BaseElement {
	private final String TAG = "SubscribeAftermarket";
	private String mUrl;
	private String mAction;
	private String afterType;
	private String description;
	private String imgId;
	private String subId;
	private String tel;
	private String userId;

	public SubscribeAftermarketElement() {
		super();
		mAction = "Action.SubscribeAftermarket";
	}

	/**
	 * All six arguments are strings, so swapping two of them still compiles. afterType is sent as
	 * given, for example "2" for a return and refund, with no check on its value.
	 */
	public void setParams(String subId, String afterType, String description, String userId, String tel, String imgId) {
		this.subId = subId;
		this.afterType = afterType;
		this.description = description;
		this.userId = userId;
		this.tel = tel;
		this.imgId = imgId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/subscribe/aftermarket";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("subId", subId));
		params.add(new BasicNameValuePair("afterType", afterType));
		params.add(new BasicNameValuePair("description", description));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("tel", tel));
		params.add(new BasicNameValuePair("imgId", imgId));
		CacheUtils.addStatParams(params);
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
