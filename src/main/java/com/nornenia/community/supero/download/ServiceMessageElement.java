/*
 * Request element for the home service messages. parseResponseData walks the data array and picks
 * one of six ServiceMessageInfo nested classes from each element's templetType. Gson fills that
 * class from showData, and the result is tagged with the matching item type. Elements that are not
 * objects, lack a showData object or carry an unknown type are skipped, while any exception turns
 * the whole response into null.
 */
package com.nornenia.community.supero.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页的服务消息 (邀请、小红花、公告、预约、投诉、报修)
 */
public class ServiceMessageElement extends BaseElement {
	private final String TAG = "ServiceMessage";
	private String mUrl;
	private String mAction;

	public ServiceMessageElement() {
		super();
		mAction = "Action.ServiceMessage";
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/message/getServiceMessage";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
		CacheUtils.addStatParams(params);

		// mUrl is null here unless getUrl() ran first.
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分: 消息数组, 每条为 {templetType, showData}; 按模板类型生成对应的消息条目. 无法解析时返回 null
	 */
	public ServiceMessageInfo parseResponseData(String response) {
		try {
			// One Gson instance serves every element.
			Gson gson = new Gson();
			// Throws for text that is not a JSON array, and the catch below turns that into null.
			JSONArray array = new JSONArray(response);
			List<ServiceItemBean> list = new ArrayList<ServiceItemBean>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				// For example, {"templetType":"REWARD","showData":"x"} is skipped because its
				// showData is a string, not an object.
				if (item == null || item.optJSONObject("showData") == null) {
					continue;
				}
				// A missing templetType matches no branch below, so that element is skipped.
				String templetType = item.optString("templetType");
				// The nested object is serialized back to text so that Gson can map it onto the
				// chosen class.
				String showData = item.optJSONObject("showData").toString();
				ServiceItemBean bean = null;
				// Matching is exact and case-sensitive, so "invitation" is skipped.
				if ("INVITATION".equals(templetType)) {
					bean = gson.fromJson(showData, ServiceMessageInfo.MessageInvitationInfo.class);
					// If a showData's fields don't fit the class, Gson throws, and that discards
					// every message, not just this one.
					bean.setItemType(ServiceItemBean.ITEM_TYPE_MSG_INVITATION);
				} else if ("REWARD".equals(templetType)) {
					bean = gson.fromJson(showData, ServiceMessageInfo.MessageRewardInfo.class);
					bean.setItemType(ServiceItemBean.ITEM_TYPE_MSG_REWARD);
				} else if ("ANNOUNCEMENT".equals(templetType)) {
					bean = gson.fromJson(showData, ServiceMessageInfo.MessageAnnouncementInfo.class);
					bean.setItemType(ServiceItemBean.ITEM_TYPE_MSG_ANNOUNCEMENT);
				} else if ("SUB".equals(templetType)) {
					bean = gson.fromJson(showData, ServiceMessageInfo.MessageSubInfo.class);
					bean.setItemType(ServiceItemBean.ITEM_TYPE_MSG_SUB);
				} else if ("CMPLAIN".equals(templetType)) {
					bean = gson.fromJson(showData, ServiceMessageInfo.MessageCmplainInfo.class);
					bean.setItemType(ServiceItemBean.ITEM_TYPE_MSG_CMPLAIN);
				} else if ("REPAIR".equals(templetType)) {
					bean = gson.fromJson(showData, ServiceMessageInfo.MessageRepairInfo.class);
					bean.setItemType(ServiceItemBean.ITEM_TYPE_MSG_REPAIR);
				}
				// bean stays null only when no template matched.
				if (bean != null) {
					list.add(bean);
				}
			}
			ServiceMessageInfo info = new ServiceMessageInfo();
			info.setList(list);
			return info;
		} catch (Exception e) {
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
