/*
 * Sends the goods ordered from each merchant to the food server to get the pre-order totals.
 * setCompanyProduct supplies the JSON array that generateParams posts with the cached token and
 * project id. No reply parsing or cleanup happens in this class.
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
 * 下单前计算: 商品总价、优惠券抵扣、实付金额和默认收货地址
 */
public class OrderInteralElement extends BaseElement {
	private final String TAG = "OrderInteral";
	private String mUrl;
	private String mAction = "Action.OrderInteral";
	/**
	 * Defaults to "", so generateParams sends an empty companyProduct when the setter was never
	 * called.
	 */
	private String companyProduct = "";

	/** 各商家所下商品(PayRequestCompanyModel 数组的 json) */
	public void setCompanyProduct(String companyProduct) {
		this.companyProduct = companyProduct;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/order/getOrderInteral";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("companyProduct", companyProduct));
		// No stat params are appended in this request.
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
