/*
 * Requests one page of merchants or products under a business id and classification from the food
 * server. The caller sets the ids, the layout flag and the page, and generateParams turns them
 * into form pairs alongside the cached token and project id. parseResponseData turns the data
 * array into ProductStaggeredModel objects, while parseResponse does nothing.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.ProductStaggeredModel;

/**
 * 一个业态分类下的商家(列表样式)或商品(瀑布流样式), 分页
 */
public class GetProductSpecListElement extends BaseElement {
	private final String TAG = "GetProductSpecList";
	private String mUrl;
	private String mAction = "Action.GetProductSpecList";
	private String businessID = "";
	private String classify = "";
	/**
	 * Defaults to the list layout; false selects the staggered layout.
	 */
	private boolean isLinearLayout = true;
	private int pageNo = 1;
	/**
	 * By default the request asks for page 1 with 10 rows, and the values are not range-checked.
	 */
	private int pageSize = 10;

	public void setBusinessID(String businessID) {
		this.businessID = businessID;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public void setIsLinearLayout(boolean isLinearLayout) {
		this.isLinearLayout = isLinearLayout;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/product/getProductSpecList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("businessId", businessID));
		params.add(new BasicNameValuePair("classify", classify));
		// The layout flag picks the viewType code: true sends "01" and false sends "02".
		params.add(new BasicNameValuePair("viewType", isLinearLayout ? "01" : "02"));
		// Example: setPageNo(3) and setPageSize(20) send "3" and "20".
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageNo)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/** 解析瀑布流样式的商品列表 */
	public List<ProductStaggeredModel> parseResponseData(String data) {
		try {
			return new Gson().fromJson(data, new TypeToken<List<ProductStaggeredModel>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure prints the trace and returns null. Gson also gives null for a null
			// or empty data string, so callers must check for null.
			return null;
		}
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
