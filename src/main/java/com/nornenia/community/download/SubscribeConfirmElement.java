/*
 * Confirms job completion or receipt of goods for one order. setmSubId stores the order id, and
 * generateParams sends it as subId with the cached token and stat params to the repair server.
 * parseResponse keeps nothing, so the success code 0 must be read by whatever handles the raw
 * reply.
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
 * 确认完工/确认收货, 结果为 0 时确认成功
 */
public class SubscribeConfirmElement extends BaseElement {
	private final String TAG = "SubscribeConfirm";
	private String mUrl;
	private String mAction;
	private String mSubId;

	public SubscribeConfirmElement() {
		super();
		mAction = "Action.SubscribeConfirm";
	}

	/**
	 * The id stays null until this is called; calling it again points the same instance at another
	 * order.
	 */
	public void setmSubId(String subId) {
		this.mSubId = subId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/subscribe/confirm";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("subId", mSubId));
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
