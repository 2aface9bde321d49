/*
 * Requests the user's car list. parseResponse ignores the reply; callers pass the data array to
 * parseResponseData, which stores a new RetMyCar that getRet returns. getRet is null before the
 * first parseResponseData call and again after clear.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetMyCar;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的车辆列表
 */
public class MyCarListElement extends BaseElement {
	private final String TAG = "MyCarList";
	private String mAction;
	private String mUrl;
	private RetMyCar mRetMyCar;

	public MyCarListElement() {
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public RetMyCar getRet() {
		return mRetMyCar;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/car/getMyCarList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析车辆数组; 解析失败时列表为 null
	 */
	public void parseResponseData(String response) {
		// Each call replaces the old result, so even a failed parse leaves a non-null RetMyCar.
		mRetMyCar = new RetMyCar();
		try {
			List<RetMyCar.CarInfo> list = new Gson().fromJson(response, new TypeToken<List<RetMyCar.CarInfo>>(){}.getType());
			mRetMyCar.setList(list);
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
		// Calls clear on the result before dropping the reference; afterwards getRet returns null.
		if (mRetMyCar != null) {
			mRetMyCar.clear();
			mRetMyCar = null;
		}
	}
}
