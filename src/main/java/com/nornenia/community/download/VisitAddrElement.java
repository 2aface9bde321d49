/*
 * Fetches a list of visit addresses for the cached token and turns it into a RetVisitAddr in one
 * of two ways. parseResponse reads a code/describe envelope whose data array is copied field by
 * field, while parseListResponse expects the whole body to be a bare JSON array and maps it with
 * Gson. Both replace mRetVisitAddr, which getRet returns and clear releases.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetVisitAddr;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitAddrElement extends BaseElement {
	private final String TAG = "VisitAddr";
	private String mUrl;
	
	@Deprecated
	private String mToken;
	private String mAction;

	public VisitAddrElement() {
		super();
		mAction = "Action.VisitAddr";
	}
	
	@Deprecated
	public void setFixedParams(String token) { 
		// Stored only; generateParams sends CacheUtils.getToken().
		mToken = token;
	}
	
	/**
	 * 结果
	 */
	private RetVisitAddr mRetVisitAddr;
	public RetVisitAddr getRet() { 
		return mRetVisitAddr;
	}
	
	/**
	 * 获取URL
	 * 
	 * @return
	 */
	@Override
	public String getUrl() {
		/*初始化url*/
		mUrl = ConfigUtils.SERVER_IDENTITY + "/invitation/getCusProList";
		LogUtils.d(TAG, "url:" + mUrl);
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
		CacheUtils.addStatParams(params);
		
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析结果
	 */
	@Override
	public void parseResponse(String response) {
		LogUtils.d(TAG, "response:" + response);
		try {
			mRetVisitAddr = new RetVisitAddr();
			JSONObject jsonObject = new JSONObject(response);
			mRetVisitAddr.setCode(jsonObject.optString("code"));
			mRetVisitAddr.setDescribe(jsonObject.optString("describe"));
			// Without a data array the result keeps no list at all, as opposed to an empty one.
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				List<RetVisitAddr.VisitAddrInfo> list = new ArrayList<RetVisitAddr.VisitAddrInfo>();
				// The list is attached before filling, so a JSONException partway through keeps
				// the entries added so far.
				mRetVisitAddr.setList(list);
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object element throws JSONException, ending the loop and the rest of
					// the parse, including print.
					JSONObject obj = jsonArray.getJSONObject(i);
					if (obj != null) {
						RetVisitAddr.VisitAddrInfo visitAddrInfo = new RetVisitAddr.VisitAddrInfo();
						visitAddrInfo.setId(obj.optString("id"));
						visitAddrInfo.setUnitId(obj.optString("unitId"));
						// The server key is read as "bulidId" exactly as written here and stored
						// as the build id.
						visitAddrInfo.setBuildId(obj.optString("bulidId"));
						visitAddrInfo.setUnitName(obj.optString("unitName"));
						visitAddrInfo.setPosition(obj.optString("position"));
						visitAddrInfo.setRegionName(obj.optString("regionName"));
						visitAddrInfo.setPingyinName(obj.optString("pingyinName"));
						visitAddrInfo.setIpingyinName(obj.optString("ipingyinName"));
						visitAddrInfo.setProjectId(obj.optString("projectId"));
						
						list.add(visitAddrInfo);
					}
				}
			}
			mRetVisitAddr.print();
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any Gson parse error propagates to the caller; code and describe stay unset because the body
	 * carries no envelope.
	 */
	public RetVisitAddr parseListResponse(String result) throws Exception {
		mRetVisitAddr = new RetVisitAddr();
		Gson gson = new Gson();
		List<RetVisitAddr.VisitAddrInfo> list = gson.fromJson(result, new TypeToken<List<RetVisitAddr.VisitAddrInfo>>(){}.getType());
		mRetVisitAddr.setList(list);
		return mRetVisitAddr;
	}

	@Override
	public String getAction() {
		return mAction;
	}
	
	@Override
	public void clear() {
		// The null check makes repeated clear calls harmless.
		if (mRetVisitAddr != null) {
			mRetVisitAddr.clear();
			mRetVisitAddr = null;
		}
	}

}
