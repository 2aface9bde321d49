/*
 * Request element for the service page's activities. getUrl sets the endpoint, and generateParams
 * sends the token, the project ID and the stat parameters. parseResponseData turns the response's
 * data array into a ServiceActivityInfo, with each activity tagged by the activity item type.
 */
package com.nornenia.community.supero.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.supero.data.ServiceActivityInfo;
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
 * 服务页的活动列表
 */
public class ServiceActivityElement extends BaseElement {
	private final String TAG = "ServiceActivity";
	private String mUrl;
	private String mAction;

	public ServiceActivityElement() {
		super();
		mAction = "Action.ServiceActivity";
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/activity/getServiceActivityList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		CacheUtils.addStatParams(params);

		// Logs mUrl, which stays null until getUrl() has run.
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分: 活动数组, 每条的条目类型为活动 (4). 无法解析时返回 null
	 */
	public ServiceActivityInfo parseResponseData(String response) {
		try {
			// Expects a bare JSON array: an object or malformed text throws and ends in null,
			// while "[]" gives an info with an empty list.
			List<ServiceActivityInfo.ActivityDetailInfo> details = new Gson().fromJson(response,
					new TypeToken<List<ServiceActivityInfo.ActivityDetailInfo>>() {
					}.getType());
			// Gson returns null for empty input, which is treated as unparseable.
			if (details == null) {
				return null;
			}
			List<ServiceItemBean> list = new ArrayList<ServiceItemBean>();
			for (ServiceActivityInfo.ActivityDetailInfo detail : details) {
				// Null elements, as in "[null, {...}]", are skipped.
				if (detail != null) {
					// The tag survives the upcast to ServiceItemBean and lets list consumers tell
					// entries apart.
					detail.setItemType(ServiceItemBean.ITEM_TYPE_ACTIVITY);
					list.add(detail);
				}
			}
			ServiceActivityInfo info = new ServiceActivityInfo();
			info.setList(list);
			return info;
		} catch (Exception e) {
			// Any failure is printed and turned into null, so callers must check the result.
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
