/*
 * Builds the request that marks or unmarks one product as loved: callers set the product id, the
 * flag and optionally a token, then getUrl and generateParams supply the address and form fields.
 * The reply body is not parsed here.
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
 * 收藏或取消收藏商品(flag 为当前是否已收藏)
 */
public class ChangeLoveStateElement extends BaseElement {
	private final String TAG = "ChangeLoveState";
	private String mUrl;
	/**
	 * Fixed action string, so every instance returns the same value from getAction.
	 */
	private String mAction = "Action.ChangeLoveState";
	private String mToken;
	private String productId = "";
	private boolean flag;

	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/product/changeLoveState";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null or empty mToken falls back to the cached token, so calling setmToken is optional.
		params.add(new BasicNameValuePair("token", TextUtils.isEmpty(mToken) ? CacheUtils.getToken() : mToken));
		params.add(new BasicNameValuePair("productId", productId));
		// The boolean goes out as text: true sends "1", false sends "0".
		params.add(new BasicNameValuePair("flag", flag ? "1" : "0"));
		// mUrl is only assigned in getUrl, so the logged URL is null unless getUrl ran first.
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
