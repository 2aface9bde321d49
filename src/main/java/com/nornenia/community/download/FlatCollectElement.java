/*
 * Reads or changes whether the user has collected one new flat room, sending the request to one of
 * two endpoints chosen by the isChange flag. The caller sets the token, the room and the wanted
 * state, picks the mode with setChange, and then calls getUrl and generateParams. The reply is not
 * parsed here.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房的收藏状态; isChange 时收藏或取消收藏 (roomCollectionStatus 为当前是否已收藏)
 */
public class FlatCollectElement extends BaseElement {
	private final String TAG = "FlatCollect";
	private String mUrl;
	private String mAction = "Action.FlatCollect";
	private String mToken;
	/**
	 * The empty default means a request made without setParams sends an empty roomId rather than
	 * null.
	 */
	private String roomId = "";
	private boolean isCollected;
	/**
	 * False by default, which selects the query endpoint.
	 */
	private boolean isChange;

	public void setFixedParams(String token) {
		mToken = token;
	}

	public void setParams(String roomId, boolean isCollected) {
		this.roomId = roomId;
		this.isCollected = isCollected;
	}

	public void setChange(boolean isChange) {
		this.isChange = isChange;
	}

	@Override
	public String getUrl() {
		// For example, after setChange(true) and setParams("r1", true) this picks
		// changeRoomCollection, and generateParams adds roomCollectionStatus "1". With isChange
		// false the room is only queried and no status is sent.
		mUrl = ConfigUtils.SERVER_FOOD + (isChange ? "/flat/changeRoomCollection" : "/flat/getRoomCollection");
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This uses the token from setFixedParams, not CacheUtils, so it is null unless
		// setFixedParams was called.
		params.add(new BasicNameValuePair("token", mToken));
		params.add(new BasicNameValuePair("roomId", roomId));
		if (isChange) {
			params.add(new BasicNameValuePair("roomCollectionStatus", isCollected ? "1" : "0"));
		}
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
