/*
 * Sends a profile update (head photo path, nickname, gender and optional imgId, regId and docCode)
 * for a user and parses the reply's code, description and any returned ids. Setters fill the
 * fields, generateParams includes only the non-empty ones, parseResponse builds a
 * RetUpdatePersonalInfo, and clear releases it. The id and token passed to setFixedParams are
 * stored, but the token sent comes from CacheUtils.
 */
package com.nornenia.community.download;

import android.text.TextUtils;

import com.nornenia.community.data.RetUpdatePersonalInfo;
import com.nornenia.community.data.UploadPicResultModel;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePersonInfoElement extends BaseElement {
	private final String TAG = "UpdatePersonInfo";
	private String mUrl;
	private String mId;
	@Deprecated
	private String mToken;
	private String mHeadPhoto;
	private String mName;
	private String mGender;
	private String imgId;
	private String regId;
	private String docCode;
	private String mAction;

	public UpdatePersonInfoElement() {
		super();
		mAction = "Action.UpdatePersonInfo";
	}

	public void setFixedParams(String id, String token) {
		mId = id;
		mToken = token;
	}

	public void setParams(String headPhoto, String name, String gender) {
		mHeadPhoto = headPhoto;
		mName = name;
		mGender = gender;
	}

	/**
	 * Only the image's temp path is kept; a null headPhoto throws NullPointerException here.
	 */
	public void setParams(UploadPicResultModel.SavedImageInfo headPhoto, String name, String gender) {
		mHeadPhoto = headPhoto.getTempPath();
		mName = name;
		mGender = gender;
	}

	public void setImgId(String imgId){
		this.imgId = imgId;
	}
	public void setRegId(String regId){
		this.regId = regId;
	}
	public void setDocCode(String docCode){
		this.docCode = docCode;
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
		mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/updatePersonalInfo";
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
		// userId is always sent, even when null; the fields after the token are all optional.
		params.add(new BasicNameValuePair("userId", mId));
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// TextUtils.isEmpty treats null and "" alike, matching the explicit checks used for the
		// later fields.
		if(!TextUtils.isEmpty(imgId)) {
			params.add(new BasicNameValuePair("imgId",imgId));
		}
		if(!TextUtils.isEmpty(regId)) {
			params.add(new BasicNameValuePair("regId",regId));
		}
		if(!TextUtils.isEmpty(docCode)) {
			params.add(new BasicNameValuePair("docCode", docCode));
		}
		if (mHeadPhoto != null && !mHeadPhoto.equals("")) {
			params.add(new BasicNameValuePair("headPhoto", mHeadPhoto));
		}
		if (mName != null && !mName.equals("")) {
			params.add(new BasicNameValuePair("nickName", mName));
		}
		if (mGender != null && !mGender.equals("")) {
			params.add(new BasicNameValuePair("gender", mGender));
		}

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
			// Created before parsing, so malformed JSON leaves an empty result instead of null.
			mRetUpdatePersonalInfo = new RetUpdatePersonalInfo();
			JSONObject jsonObject = new JSONObject(response);
			mRetUpdatePersonalInfo.setCode(jsonObject.optString("code"));
			mRetUpdatePersonalInfo.setDescribe(jsonObject.optString("describe"));
			// The data object is optional; without it the three ids stay unset, and with it a
			// missing key yields "" through optString.
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null) {
				mRetUpdatePersonalInfo.setDocCode(jsonData.optString("docCode"));
				mRetUpdatePersonalInfo.setImgId(jsonData.optString("imgId"));
				mRetUpdatePersonalInfo.setRegId(jsonData.optString("regId"));
			}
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
