/*
 * Request element for one scratch card. setParams stores the game ID, getUrl builds the endpoint
 * on SERVER_HOME, and generateParams sends the token, the game ID and the shared stat parameters
 * under the action name set in the constructor.
 */
package com.nornenia.community.supero.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 刮刮卡: 按游戏ID取一张卡
 */
public class ScratchCardElement extends BaseElement {
	private final String TAG = "ScratchCard";
	private String mUrl;
	private String mAction;
	private String gameId;

	public ScratchCardElement() {
		super();
		mAction = "Action.ScratchCard";
	}

	/**
	 * Call this before generateParams; otherwise the gameId pair holds null.
	 */
	public void setParams(String gameId) {
		this.gameId = gameId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/game/getScratchCard";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("gameId", gameId));
		CacheUtils.addStatParams(params);

		// mUrl is set only by getUrl(), so it is still null here if the params are built first.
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
