/*
 * Loads a page of property announcements for a project. setParams supplies the project id and page
 * index that generateParams sends. Gson decodes the list either from a full response in
 * parseResponse or from a bare data array in parseListResponse. Both replace the RetNotice that
 * getRet returns and that clear releases.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetNotice;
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
 * 物业公告列表, 按项目分页
 */
public class NoticeElement extends BaseElement {
	private final String TAG = "Notice";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mAction;
	private String projectId;
	/**
	 * The page index is kept as a string and sent exactly as given.
	 */
	private String pageIndex;
	private RetNotice mRetNotice;

	public NoticeElement() {
		super();
		mAction = "Action.Notice";
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	@Deprecated
	public void setFixedParams(String token) {
		mToken = token;
	}

	public void setParams(String projectId, String pageIndex) {
		this.projectId = projectId;
		this.pageIndex = pageIndex;
	}

	public RetNotice getRet() {
		return mRetNotice;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/announcement/getAnnouncementList";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("projectId", projectId));
		params.add(new BasicNameValuePair("pageIndex", pageIndex));
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe, data 为公告数组)
	 */
	@Override
	public void parseResponse(String response) {
		mRetNotice = new RetNotice();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRetNotice.setCode(jsonObject.optString("code"));
			mRetNotice.setDescribe(jsonObject.optString("describe"));
			// When the response has no data key, the fallback "[]" is parsed, giving an empty list
			// rather than none.
			mRetNotice.setList(parse(jsonObject.optString("data", "[]")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析 data 部分的公告数组, 并保留为最近一次的结果
	 */
	public RetNotice parseListResponse(String result) throws Exception {
		// Unlike parseResponse, this sets no code or describe, and a Gson parse error is not
		// caught here but reaches the caller.
		mRetNotice = new RetNotice();
		mRetNotice.setList(parse(result));
		return mRetNotice;
	}

	private List<RetNotice.NoticeInfo> parse(String array) {
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// NoticeInfo objects instead of plain maps.
		return new Gson().fromJson(array, new TypeToken<List<RetNotice.NoticeInfo>>(){}.getType());
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetNotice != null) {
			mRetNotice.clear();
			mRetNotice = null;
		}
	}
}
