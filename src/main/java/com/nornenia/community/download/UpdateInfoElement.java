/*
 * Prepares a version-check request carrying the cached token, a fixed client type and the version
 * set through setcVersion. parseResponse and clear do nothing, so mUpdateInfo holds only what
 * setmUpdateInfo stores, never anything read from a response.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.UpdateInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取版本信息接口
 * 
 *
 */
public class UpdateInfoElement extends BaseElement {
	private final String TAG = "UpdateInfo";
	private String mUrl;

	@Deprecated
	private String mToken;
	private String cVersion; // 当前标记版本号
	private String mAction;
	
	public UpdateInfoElement() {
		super();
		mAction = "Action.UpdateInfo";
	}
	
	@Override
	public void parseResponse(String response) {
		
	}
	
	/**
	 * 获取URL
	 * 
	 * @return
	 */
	@Override
	public String getUrl() {
		/*初始化url*/
		mUrl = ConfigUtils.SERVER_CHECK_UPDATE + "/sys/checkVersion";
		return mUrl;
	}

	/**
	 * 获取参数
	 * 
	 * @return
	 */
	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("cType", "C3"));
		// Sent even when setcVersion was never called, in which case the value is null.
		params.add(new BasicNameValuePair("cVersion", cVersion));
		CacheUtils.addStatParams1(params);
		
		// mUrl is assigned only in getUrl, so this logs null if getUrl has not run yet.
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public String getAction() {
		return mAction;
	}
	
	@Override
	public void clear() {
		
	}
	
	public UpdateInfo getmUpdateInfo() {
		return mUpdateInfo;
	}

	public void setmUpdateInfo(UpdateInfo mUpdateInfo) {
		this.mUpdateInfo = mUpdateInfo;
	}

	public void setcVersion(String cVersion) {
		this.cVersion = cVersion;
	}

	@Deprecated
	public void setmToken(String mToken) {
		// Stored only; generateParams reads the token from CacheUtils instead.
		this.mToken = mToken;
	}

	private UpdateInfo mUpdateInfo;
}
