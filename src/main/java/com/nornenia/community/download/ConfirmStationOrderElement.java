/*
 * Builds the confirmation for a workstation order: callers fill the house, date, amount, contact,
 * message and invoice fields through separate setters, then generateParams sends them with the
 * cached token and the statistics fields. No field is checked or given a default, so any setter
 * that was not called leaves null in its pair. The reply is not read here.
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
 * 提交工位订单: 工位、日期、数量、联系人、留言和发票
 */
public class ConfirmStationOrderElement extends BaseElement {
	private final String TAG = "ConfirmStationOrder";
	private String mUrl;
	private String mAction;
	private String houseId;
	private String sDate;
	private String bill;
	private String billDesc;
	private String leaveMessage;
	private String amount;
	private String contactName;
	private String contactTel;

	public ConfirmStationOrderElement() {
		super();
		// Fixed action, shared by all instances.
		mAction = "Action.ConfirmStationOrder";
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public void setBillDesc(String billDesc) {
		this.billDesc = billDesc;
	}

	public void setLeaveMessage(String leaveMessage) {
		this.leaveMessage = leaveMessage;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/station/confirmOrder";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("houseId", houseId));
		// Date, amount and the other values go out as the strings the caller set; no formatting
		// happens here.
		params.add(new BasicNameValuePair("sDate", sDate));
		params.add(new BasicNameValuePair("bill", bill));
		params.add(new BasicNameValuePair("billDesc", billDesc));
		params.add(new BasicNameValuePair("leaveMessage", leaveMessage));
		params.add(new BasicNameValuePair("amount", amount));
		params.add(new BasicNameValuePair("contactName", contactName));
		params.add(new BasicNameValuePair("contactTel", contactTel));
		CacheUtils.addStatParams(params);
		// mUrl is only set by getUrl, so the log shows null unless that ran first.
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
