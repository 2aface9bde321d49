/*
 * Requests one page of a merchant's products, optionally narrowed by classify. Every field has a
 * default, so a caller may set only companyId and get page 1 with 8 items, an empty classify and
 * an empty project id. The token falls back to the cached one when none is set.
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
 * 一个商家的商品, 分页
 */
public class CompanyProductListElement extends BaseElement {
	private final String TAG = "CompanyProductList";
	private String mUrl;
	private String mAction = "Action.CompanyProductList";
	private String companyId = "";
	private String projectId = "";
	private String mToken;
	/**
	 * Pages are counted from 1; this value is sent as pageIndex.
	 */
	private int pageNo = 1;
	private int pageSize = 8;
	private String classify = "";

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setClassify(String classify) {
		// Null is stored as "", so classify never goes out as null.
		this.classify = classify == null ? "" : classify;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/product/getCompanyProductList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// An empty or null mToken means the cached token is used instead.
		params.add(new BasicNameValuePair("token", TextUtils.isEmpty(mToken) ? CacheUtils.getToken() : mToken));
		params.add(new BasicNameValuePair("companyId", companyId));
		params.add(new BasicNameValuePair("projectId", projectId));
		params.add(new BasicNameValuePair("classify", classify));
		// Paging goes out as decimal text, for example page 2 of size 8 sends pageIndex=2 and
		// pageSize=8.
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageNo)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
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
