package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 全部城市、项目和楼宇 (按父子关系排列的列表)
 */
public class BuildingCertificationElement extends BaseElement {
	private final String TAG = "BuildingCertification";
	private String mUrl;
	private String mAction;
	private String mToken;
	private String version;

	public BuildingCertificationElement() {
		super();
		mAction = "Action.BuildingCertification";
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	public BuildingCertificationElement setFixedParams(String mToken) {
		this.mToken = mToken;
		return this;
	}

	public BuildingCertificationElement setVersion(String version) {
		this.version = version;
		return this;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/building/getAllBuilding";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// version is sent as set; if setVersion was never called, the pair carries null.
		params.add(new BasicNameValuePair("version", version));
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
