/*
 * Sends a check-in review for a room with the user's phone and name, along with the cached token
 * and stat params. parseResponse and clear do nothing, so the element keeps no parsed result. The
 * three setters must run before generateParams, or their values are sent as null.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WelfareFlatCheckInElement extends BaseElement {
	private String mUrl;
	private String roomId;
	private String userPhone;
	private String userName;
	/**
	 * The creation time in milliseconds is appended, so instances made at different moments get
	 * distinct action strings; two made in the same millisecond share one.
	 */
	private String mAction = "Action.WelfareFlatCheckInElement" + System.currentTimeMillis();

	@Override
	public String getUrl() {
		/* 初始化url */
		mUrl = ConfigUtils.SERVER_FOOD + "/house/review";
		return mUrl;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// Sent even when the setter was not called, as a null value.
		params.add(new BasicNameValuePair("roomId", roomId));
		params.add(new BasicNameValuePair("userPhone", userPhone));
		params.add(new BasicNameValuePair("userName", userName));

		CacheUtils.addStatParams(params);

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
