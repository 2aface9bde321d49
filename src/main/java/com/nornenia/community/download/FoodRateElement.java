/*
 * Builds a paged request for the evaluations of one product and parses the returned evaluation
 * array. The caller sets the product and the page with setParams, and the form always uses the
 * token from CacheUtils. parseListResponse returns a new RetFoodRate on each call and keeps
 * nothing, so parseResponse and clear have nothing to do.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetFoodDetails;
import com.nornenia.community.data.RetFoodRate;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商品(含可预订的会议室)的评价列表, 分页
 */
public class FoodRateElement extends BaseElement {
	private final String TAG = "FoodRate";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mAction;
	private String productId;
	private String pageIndex;
	private String pageSize;

	public FoodRateElement() {
		super();
		// The millisecond suffix gives instances made at different moments distinct actions.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	@Deprecated
	public void setFixedParams(String token) {
		mToken = token;
	}

	public void setParams(String productId, String pageIndex, String pageSize) {
		this.productId = productId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/product/getEvaluationList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("productId", productId));
		// Page values are strings sent as given; unset ones go out as null.
		params.add(new BasicNameValuePair("pageIndex", pageIndex));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * data 部分为评价数组
	 */
	public RetFoodRate parseListResponse(String response) throws Exception {
		RetFoodRate ret = new RetFoodRate();
		// Malformed JSON throws to the caller. A JSON null array gives null from Gson, and the
		// result then keeps whatever evaluation list RetFoodRate starts with.
		List<RetFoodDetails.EvaluationInfo> list = new Gson().fromJson(response,
				new TypeToken<List<RetFoodDetails.EvaluationInfo>>() {
				}.getType());
		if (list != null) {
			ret.setEvaluationList(list);
		}
		return ret;
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
