/*
 * Sends a pick-up or return action for a rental order to the repair server, along with the
 * device's current position. All four values come from setParams as strings and are sent
 * unchanged. parseResponseData only logs the reply.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;

/**
 * 租车取车(1)/还车(3), 附带当前位置
 */
public class RentCarDealElement extends BaseElement {
	private final String TAG = "RentCarDeal";
	private String mUrl;
	private String mAction;
	private String latitude;
	private String longitude;
	private String subId;
	private String type;

	public RentCarDealElement() {
		super();
		mAction = "Action.RentCarDeal";
	}

	/**
	 * The argument order is subId, type, latitude, longitude. All four are strings, so swapping
	 * latitude and longitude compiles and sends the wrong position. For example, setParams(order,
	 * "1", lat, lng) asks for a pick-up.
	 */
	public void setParams(String subId, String type, String latitude, String longitude) {
		this.subId = subId;
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void parseResponseData(String response) {
		// Nothing is parsed or stored, which is why clear has nothing to reset.
		LogUtils.i(TAG, response);
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/rentCar/dealOrder";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("subId", subId));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("latitude", latitude));
		params.add(new BasicNameValuePair("longitude", longitude));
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
	}
}
