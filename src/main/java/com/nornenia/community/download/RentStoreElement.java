/*
 * Fetches the cities and stores open for car rental from the repair server, sending only the token
 * and the stat params. parseResponseData turns the JSON array reply into a RetRentCity kept for
 * getRet, and clear empties and releases it.
 */
package com.nornenia.community.download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetRentCity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 租车: 开通的城市及门店
 */
public class RentStoreElement extends BaseElement {
	private final String TAG = "RentStoreElement";
	private String mUrl;
	private String mAction = "Action.RentStoreElement";
	private RetRentCity mRet;

	public void parseResponseData(String response) {
		mRet = new RetRentCity();
		// A null or empty response becomes "[]", so getRet yields an empty list. Text that is not
		// a JSON array makes Gson throw to the caller.
		List<RetRentCity.RentCityInfo> list = new Gson().fromJson(TextUtils.isEmpty(response) ? "[]" : response,
				new TypeToken<List<RetRentCity.RentCityInfo>>() {
				}.getType());
		mRet.setList(list);
	}

	public RetRentCity getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/rentCar/getCityPark";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		CacheUtils.addStatParams(params);
		LogUtils.d(TAG, "request:" + mUrl);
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
		// Guarded by the null check, so calling clear before any parse, or calling it twice, does
		// nothing.
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
