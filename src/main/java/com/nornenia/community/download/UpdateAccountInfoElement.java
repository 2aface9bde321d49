/*
 * Builds a request that updates a user's account contact fields (system account, phone and two
 * email addresses) and parses the reply into a code and description result. A caller stores the
 * user id with setFixedParams and the new values with setParams before the request is built.
 * getUrl, generateParams and parseResponse supply the address, the form fields and the parsed
 * result, and clear drops that result. generateParams logs mUrl, which only getUrl assigns, so the
 * log shows null unless getUrl ran first.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetUpdatePersonalInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAccountInfoElement extends BaseElement {
	private final String TAG = "UpdateAccountInfo";
	private String mUrl;
	private String mId;
	@Deprecated
	private String mToken;
	private String mAccount;
	private String mTel;
	private String mPEmail;
	private String mCEmail;
	private String mAction;

	public UpdateAccountInfoElement() {
		super();
		mAction = "Action.UpdateAccountInfo";
	}

	public void setFixedParams(String id, String token) {
		mId = id;
		// The token kept here is never read: generateParams sends CacheUtils.getToken() instead.
		mToken = token;
	}

	public void setParams(String account, String tel, String pEmail, String cEmail) {
		mAccount = account;
		mTel = tel;
		mPEmail = pEmail;
		mCEmail = cEmail;
	}

	/**
	 * 结果
	 */
	private RetUpdatePersonalInfo mRetUpdatePersonalInfo;
	public RetUpdatePersonalInfo getRet() {
		return mRetUpdatePersonalInfo;
	}
	
	/**
	 * 获取URL
	 * 
	 * @return
	 */
	@Override
	public String getUrl() {
		/*初始化url*/
		mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/updateAccountInfo";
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
		// userId is always sent, even as a null value, while the contact fields below are
		// optional.
		params.add(new BasicNameValuePair("userId", mId));
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// Null or empty fields are left out, so only fields being changed are sent; e.g.
		// setParams(null, "123", "", null) yields userId, token and tel, then the stat params.
		if (mAccount != null && !mAccount.equals("")) {
			params.add(new BasicNameValuePair("sysAccount", mAccount));
		}
		if (mTel != null && !mTel.equals("")) {
			params.add(new BasicNameValuePair("tel", mTel));
		}
		if (mPEmail != null && !mPEmail.equals("")) {
			params.add(new BasicNameValuePair("pEmail", mPEmail));
		}
		if (mCEmail != null && !mCEmail.equals("")) {
			params.add(new BasicNameValuePair("cEmail", mCEmail));
		}
		// Stat params are appended after the request-specific fields.
		CacheUtils.addStatParams(params);
		
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析结果
	 */
	@Override
	public void parseResponse(String response) {
		LogUtils.d(TAG, "response:" + response);
		try {
			// The result is created before parsing, so on malformed JSON getRet returns an empty
			// result rather than null; missing keys become "" through optString.
			mRetUpdatePersonalInfo = new RetUpdatePersonalInfo();
			JSONObject jsonObject = new JSONObject(response);
			mRetUpdatePersonalInfo.setCode(jsonObject.optString("code"));
			mRetUpdatePersonalInfo.setDescribe(jsonObject.optString("describe"));
			mRetUpdatePersonalInfo.print();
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
		if (mRetUpdatePersonalInfo != null) {
			mRetUpdatePersonalInfo.clear();
			mRetUpdatePersonalInfo = null;
		}
	}

}
