/*
 * Loads the detail of a repair or complaint incident from the repair server by subId and type. The
 * endpoint path comes from the overridable path method, so a subclass can reuse the same
 * parameters and parsing with a different URL. parseResponse does nothing, so callers pass the
 * reply's data object to parseListResponse. That method builds a RepairSubscribeDetail from four
 * keys, with defaults when a key is missing.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RepairSubscribeDetail;
import com.nornenia.community.data.RepairSubscribeDetailModle;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * 报修/投诉详情 (旧版页面用): 事件、处理步骤与评价、操作按钮、评论
 */
public class RepairDetailElement extends BaseElement {
	private final String TAG = "RepairDetail";
	private String mUrl;
	private String mAction;
	private String subId;
	private String type;

	public RepairDetailElement() {
		super();
		mAction = "Action.RepairDetail";
	}

	public void setFixedParams(String token) {
		// 令牌由 CacheUtils 提供
	}

	public void setParams(String subId, String type) {
		this.subId = subId;
		this.type = type;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + path();
		return mUrl;
	}

	/** 详情接口的路径 */
	protected String path() {
		return "/incident/getIncidentDetail";
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("subId", subId));
		params.add(new BasicNameValuePair("type", type));
		CacheUtils.addStatParams(params);
		// The logged URL is whatever getUrl last set, so call getUrl first.
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * 解析 data 部分: detail(事件), appraisalList(处理步骤/评价), buttonList(操作按钮), commentRecords(评论)
	 */
	public RepairSubscribeDetail parseListResponse(String result) throws JSONException {
		// result must be the data JSON object, not the whole reply; text that is not an object
		// throws JSONException to the caller.
		JSONObject data = new JSONObject(result);
		Gson gson = new Gson();
		RepairSubscribeDetail detail = new RepairSubscribeDetail();
		// A missing detail key parses "{}", which gives an empty model object rather than null.
		detail.setSubscribeDetailModle(gson.fromJson(data.optString("detail", "{}"), RepairSubscribeDetailModle.class));
		List<RetSubscribeDetails.AppraisalInfo> appraisals = gson.fromJson(data.optString("appraisalList", "[]"),
				new TypeToken<List<RetSubscribeDetails.AppraisalInfo>>(){}.getType());
		// Only the appraisal list is checked for a null Gson result, falling back to an empty
		// list. The button and comment lists are passed on exactly as Gson returns them.
		detail.setAppraisalInfos(appraisals != null ? appraisals : new ArrayList<RetSubscribeDetails.AppraisalInfo>());
		detail.setButtonList(gson.<List<RetSubscribeDetails.ButtonInfo>>fromJson(data.optString("buttonList", "[]"),
				new TypeToken<List<RetSubscribeDetails.ButtonInfo>>(){}.getType()));
		detail.setCommentRecords(gson.<List<RetSubscribeDetails.CommentInfo>>fromJson(data.optString("commentRecords", "[]"),
				new TypeToken<List<RetSubscribeDetails.CommentInfo>>(){}.getType()));
		return detail;
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
