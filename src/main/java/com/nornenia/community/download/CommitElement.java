/*
 * Builds the commit request for a service booking. Callers pass all ten booking values through
 * setParams, then getUrl and generateParams are used for sending; the token and project id are
 * read from the cache at that moment, not stored on the instance. Three optional values are turned
 * into empty strings when null, while the rest go out exactly as set.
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
 * 服务预约下单: data 为 "价格,支付ID,订单ID"
 */
public class CommitElement extends BaseElement {
	private final String TAG = "CommitElement";
	private String mUrl;
	private String mAction;
	private String mOrderId;
	private String mProductId;
	private String mContactName;
	private String mContactTel;
	private String mCompanyName;
	private String mCondition;
	private String mEnterDate;
	private String mLeaveDate;
	private String mRoomType;
	private String mProductClassify;

	public CommitElement() {
		// The action includes the creation time in milliseconds, so instances built in different
		// milliseconds report different actions.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	public void setParams(String orderId, String productId, String contactName, String contactTel, String companyName,
			String condition, String enterDate, String leaveDate, String roomType, String productClassify) {
		mOrderId = orderId;
		mProductId = productId;
		mContactName = contactName;
		mContactTel = contactTel;
		mCompanyName = companyName;
		mCondition = condition;
		mEnterDate = enterDate;
		mLeaveDate = leaveDate;
		mRoomType = roomType;
		mProductClassify = productClassify;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/serviceOrder/commitOrder";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// Project id is taken from the cache each time params are generated, not from setParams.
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("orderId", mOrderId));
		params.add(new BasicNameValuePair("productId", mProductId));
		params.add(new BasicNameValuePair("contactName", mContactName));
		params.add(new BasicNameValuePair("contactTel", mContactTel));
		params.add(new BasicNameValuePair("companyName", mCompanyName));
		params.add(new BasicNameValuePair("condition", mCondition));
		// Null dates become "", so the key always carries a string; for example a null enterDate
		// is sent as enterDate with an empty value.
		params.add(new BasicNameValuePair("enterDate", mEnterDate == null ? "" : mEnterDate));
		params.add(new BasicNameValuePair("leaveDate", mLeaveDate == null ? "" : mLeaveDate));
		params.add(new BasicNameValuePair("roomType", mRoomType));
		// productClassify gets the same null-to-empty treatment; roomType and the earlier fields
		// are passed unchanged, null included.
		params.add(new BasicNameValuePair("productClassify", mProductClassify == null ? "" : mProductClassify));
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
