/*
 * Builds the form for a workstation booking price query: house id, start date, bill, leave message
 * and amount, set one at a time through the setters, together with the cached token and shared
 * stat params. Each field is added as it stands, so a setter that was never called adds its name
 * with a null value.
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
 * 预订工位前询价: 工位、日期、数量、发票, 服务端算出实付金额
 */
public class BookStationPriceElement extends BaseElement {
	private final String TAG = "BookStationPrice";
	private String mUrl;
	private String mAction;
	private String houseId;
	private String sDate;
	private String bill;
	private String leaveMessage;
	private String amount;

	public BookStationPriceElement() {
		super();
		// A fixed action name, shared by every instance of this class.
		mAction = "Action.BookStationPrice";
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

	public void setLeaveMessage(String leaveMessage) {
		this.leaveMessage = leaveMessage;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	@Override
	public String getUrl() {
		// Rebuilt from ConfigUtils.SERVER_HOME on each call and stored so generateParams can log
		// it.
		mUrl = ConfigUtils.SERVER_HOME + "/station/getBookPrice";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("houseId", houseId));
		params.add(new BasicNameValuePair("sDate", sDate));
		params.add(new BasicNameValuePair("bill", bill));
		params.add(new BasicNameValuePair("leaveMessage", leaveMessage));
		params.add(new BasicNameValuePair("amount", amount));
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
