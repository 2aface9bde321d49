/*
 * Sends a like or unlike for one home feed entry to the home server. setParams takes the entry id,
 * the like flag and the entry's template type, and generateParams sends all three as given with
 * the cached token and statistic pairs. The reply is read outside this class.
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
 * 首页动态的点赞或取消点赞 (isLike 1: 点赞, 0: 取消)
 */
public class HomeListIsLikeElement extends BaseElement {
	private final String TAG = "HomeListIsLike";
	private String mUrl;
	private String mAction;
	private String id;
	private String isLike;
	private String templetType;

	public HomeListIsLikeElement() {
		super();
		mAction = "Action.HomeListIsLike";
	}

	/**
	 * The argument order is id, isLike, then templetType. All three are strings, so swapped values
	 * still compile and are sent under the wrong names.
	 */
	public void setParams(String id, String isLike, String templetType) {
		this.id = id;
		this.isLike = isLike;
		this.templetType = templetType;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/home/saveLike";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("isLike", isLike));
		params.add(new BasicNameValuePair("templetType", templetType));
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
