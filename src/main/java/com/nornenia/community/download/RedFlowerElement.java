/*
 * One class serves three red-flower endpoints on the home server. The path given to the
 * constructor picks the endpoint and also forms the action name. Every request sends the cached
 * token, the project id and the stat params, and adds userId only when it has been set, so the
 * same class handles calls with and without a target person.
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
 * 小红花的其它接口: 最新送出的小红花 (getNewList), 员工详情 (getPersonDetail), 送小红花 (giveFlower)
 */
public class RedFlowerElement extends BaseElement {
	/**
	 * Pass one of these path constants to the constructor; getUrl appends it to SERVER_HOME.
	 */
	public static final String NEW_LIST = "/redFlower/getNewList";
	public static final String PERSON_DETAIL = "/redFlower/getPersonDetail";
	public static final String GIVE_FLOWER = "/redFlower/giveFlower";
	private final String TAG = "RedFlower";
	private final String mPath;
	private String mUrl;
	private String mAction;
	private String userId;

	public RedFlowerElement(String path) {
		super();
		mPath = path;
		// For example, new RedFlowerElement(GIVE_FLOWER) gets the action
		// "Action.RedFlower/redFlower/giveFlower", so each path has its own action.
		mAction = "Action." + TAG + path;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + mPath;
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		// A null userId leaves the field out entirely, while an empty string is still sent.
		if (userId != null) {
			params.add(new BasicNameValuePair("userId", userId));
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
