/*
 * Requests one page of flats filtered by city, region, rental type, price range, layout, area and
 * configuration, and parses the reply into a RetFlatList. The caller sets the token and the ten
 * filter and page values, sends the form from generateParams, and passes either the full reply to
 * parseResponse or only the data array to parseResponseList. Both paths end in parseResponseList,
 * which always makes a new result with a non-null list, so getRet returns a result after any parse
 * until clear.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetFlatList;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 福利页的公寓列表: 按城市、区域、租房类型、价格、户型、面积、配置筛选, 分页
 */
public class FlatListElement extends BaseElement {
	private final String TAG = "FlatList";
	private String mUrl;
	private String mAction = "Action.FlatList";
	private String mToken;
	private String cityName;
	private String houseRegion;
	private String roomType;
	private String priceStart;
	private String priceEnd;
	private String houseType;
	private String houseArea;
	private String roomConfig;
	/**
	 * Page values and filters are kept as strings and sent unchanged; any that were never set go
	 * out as null.
	 */
	private String pageIndex;
	private String pageSize;
	private RetFlatList mRetFlatList;

	public void setFixedParams(String token) {
		mToken = token;
	}

	public void setParams(String cityName, String houseRegion, String roomType, String priceStart, String priceEnd,
			String houseType, String houseArea, String roomConfig, String pageIndex, String pageSize) {
		this.cityName = cityName;
		this.houseRegion = houseRegion;
		this.roomType = roomType;
		this.priceStart = priceStart;
		this.priceEnd = priceEnd;
		this.houseType = houseType;
		this.houseArea = houseArea;
		this.roomConfig = roomConfig;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public RetFlatList getRet() {
		return mRetFlatList;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/flat/getFlatList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", mToken));
		params.add(new BasicNameValuePair("cityName", cityName));
		params.add(new BasicNameValuePair("houseRegion", houseRegion));
		params.add(new BasicNameValuePair("roomType", roomType));
		params.add(new BasicNameValuePair("priceStart", priceStart));
		params.add(new BasicNameValuePair("priceEnd", priceEnd));
		params.add(new BasicNameValuePair("houseType", houseType));
		params.add(new BasicNameValuePair("houseArea", houseArea));
		params.add(new BasicNameValuePair("roomConfig", roomConfig));
		params.add(new BasicNameValuePair("pageIndex", pageIndex));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回 (code, describe, data 为公寓数组)
	 */
	@Override
	public void parseResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// parseResponseList replaces mRetFlatList, so it has to run before code and describe
			// are set. Setting them first would put them on the previous result, which would then
			// be discarded.
			parseResponseList(jsonObject.optString("data", "[]"));
			mRetFlatList.setCode(jsonObject.optString("code"));
			mRetFlatList.setDescribe(jsonObject.optString("describe"));
		} catch (Exception e) {
			e.printStackTrace();
			// When the reply is not a JSON object, the result becomes an empty list with no code
			// or describe, so callers see an empty page rather than a null result.
			parseResponseList("[]");
		}
	}

	/**
	 * 解析 data 部分的公寓数组, 结果 (每次一个新的列表) 由 getRet 取得
	 */
	public void parseResponseList(String array) {
		// Each call makes a new result, so a reference taken from an earlier getRet is not updated
		// by later parses.
		mRetFlatList = new RetFlatList();
		try {
			List<RetFlatList.FlatInfo> list = new Gson().fromJson(array, new TypeToken<List<RetFlatList.FlatInfo>>() {
			}.getType());
			// Gson returns null for a JSON null array, so an empty list is used instead.
			mRetFlatList.setList(list == null ? new ArrayList<RetFlatList.FlatInfo>() : list);
		} catch (Exception e) {
			e.printStackTrace();
			// Malformed array text also ends in an empty list rather than an exception.
			mRetFlatList.setList(new ArrayList<RetFlatList.FlatInfo>());
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetFlatList != null) {
			mRetFlatList.clear();
			mRetFlatList = null;
		}
	}
}
