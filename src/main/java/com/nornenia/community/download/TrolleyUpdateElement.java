/*
 * Sends the new quantity of one cart entry, identified by id, to the food server with the cached
 * login token.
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
 * 修改购物车中一件商品的数量
 */
public class TrolleyUpdateElement extends BaseElement {
	private final String TAG = "TrolleyUpdate";
	private String mUrl;
	private String mAction = "Action.TrolleyUpdate";
	private String id = "";
	/**
	 * Stays 0 until setParams runs; it is sent as decimal text, so 3 goes out as "3".
	 */
	private int productNum;

	/**
	 * Both values must be set before GsonRequest builds the form, since generateParams reads them
	 * at that moment.
	 */
	public void setParams(String id, int productNum) {
		this.id = id;
		this.productNum = productNum;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/shoppingCart/updateShoppingCart";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("productNum", String.valueOf(productNum)));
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
