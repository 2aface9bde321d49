/*
 * Fetches pages of repair or complaint incidents from the repair server. Two parse paths fill the
 * same mRet. parseResponse reads the full reply with code, describe and data. parseListResponse
 * takes only the data array and also returns the result. Both hand the array to parse, which maps
 * it to IncidentInfo objects with Gson. clear empties and drops the result.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import android.text.TextUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * 报修/投诉列表, 按类型分页
 */
public class RepairAndComplainListElement extends BaseElement {
	private final String TAG = "RepairAndComplainList";
	private String mUrl;
	private String mAction;
	private String incidentType;
	private String pageIndex;
	private String pageSize;
	private String userId;
	private RetRepairList mRet;

	public RepairAndComplainListElement() {
		super();
		mAction = "Action.RepairAndComplainList";
	}

	/**
	 * Only userId is stored here; generateParams takes the token from CacheUtils.
	 */
	public void setFixedParams(String userId, String token) {
		this.userId = userId;
	}

	/**
	 * Page index and page size are sent as the strings given, with no range check.
	 */
	public void setParams(String incidentType, String pageIndex, String pageSize) {
		this.incidentType = incidentType;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public RetRepairList parseListResponse(String result) throws JSONException {
		mRet = new RetRepairList();
		// Passing the text through JSONArray checks that it is a JSON array, and throws
		// JSONException if not, before Gson reads it. Null or empty input becomes an empty list.
		mRet.setList(parse(new JSONArray(TextUtils.isEmpty(result) ? "[]" : result).toString()));
		return mRet;
	}

	public RetRepairList getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/incident/getIncidentList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("incidentType", incidentType));
		params.add(new BasicNameValuePair("pageIndex", pageIndex));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe, data)
	 */
	@Override
	public void parseResponse(String response) {
		// mRet is replaced before parsing starts. On malformed JSON the exception is caught and
		// printed, so getRet returns the fresh object with only the fields set before the failure,
		// not the earlier result.
		mRet = new RetRepairList();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRet.setCode(jsonObject.optString("code"));
			mRet.setDescribe(jsonObject.optString("describe"));
			// A missing data key gives "[]", which is an empty list. A data value that is not an
			// array fails inside Gson and ends up in the catch below.
			mRet.setList(parse(jsonObject.optString("data", "[]")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The TypeToken keeps the generic element type, so Gson builds IncidentInfo objects rather
	 * than maps.
	 */
	private List<RetRepairList.IncidentInfo> parse(String array) {
		return new Gson().fromJson(array, new TypeToken<List<RetRepairList.IncidentInfo>>(){}.getType());
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
