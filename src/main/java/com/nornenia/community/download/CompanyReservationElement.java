package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 企业福利预约, 结果为预约单号
 */
public class CompanyReservationElement extends BaseElement {
	private final String TAG = "CompanyReservationElement";
	private String mUrl;
	private String mAction = "Action.CompanyReservationElement";
	private String persons, date, name, sex, phone, demand, otherName, otherPhone, singleRoom;

	public void setParams(String persons, String date, String name, String sex, String phone, String demand,
			String otherName, String otherPhone, String singleRoom) {
		this.persons = persons;
		this.date = date;
		this.name = name;
		this.sex = sex;
		this.phone = phone;
		this.demand = demand;
		this.otherName = otherName;
		this.otherPhone = otherPhone;
		this.singleRoom = singleRoom;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/welfare/reservation";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		params.add(new BasicNameValuePair("persons", persons));
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("sex", sex));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("demand", demand));
		params.add(new BasicNameValuePair("otherName", otherName));
		params.add(new BasicNameValuePair("otherPhone", otherPhone));
		params.add(new BasicNameValuePair("singleRoom", singleRoom));
		CacheUtils.addStatParams(params);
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
