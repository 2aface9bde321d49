/*
 * Updates the user's personal signature. setParams stores the text, and generateParams sends it as
 * personalitySignature with the cached token and stat params to the personal-centre server.
 * parseResponse keeps nothing, which fits a reply that carries no data.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置个性签名, 成功时没有数据
 */
public class SignatureElement extends BaseElement {
	private final String TAG = "Signature";
	private String mUrl;
	private String mSignature;
	private String mAction;

	public SignatureElement() {
		super();
		mAction = "Action.Signature";
	}

	/**
	 * The text is stored unchanged; if setParams is never called, the personalitySignature value
	 * is null.
	 */
	public void setParams(String signature) {
		mSignature = signature;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/updateSignature";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// The local field name differs from the wire key; the server receives
		// personalitySignature.
		params.add(new BasicNameValuePair("personalitySignature", mSignature));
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
