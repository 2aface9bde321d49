/*
 * Requests the number of items in a user's shopping cart from the food server, sending the cached
 * token and the user id from setUserId. No statistic pairs are added and the reply is not parsed
 * here.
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
 * 购物车中的商品件数
 */
public class GetShoppingCartNumElement extends BaseElement {
	private final String TAG = "GetShoppingCartNum";
	private String mUrl;
	private String mAction = "Action.GetShoppingCartNum";
	/**
	 * Defaults to an empty string, so userId is sent even when setUserId was not called.
	 */
	private String userId = "";

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/shoppingCart/getShoppingCartNum";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("userId", userId));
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
