/*
 * Creates an education or training order. Eleven setters fill the product, type, invoice, subject,
 * address, time span and contact fields one at a time; generateParams puts the cached token and
 * project id first and the statistics fields last. No field has a default, so any setter not
 * called leaves null in its pair. Only the URL is logged.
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
 * 教育培训报名下单, 结果为 "金额,支付单号,订单号"
 */
public class EducationPayElement extends BaseElement {
	private final String TAG = "EducationPayElement";
	private String mUrl;
	/**
	 * The field initializer stamps the creation time, so instances built in different milliseconds
	 * report different actions.
	 */
	private String mAction = "Action.EducationPayElement" + System.currentTimeMillis();
	private String productId;
	private String type;
	private String isInvoice;
	private String subject;
	private String trainAddress;
	private String begTime;
	private String endTime;
	private String invoiceId;
	private String invoiceTitle;
	private String contactName;
	private String contactTel;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIsInvoice(String isInvoice) {
		this.isInvoice = isInvoice;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTrainAddress(String trainAddress) {
		this.trainAddress = trainAddress;
	}

	public void setBegTime(String begTime) {
		this.begTime = begTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/education/createOrder";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// Project id is read from the cache at send time; callers cannot set it.
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("productId", productId));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("isInvoice", isInvoice));
		params.add(new BasicNameValuePair("subject", subject));
		params.add(new BasicNameValuePair("trainAddress", trainAddress));
		params.add(new BasicNameValuePair("begTime", begTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("invoiceId", invoiceId));
		params.add(new BasicNameValuePair("invoiceTitle", invoiceTitle));
		params.add(new BasicNameValuePair("contactName", contactName));
		params.add(new BasicNameValuePair("contactTel", contactTel));
		CacheUtils.addStatParams(params);
		// mUrl is null here unless getUrl ran first.
		LogUtils.d(TAG, "request:" + mUrl);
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
