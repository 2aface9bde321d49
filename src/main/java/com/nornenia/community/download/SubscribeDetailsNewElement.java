/*
 * Loads a booking's details from either of two input shapes. parseResponse reads a full envelope
 * and hands its data object to parse, while parseListResponse takes the data object alone. Both
 * store the result in mRet for getRet, and clear empties it and drops it. parse uses Gson to build
 * the details, the appraisal and button lists, and the showBoardroom flag.
 */
package com.nornenia.community.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * 预约订单详情
 */
public class SubscribeDetailsNewElement extends BaseElement {
	private final String TAG = "SubscribeDetailsNew";
	private String mUrl;
	private String mAction;
	private String id;
	private RetSubscribeDetails mRet;

	public SubscribeDetailsNewElement() {
		super();
		mAction = "Action.SubscribeDetailsNew";
	}

	public void setFixedParams(String token) {
		// 令牌由 CacheUtils 提供
	}

	public void setParams(String id) {
		this.id = id;
	}

	public RetSubscribeDetails getRet() {
		return mRet;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/subscribe/getSubscribeDetail";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("id", id));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe, data)
	 */
	@Override
	public void parseResponse(String response) {
		mRet = new RetSubscribeDetails();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRet.setCode(jsonObject.optString("code"));
			mRet.setDescribe(jsonObject.optString("describe"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				// parse returns a new object, so code and describe are saved first and copied onto
				// it. If parse throws, mRet is not replaced and keeps only code and describe.
				String code = mRet.getCode();
				String describe = mRet.getDescribe();
				mRet = parse(data);
				mRet.setCode(code);
				mRet.setDescribe(describe);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析 data 部分: detailsInfo, appraisalList, buttonList, showBoardroom
	 */
	public RetSubscribeDetails parseListResponse(String result) throws JSONException {
		// Malformed text is not caught here and surfaces as JSONException, and no code or describe
		// is set.
		mRet = parse(new JSONObject(result));
		return mRet;
	}

	private RetSubscribeDetails parse(JSONObject data) {
		Gson gson = new Gson();
		RetSubscribeDetails ret = new RetSubscribeDetails();
		// A missing detailsInfo falls back to the text "null", which Gson maps to a null details
		// object.
		ret.setDetailsInfo(gson.fromJson(data.optString("detailsInfo", "null"), RetSubscribeDetails.SubscribeDetailsInfo.class));
		List<RetSubscribeDetails.AppraisalInfo> appraisals = gson.fromJson(data.optString("appraisalList", "[]"),
				new TypeToken<List<RetSubscribeDetails.AppraisalInfo>>(){}.getType());
		// A JSON null appraisalList reaches Gson as the text "null" and yields null, so it is
		// replaced by an empty list. buttonList below is set exactly as Gson returns it, so it can
		// be null.
		ret.setAppraisalList(appraisals != null ? appraisals : new ArrayList<RetSubscribeDetails.AppraisalInfo>());
		ret.setButtonList(gson.<List<RetSubscribeDetails.ButtonInfo>>fromJson(data.optString("buttonList", "[]"),
				new TypeToken<List<RetSubscribeDetails.ButtonInfo>>(){}.getType()));
		// Defaults to false when showBoardroom is absent.
		ret.setShowBoardroom(data.optBoolean("showBoardroom", false));
		return ret;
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
