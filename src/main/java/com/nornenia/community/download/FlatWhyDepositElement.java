/*
 * Requests the text explaining why a deposit is paid in the flat search, sending only the token
 * from CacheUtils and the statistics parameters. No parsing happens here: parseResponse is empty
 * and nothing is stored, so the caller reads the data from the reply itself and clear has nothing
 * to release.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 找房: 为什么缴定金的说明文字 (结果的 data 为文字本身)
 */
public class FlatWhyDepositElement extends BaseElement {
	private final String TAG = "FlatWhyDepositElement";
	private String mUrl;
	/**
	 * The action has no time suffix, so all instances share it.
	 */
	private String mAction = "Action.FlatWhyDepositElement";

	public void setFixedParams(String token) {
		// 令牌由 CacheUtils 提供
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/flat/getWhyDeposit";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		CacheUtils.addStatParams(params);
		LogUtils.d(TAG, "request:" + mUrl);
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
