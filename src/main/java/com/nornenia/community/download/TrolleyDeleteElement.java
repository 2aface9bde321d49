/*
 * Sends a delete-from-cart request for the ids given to setIds, with the cached login token. The
 * ids string defaults to "" and is passed as one form value, so several items go out as one
 * comma-separated string such as "3,7".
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
 * 从购物车删除商品(多个 id 以逗号分隔)
 */
public class TrolleyDeleteElement extends BaseElement {
	private final String TAG = "TrolleyDelete";
	private String mUrl;
	private String mAction = "Action.TrolleyDelete";
	private String ids = "";

	public void setIds(String ids) {
		this.ids = ids;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/shoppingCart/deleteShoppingCart";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// Sent as given; no splitting or trimming happens here.
		params.add(new BasicNameValuePair("ids", ids));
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
