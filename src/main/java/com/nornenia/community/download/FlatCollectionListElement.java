/*
 * Fetches the flats the user has collected and parses the returned data array into a
 * RetFlatCollectionList. The token comes from setFixedParams. After the caller sends the request
 * and hands the data part to parseResponseData, getRet returns the result until clear releases it.
 */
package com.nornenia.community.download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetFlatCollectionList;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的新房
 */
public class FlatCollectionListElement extends BaseElement {
	private final String TAG = "FlatCollectionList";
	private String mUrl;
	private String mAction = "Action.FlatCollectionList";
	private String mToken;
	private RetFlatCollectionList mRet;

	public void setFixedParams(String token) {
		mToken = token;
	}

	/**
	 * 解析结果的 data 部分 (JSON 数组)
	 */
	public void parseResponseData(String response) {
		mRet = new RetFlatCollectionList();
		// Empty or null input parses as "[]". Malformed JSON throws to the caller, leaving mRet as
		// a new object without a list.
		List<RetFlatCollectionList.FlatCollectionInfo> list = new Gson().fromJson(TextUtils.isEmpty(response) ? "[]" : response,
				new TypeToken<List<RetFlatCollectionList.FlatCollectionInfo>>() {
				}.getType());
		// A JSON null data makes Gson return null, which is replaced by an empty list, so readers
		// of getRet can iterate without a null check.
		mRet.setList(list == null ? new ArrayList<RetFlatCollectionList.FlatCollectionInfo>() : list);
	}

	public RetFlatCollectionList getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/flat/getCollectionList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The token is null if setFixedParams was not called.
		params.add(new BasicNameValuePair("token", mToken));
		CacheUtils.addStatParams(params);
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
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
