/*
 * Cancels a booked order and records the outcome. setParams stores the order id, and
 * generateParams sends it with the cached token and stat params. parseResponse fills mRet with
 * code, describe and the status read from data. getRet exposes that result until clear empties it
 * and drops it.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetSubScribeCancel;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * 取消预约订单, 结果 0 已取消, 1 订单已派出, 2 当前状态不可取消
 */
public class SubscribeCancelElement extends BaseElement {
	private final String TAG = "SubscribeCancel";
	private String mUrl;
	private String mAction;
	private String id;
	/**
	 * Null before the first parseResponse and again after clear.
	 */
	private RetSubScribeCancel mRet;

	public SubscribeCancelElement() {
		super();
		mAction = "Action.SubscribeCancel";
	}

	public void setFixedParams(String token) {
		// 令牌由 CacheUtils 提供
	}

	public void setParams(String id) {
		this.id = id;
	}

	public RetSubScribeCancel getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/subscribe/cancel";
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
	 * 解析整个返回(code, describe, data)
	 */
	@Override
	public void parseResponse(String response) {
		// Created before parsing, so getRet is non-null even when the body is not JSON; its fields
		// then stay unset.
		mRet = new RetSubScribeCancel();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRet.setCode(jsonObject.optString("code"));
			mRet.setDescribe(jsonObject.optString("describe"));
			// optString turns a numeric data value into text, so {"data":1} gives status "1", an
			// order already dispatched; a missing data gives "".
			mRet.setStatus(jsonObject.optString("data"));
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
