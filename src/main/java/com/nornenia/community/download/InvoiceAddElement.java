/*
 * One element handles adding, updating and deleting an invoice title, chosen by the type field.
 * getUrl picks the endpoint from type, and generateParams leaves out the title fields for a
 * delete. The caller supplies the token through setFixedParams instead of it being read from the
 * cache, and no stat params are added.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增(0)、修改(1)、删除(2)发票抬头
 */
public class InvoiceAddElement extends BaseElement {
	private final String TAG = "InvoiceAdd";
	private String mUrl;
	private String mAction = "Action.InvoiceAdd";
	private String token;
	private int type;
	private String invoiceType, invoiceName, invoiceDesc, id;
	private String mResult;

	public void setFixedParams(String token) {
		this.token = token;
	}

	/** 0 新增, 1 修改, 2 删除 */
	public void setType(int type) {
		this.type = type;
	}

	public void setParams(String invoiceType, String invoiceName, String invoiceDesc, String id) {
		this.invoiceType = invoiceType;
		this.invoiceName = invoiceName;
		this.invoiceDesc = invoiceDesc;
		this.id = id;
	}

	@Override
	public String getUrl() {
		if (type == 1) {
			mUrl = ConfigUtils.SERVER_FOOD + "/invoice/updateInvoice";
		} else if (type == 2) {
			mUrl = ConfigUtils.SERVER_FOOD + "/invoice/deleteInvoice";
		} else {
			mUrl = ConfigUtils.SERVER_FOOD + "/invoice/addInvoice";
		}
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("id", id));
		// A delete (type 2) sends only the token and id; an add or update also sends the three
		// title fields.
		if (type != 2) {
			params.add(new BasicNameValuePair("invoiceType", invoiceType));
			params.add(new BasicNameValuePair("invoiceName", invoiceName));
			params.add(new BasicNameValuePair("invoiceDesc", invoiceDesc));
		}
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
		// Stores the raw reply here. parseResponseData overwrites it with only the data part, and
		// clear resets it to null.
		mResult = response;
	}

	/** data 部分: 新增或修改后的抬头 id */
	public void parseResponseData(String data) {
		mResult = data;
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		mResult = null;
	}
}
