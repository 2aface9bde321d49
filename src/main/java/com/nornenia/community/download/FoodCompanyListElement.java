/*
 * Builds a paged request for a project's merchants filtered by food classify. Setters fill the
 * project, token, page and classify, and generateParams turns them into the form. The reply is
 * neither parsed nor kept here.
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
 * 按美食类型列出园区的商家, 分页
 */
public class FoodCompanyListElement extends BaseElement {
	private final String TAG = "FoodCompanyList";
	private String mUrl;
	private String mAction = "Action.FoodCompanyList";
	/**
	 * projectId and classify default to empty strings, so an unset filter is sent as empty rather
	 * than null.
	 */
	private String projectId = "";
	private String mToken;
	/**
	 * Pages start at 1 by default and are sent under the name pageIndex. For example, setPageNo(3)
	 * with the default size sends pageIndex "3" and pageSize "10".
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private String classify = "";

	public void setprojectId(String projectId) {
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
		this.classify = classify;
	}

	public String getClassify() {
		return classify;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/product/getCompanyList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A token set through setmToken wins. When it is null or empty, the cached token from
		// CacheUtils is used instead.
		params.add(new BasicNameValuePair("token", TextUtils.isEmpty(mToken) ? CacheUtils.getToken() : mToken));
		params.add(new BasicNameValuePair("projectId", projectId));
		params.add(new BasicNameValuePair("classify", classify));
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
