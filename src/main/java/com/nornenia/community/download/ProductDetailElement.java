/*
 * Requests a product's detail from the food server in one of two modes chosen by isGetPushDetail.
 * A pushed product is looked up by its push id through getPushProductDetail, and any other product
 * by productId through getProductDetail. getUrl and generateParams each read the flag on their
 * own, so set it before either is called so the endpoint and the id key agree. A token given
 * through setmToken takes the place of the cached one.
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
 * 商品详情; 推送的商品按推送 id 取详情和商家
 */
public class ProductDetailElement extends BaseElement {
	private final String TAG = "ProductDetail";
	private String mUrl;
	private String mAction = "Action.ProductDetail";
	private String mToken;
	private String productId = "";
	private String id = "";
	/**
	 * Picks both the endpoint and which id field is sent; it defaults to false, which means the
	 * ordinary product detail.
	 */
	private boolean isGetPushDetail;

	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGetPushDetail(boolean getPushDetail) {
		this.isGetPushDetail = getPushDetail;
	}

	@Override
	public String getUrl() {
		mUrl = (isGetPushDetail ? ConfigUtils.SERVER_FOOD + "/product/getPushProductDetail" : ConfigUtils.SERVER_FOOD + "/product/getProductDetail");
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// For example, a null or "" mToken falls back to CacheUtils.getToken(), while "abc" is
		// sent as it is.
		params.add(new BasicNameValuePair("token", TextUtils.isEmpty(mToken) ? CacheUtils.getToken() : mToken));
		// Only one of id and productId goes out, and the other is ignored even if set. Both
		// default to "", so an unset id is sent as an empty string, not null.
		if (isGetPushDetail) {
			params.add(new BasicNameValuePair("id", id));
		} else {
			params.add(new BasicNameValuePair("productId", productId));
		}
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
