/*
 * Fetches the current user's shopping cart. generateParams sends the cached token and user id to
 * the food server's cart endpoint, and no request fields can be set. The reply is not parsed and
 * clear holds nothing, so the consumer reads the raw body.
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
 * 购物车: 按商家分组的商品
 */
public class ShoppingCartListElement extends BaseElement {
	private final String TAG = "ShoppingCartList";
	private String mUrl;
	private String mAction = "Action.ShoppingCartList";


	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/shoppingCart/getShoppingCartList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("userId", CacheUtils.getUserId()));
		// Logs mUrl as last set by getUrl, so getUrl should be called before this for the log to
		// be meaningful.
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
