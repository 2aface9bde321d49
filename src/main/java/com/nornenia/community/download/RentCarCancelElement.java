/*
 * Cancels the rental order named by subId on the repair server, sending the cached token and the
 * stat params. parseResponseData only writes the reply to the log and stores nothing, so clear has
 * no state to drop.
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
 * 取消租车订单
 */
public class RentCarCancelElement extends BaseElement {
	private final String TAG = "RentCarCancel";
	private String mUrl;
	private String mAction;
	private String subId;

	public RentCarCancelElement() {
		super();
		mAction = "Action.RentCarCancel";
	}

	/**
	 * subId names the rental order to cancel; if this is never called it stays null.
	 */
	public void setParams(String subId) {
		this.subId = subId;
	}

	public void parseResponseData(String response) {
		// The reply is logged and then discarded, so a caller that needs the result must read the
		// response itself.
		LogUtils.i(TAG, response);
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/rentCar/cancelOrder";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("subId", subId));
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
