/*
 * Requests one page of the user's invoice titles and parses the reply into a RetInvoice.
 * parseResponse takes the data array out of the full reply and passes it to parseResponseData,
 * which creates a fresh result; code and describe are set afterwards. userId and token come from
 * setFixedParams, and the page values come from setParams.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetInvoice;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票抬头列表, 分页
 */
public class InvoiceElement extends BaseElement {
	private final String TAG = "Invoice";
	private String mUrl;
	private String mAction = "Action.Invoice";
	private String userId, token;
	private String pageIndex, pageSize;
	private RetInvoice mRet;

	public void setFixedParams(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public void setParams(String pageIndex, String pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public RetInvoice getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/invoice/getInvoiceList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("pageIndex", pageIndex));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// This call must run before the setters below, because it replaces mRet with a new
			// object, which would discard code and describe if they were set first.
			parseResponseData(jsonObject.optString("data", "[]"));
			mRet.setCode(jsonObject.optString("code"));
			mRet.setDescribe(jsonObject.optString("describe"));
		} catch (Exception e) {
			e.printStackTrace();
			// If the reply is not JSON, getRet still returns an empty result rather than null.
			mRet = new RetInvoice();
		}
	}

	/**
	 * 解析 data 部分(抬头数组)
	 */
	public void parseResponseData(String data) {
		// Every call replaces the old result with a new one; if Gson fails, the list on the new
		// result stays unset.
		mRet = new RetInvoice();
		try {
			List<RetInvoice.InvoiceInfo> list = new Gson().fromJson(data,
					new TypeToken<List<RetInvoice.InvoiceInfo>>() {}.getType());
			mRet.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
