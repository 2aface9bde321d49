/*
 * Requests the publishing settings for one incident type. The reply is not parsed here, so the
 * element only supplies the address and the form fields.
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
 * 报修/投诉的发布设置(是否发布到公共空间、是否选择期望时间)
 */
public class IsReleaseComSpaceElement extends BaseElement {
	private final String TAG = "IsReleaseComSpace";
	private String mUrl;
	private String mAction;
	private String incidentType;

	public IsReleaseComSpaceElement() {
		super();
		// The action string is fixed, so every instance reports under the same action and a
		// listener cannot tell two in-flight requests apart by it.
		mAction = "Action.IsReleaseComSpace";
	}

	/**
	 * Needs to be set before generateParams runs; otherwise incidentType goes out as null, which
	 * HttpDownload sends as an empty string.
	 */
	public void setParams(String incidentType) {
		this.incidentType = incidentType;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/incident/getIncidentConfig";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("incidentType", incidentType));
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
