/*
 * Sends one order operation (operateId on order subId), optionally with the device position, to
 * the repair server; parseResponse only logs the reply. setParams must run before the request is
 * built, while setExtendParams may be skipped, in which case latitude and longitude go out as null
 * values that GsonRequest turns into empty strings.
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
 * 执行订单详情按钮的操作(operateId), 结果为提示文字
 */
public class SubscribeOperateElement extends BaseElement {
	private final String TAG = "SubscribeOperate";
	private String mUrl;
	private String mAction;
	private String latitude;
	private String longitude;
	private String operateId;
	private String subId;

	public SubscribeOperateElement() {
		super();
		mAction = "Action.SubscribeOperate";
	}

	public void setParams(String operateId, String subId) {
		this.operateId = operateId;
		this.subId = subId;
	}

	public void setExtendParams(String latitude, String longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/subscribe/operate";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("operateId", operateId));
		params.add(new BasicNameValuePair("subId", subId));
		params.add(new BasicNameValuePair("latitude", latitude));
		params.add(new BasicNameValuePair("longitude", longitude));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 结果为操作后的提示文字, 由页面直接显示
	 */
	@Override
	public void parseResponse(String response) {
		LogUtils.i(TAG, response);
	}


	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
