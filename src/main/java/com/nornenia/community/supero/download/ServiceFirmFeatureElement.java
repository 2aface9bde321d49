/*
 * Request element for the firm feature list. The endpoint and parameters (token, project ID, stat
 * fields) are built as in the other service elements. parseResponseData maps the data array into a
 * ServiceFeatureInfo whose entries carry the firm feature item type.
 */
package com.nornenia.community.supero.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.supero.data.ServiceFeatureInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 企业特色列表
 */
public class ServiceFirmFeatureElement extends BaseElement {
	private final String TAG = "ServiceFirmFeature";
	private String mUrl;
	private String mAction;

	public ServiceFirmFeatureElement() {
		super();
		mAction = "Action.ServiceFirmFeature";
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/feature/getFirmFeatureList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		CacheUtils.addStatParams(params);

		// Logs mUrl as last set by getUrl(); it is null if getUrl() has not run yet.
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分: 企业特色数组, 条目类型为企业特色 (18). 无法解析时返回 null
	 */
	public ServiceFeatureInfo parseResponseData(String response) {
		try {
			// Only a JSON array of feature objects parses: other shapes throw and end in null,
			// while "[]" gives an empty list.
			List<ServiceFeatureInfo.FirmFeatureInfo> features = new Gson().fromJson(response,
					new TypeToken<List<ServiceFeatureInfo.FirmFeatureInfo>>() {
					}.getType());
			// Empty input makes Gson return null, which is reported as unparseable.
			if (features == null) {
				return null;
			}
			List<ServiceItemBean> list = new ArrayList<ServiceItemBean>();
			for (ServiceFeatureInfo.FirmFeatureInfo feature : features) {
				// Null array elements are dropped.
				if (feature != null) {
					// Entries are stored as ServiceItemBean, so this tag is how readers know which
					// class to cast back to.
					feature.setItemType(ServiceItemBean.ITEM_TYPE_FIRM_FEATURE);
					list.add(feature);
				}
			}
			ServiceFeatureInfo info = new ServiceFeatureInfo();
			info.setList(list);
			return info;
		} catch (Exception e) {
			// Failures are printed and mapped to null, so callers must check before using the
			// list.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
