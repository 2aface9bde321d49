/*
 * Fetches the evaluation template list for one business from the repair server and parses it into
 * a RetEvaluateTemplate that the element holds until clear. parseResponse reads a full reply with
 * code, describe and a data array, while parseListResponse reads the data array alone. Both
 * replace mRet and use the private Gson parse method, and getRet returns the most recent result.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.data.RetEvaluateTemplate;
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
 * 业务的评价模板
 */
public class EvaluateTemplateElement extends BaseElement {
	private final String TAG = "EvaluateTemplate";
	private String mUrl;
	private String mAction;
	private String busId;
	private RetEvaluateTemplate mRet;

	public EvaluateTemplateElement() {
		super();
		mAction = "Action.EvaluateTemplate";
	}

	public void setFixedParams(String token) {
		// 令牌由 CacheUtils 提供
	}

	public void setParams(String busId) {
		this.busId = busId;
	}

	public RetEvaluateTemplate parseListResponse(String result) throws JSONException {
		mRet = new RetEvaluateTemplate();
		// Empty or null input becomes "[]", giving an empty list. Building a JSONArray first makes
		// any text that is not a JSON array throw JSONException to the caller before Gson sees it,
		// and toString hands Gson the array's own serialization.
		mRet.setList(parse(new JSONArray(TextUtils.isEmpty(result) ? "[]" : result).toString()));
		return mRet;
	}

	public RetEvaluateTemplate getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/appraisal/getEvaluateTemplate";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("busId", busId));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe, data)
	 */
	@Override
	public void parseResponse(String response) {
		// The result is created before parsing, so getRet is non-null even when the reply fails to
		// parse, and holds only the fields set before the failure.
		mRet = new RetEvaluateTemplate();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRet.setCode(jsonObject.optString("code"));
			mRet.setDescribe(jsonObject.optString("describe"));
			// A missing data key falls back to "[]". Gson errors from parse are caught by the
			// block below as well.
			mRet.setList(parse(jsonObject.optString("data", "[]")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<RetEvaluateTemplate.EvaluateInfo> parse(String array) {
		return new Gson().fromJson(array, new TypeToken<List<RetEvaluateTemplate.EvaluateInfo>>(){}.getType());
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		// The result's own clear runs before the reference is dropped. A second call does nothing
		// because mRet is then null.
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
