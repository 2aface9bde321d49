/*
 * Requests the business types of the cached project from the food server, optionally narrowed by a
 * business code. generateParams reads the token and project id from CacheUtils at call time.
 * parseResponseData turns the data array of the reply into a list of FoodBusinessModel, while the
 * overridden parseResponse does nothing.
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
import com.nornenia.community.data.FoodBusinessModel;

/**
 * 园区的业态和它们的商品分类(按业态编码)
 */
public class GetBusByProjectElement extends BaseElement {
	private final String TAG = "GetBusByProject";
	private String mUrl;
	private String mAction = "Action.GetBusByProject";
	private String busCode = "";

	public void setBusCode(String busCode) {
		// Null becomes an empty string, and the field also starts as "", so busCode is always sent
		// with a non-null value.
		this.busCode = busCode == null ? "" : busCode;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/product/getBusByProject";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("busCode", busCode));
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/** 解析业态列表 */
	public List<FoodBusinessModel> parseResponseData(String data) {
		try {
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// FoodBusinessModel objects rather than maps.
			return new Gson().fromJson(data, new TypeToken<List<FoodBusinessModel>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure prints the trace and returns null, so callers must check for null
			// rather than catch an exception.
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
