/*
 * Submits an account and a verification code to a check-code endpoint and records the server's
 * code and description in a RetVerifyAuth. setParams must run before generateParams, and getRet is
 * null until parseResponse has run or after clear. No token is added to this request.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetVerifyAuth;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyAuthElement extends BaseElement {
	private final String TAG = "VerifyAuth";
	private String mUrl;
	private String mAccount;
	private String mCode;
	private String mAction;

	public VerifyAuthElement() {
		super();
		mAction = "Action.VerifyAuth";
	}

	public void setParams(String account, String code) {
		mAccount = account;
		mCode = code;
	}

	/**
	 * 结果
	 */
	private RetVerifyAuth mRetVerifyAuth;
	public RetVerifyAuth getRet() {
		return mRetVerifyAuth;
	}
	
	/**
	 * 获取URL
	 * 
	 * @return
	 */
	@Override
	public String getUrl() {
		/*初始化url*/
		mUrl = ConfigUtils.SERVER_LOGIN + "/user/checkCode";
		LogUtils.d(TAG, "url:" + mUrl);
		return mUrl;
	}

	/**
	 * 获取参数
	 * 
	 * @return
	 */
	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The account goes out as "passStatus" and the code as "num"; both are sent even when
		// null.
		params.add(new BasicNameValuePair("passStatus", mAccount));
		params.add(new BasicNameValuePair("num", mCode));
		CacheUtils.addStatParams(params);
		
		// Logs the parameter list on its own, without the URL.
		LogUtils.d(TAG, "params:" + params.toString());
		return params;
	}

	/**
	 * 解析结果
	 */
	@Override
	public void parseResponse(String response) {
		LogUtils.d(TAG, "response:" + response);
		try {
			// Each parse replaces the previous result; on malformed JSON the new result stays
			// empty.
			mRetVerifyAuth = new RetVerifyAuth();
			JSONObject jsonObject = new JSONObject(response);
			mRetVerifyAuth.setCode(jsonObject.optString("code"));
			mRetVerifyAuth.setDescribe(jsonObject.optString("describe"));
			mRetVerifyAuth.print();
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}
	
	@Override
	public void clear() {
		// The null check makes repeated clear calls harmless.
		if (mRetVerifyAuth != null) {
			mRetVerifyAuth.clear();
			mRetVerifyAuth = null;
		}
	}

}
