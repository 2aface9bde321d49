/*
 * Posts an evaluation for an order, repair or complaint and keeps a small result. setParams and
 * the optional setters fill the form, and generateParams sends it with the cached token and stat
 * params. parseResponse stores code and describe in mRet for getRet. clear releases mRet, so
 * getRet returns null again until the next parseResponse.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.nornenia.community.data.RetSubscribeAddAppraisal;
import com.nornenia.community.data.SaveEvaluateInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单/报修/投诉的评价
 */
public class SubscribeAddAppraisalElement extends BaseElement {
	private final String TAG = "SubscribeAddAppraisal";
	private String mUrl;
	private String mAction;
	private String appraisalComment;
	private String appraisalImg;
	private String appraisalNode;
	private String appraisalType;
	private String busStepId;
	private String evaluateList;
	private String subId;
	private String woId;
	/**
	 * Null until parseResponse runs, and replaced by a new object on every parse.
	 */
	private RetSubscribeAddAppraisal mRet;

	public SubscribeAddAppraisalElement() {
		super();
		mAction = "Action.SubscribeAddAppraisal";
	}

	public void setFixedParams(String token) {
		// 令牌由 CacheUtils 提供
	}

	public void setParams(String subId, String woId, String busStepId, String appraisalType, String appraisalComment, String appraisalImg) {
		this.subId = subId;
		this.woId = woId;
		this.busStepId = busStepId;
		this.appraisalType = appraisalType;
		this.appraisalComment = appraisalComment;
		this.appraisalImg = appraisalImg;
		// setParams always resets the list to an empty JSON array, so setSaveEvaluateInfoList must
		// be called after setParams or its list is overwritten.
		this.evaluateList = "[]";
	}

	/**
	 * appraisalNode is not covered by setParams; it stays null unless this setter is called.
	 */
	public void setAppraisalNode(String appraisalNode) {
		this.appraisalNode = appraisalNode;
	}

	public void setSaveEvaluateInfoList(List<SaveEvaluateInfo> list) {
		// Gson serialises the list to JSON array text; for example, two entries give
		// "[{...},{...}]", which replaces the "[]" set by setParams.
		this.evaluateList = new Gson().toJson(list);
	}

	public RetSubscribeAddAppraisal getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/appraisal/addAppraisal";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("subId", subId));
		params.add(new BasicNameValuePair("woId", woId));
		params.add(new BasicNameValuePair("busStepId", busStepId));
		params.add(new BasicNameValuePair("appraisalType", appraisalType));
		params.add(new BasicNameValuePair("appraisalComment", appraisalComment));
		params.add(new BasicNameValuePair("appraisalImg", appraisalImg));
		params.add(new BasicNameValuePair("appraisalNode", appraisalNode));
		params.add(new BasicNameValuePair("evaluateList", evaluateList));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe, data)
	 */
	@Override
	public void parseResponse(String response) {
		// Created before the try, so even when the body is not valid JSON, getRet returns a
		// non-null object with code and describe unset. Only these two keys are read, and
		// optString gives "" for a missing key.
		mRet = new RetSubscribeAddAppraisal();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRet.setCode(jsonObject.optString("code"));
			mRet.setDescribe(jsonObject.optString("describe"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
