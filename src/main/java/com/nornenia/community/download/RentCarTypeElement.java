/*
 * Lists the cars a store can rent for a chosen time span, using the repair server. The request
 * carries the city, the store and the interval. parseResponseData reads the response, a JSON
 * array, with Gson into a RetRentCarType. getRet returns it until clear empties and drops it.
 */
package com.nornenia.community.download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetRentCarType;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 租车: 门店在所选时段 (分钟) 内可租的车辆
 */
public class RentCarTypeElement extends BaseElement {
	private final String TAG = "RentCarTypeElement";
	private String mUrl;
	private String mAction = "Action.RentCarTypeElement";
	private String cityId;
	private String parkId;
	private String interval;
	private RetRentCarType mRet;

	/**
	 * All three values are sent as given; the interval is a string of minutes such as "120" and is
	 * not checked here.
	 */
	public void setParams(String cityId, String parkId, String interval) {
		this.cityId = cityId;
		this.parkId = parkId;
		this.interval = interval;
	}

	public void parseResponseData(String response) {
		mRet = new RetRentCarType();
		// A null or empty response is read as "[]", which gives an empty list instead of a null
		// one. A response that is not a JSON array makes fromJson throw to the caller.
		List<RetRentCarType.CarTypeInfo> list = new Gson().fromJson(TextUtils.isEmpty(response) ? "[]" : response,
				new TypeToken<List<RetRentCarType.CarTypeInfo>>() {
				}.getType());
		mRet.setList(list);
	}

	public RetRentCarType getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/rentCar/getCarList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("cityId", cityId));
		params.add(new BasicNameValuePair("parkId", parkId));
		params.add(new BasicNameValuePair("interval", interval));
		CacheUtils.addStatParams(params);
		// Only the URL is logged, not the request parameters.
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
		// The null check means a second call to clear does nothing.
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
