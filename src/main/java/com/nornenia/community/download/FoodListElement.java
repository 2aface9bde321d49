/*
 * Requests one page of welfare products for a project in a chosen sort order and parses the reply
 * into a RetFoodList. The caller sets token and project with setFixedParams, the page with
 * setParams and the order with setSortType before the form is built. parseResponse reads the full
 * reply and parseListResponse only the data array; each creates a new result through the shared
 * private parse method and leaves it for getRet until clear.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetFoodList;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 福利页的美食列表: 按排序方式分页
 */
public class FoodListElement extends BaseElement {
	private final String TAG = "FoodList";
	private String mUrl;
	private String mAction = "Action.FoodList";
	private String mToken;
	private String mProjectId;
	private String mPageIndex;
	private String mPageSize;
	/**
	 * This defaults to 0 when setSortType is never called, and is sent as its decimal string, so 2
	 * becomes "2".
	 */
	private int mSortType;
	private RetFoodList mRetFoodList;

	public void setFixedParams(String token, String projectId) {
		mToken = token;
		mProjectId = projectId;
	}

	public void setParams(String pageIndex, String pageSize) {
		mPageIndex = pageIndex;
		mPageSize = pageSize;
	}

	public void setSortType(int sortType) {
		mSortType = sortType;
	}

	public RetFoodList getRet() {
		return mRetFoodList;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/product/getWelfareProductList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", mToken));
		params.add(new BasicNameValuePair("projectId", mProjectId));
		params.add(new BasicNameValuePair("sortType", String.valueOf(mSortType)));
		params.add(new BasicNameValuePair("pageIndex", mPageIndex));
		params.add(new BasicNameValuePair("pageSize", mPageSize));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回 (code, describe, data 为商品数组)
	 */
	@Override
	public void parseResponse(String response) {
		// The result is created before parsing, so getRet is non-null even when the reply is not a
		// JSON object; fields not yet reached stay at RetFoodList's defaults.
		mRetFoodList = new RetFoodList();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRetFoodList.setCode(jsonObject.optString("code"));
			mRetFoodList.setDescribe(jsonObject.optString("describe"));
			// A missing data key falls back to "[]", and Gson errors are caught by the block
			// below.
			List<RetFoodList.FoodInfo> list = parse(jsonObject.optString("data", "[]"));
			// For a JSON null data, Gson returns null and the list is left as RetFoodList set it
			// up rather than replaced.
			if (list != null) {
				mRetFoodList.setList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析 data 部分的商品数组
	 */
	public RetFoodList parseListResponse(String result) throws Exception {
		mRetFoodList = new RetFoodList();
		// Unlike parseResponse, Gson errors are not caught here and reach the caller through the
		// throws clause, after mRetFoodList has already been replaced.
		List<RetFoodList.FoodInfo> list = parse(result);
		if (list != null) {
			mRetFoodList.setList(list);
		}
		return mRetFoodList;
	}

	private List<RetFoodList.FoodInfo> parse(String array) {
		return new Gson().fromJson(array, new TypeToken<List<RetFoodList.FoodInfo>>() {
		}.getType());
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetFoodList != null) {
			mRetFoodList.clear();
			mRetFoodList = null;
		}
	}
}
