/*
 * Fetches the detail of a group-buy product, meaning the product plus its group-on activity, from
 * the food server. Callers set productId, actType and actId, and may also set a token.
 * generateParams sends all three ids with either the explicit token or the cached one. Unlike most
 * requests in this package, it adds no stat params.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;

/**
 * 拼团商品详情(商品、拼团活动)
 */
public class ProductDetailGroupOnElement extends BaseElement {
	private final String TAG = "ProductDetailGroupOn";
	private String mUrl;
	private String mAction = "Action.ProductDetailGroupOn";
	private String mToken;
	/**
	 * All three ids default to "", so any the caller never sets go out as empty strings rather
	 * than null.
	 */
	private String productId = "";
	private String actType = "";
	private String actId = "";

	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/product/getGroupOnProductDetail";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null or empty mToken falls back to the cached token; any other value is sent
		// unchanged.
		params.add(new BasicNameValuePair("token", TextUtils.isEmpty(mToken) ? CacheUtils.getToken() : mToken));
		params.add(new BasicNameValuePair("productId", productId));
		params.add(new BasicNameValuePair("actType", actType));
		params.add(new BasicNameValuePair("actId", actId));
		// mUrl is set only by getUrl, so the logged URL is null unless getUrl ran before this.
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
