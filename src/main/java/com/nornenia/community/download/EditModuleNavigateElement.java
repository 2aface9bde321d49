/*
 * Requests the services of one module for the common-services editor and keeps the parsed result.
 * setParams supplies code and type; after the reply arrives the caller passes the data part to
 * parseResponseData and reads the result through getRet. mRet is replaced on every parse and is
 * null before the first one.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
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
 * 编辑常用服务: 某模块下的全部服务及其是否已选为常用
 */
public class EditModuleNavigateElement extends BaseElement {
	private final String TAG = "EditModuleNavigate";
	private String mUrl;
	private String mAction;
	private String code;
	private String type;

	public EditModuleNavigateElement() {
		super();
		mAction = "Action.EditModuleNavigate";
	}

	public void setParams(String code, String type) {
		this.code = code;
		this.type = type;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_HOME + "/module/getEditModuleNavigate";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("type", type));
		CacheUtils.addStatParams(params);

		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	/**
	 * Written by parseResponseData and read by getRet.
	 */
	private RetFunctionModuleNavigate mRet;

	public RetFunctionModuleNavigate getRet() {
		return mRet;
	}

	/**
	 * 解析 data 部分: 模块数组. 每次解析都生成新的结果, 无法解析时列表为 null.
	 */
	public void parseResponseData(String response) {
		// Made before the try block, so after any parse call getRet returns a non-null object even
		// when parsing fails.
		mRet = new RetFunctionModuleNavigate();
		try {
			// TypeToken keeps the FunctionModuleInfo element type so Gson builds typed entries.
			List<FunctionModuleInfo> list = new Gson().fromJson(response, new TypeToken<List<FunctionModuleInfo>>() {
			}.getType());
			mRet.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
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
