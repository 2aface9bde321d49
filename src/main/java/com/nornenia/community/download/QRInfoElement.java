/*
 * Requests the pass QR information for the current account from the identity server, sending the
 * cached token and the stat params. Each instance builds its own action name in the constructor.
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
 * 当前账号的通行二维码信息(结果的 data 部分为 RetCertificate.CertificateInfo)
 */
public class QRInfoElement extends BaseElement {
	private final String TAG = "QRInfo";
	private String mUrl;
	private String mAction;
	private String mToken;

	public QRInfoElement() {
		// Adds the current time in milliseconds to "Action.QRInfo", so instances created in
		// different milliseconds get different action names.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * The stored token is not sent; generateParams uses CacheUtils.getToken().
	 */
	public void setFixedParams(String token) {
		mToken = token;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/pass/getQrInfo";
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

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
