/*
 * Fetches the function module navigation of the current project and converts its module list to
 * and from JSON. generateParams sends only the token and the statistics parameters. The caller
 * passes the data part of the reply to parseResponseData, which leaves a new
 * RetFunctionModuleNavigate for getRet until clear. listToJson writes a list in the same array
 * form, so a module list can go to text and back.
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
 * 获取当前项目的功能模块导航 (首页、服务、我的等各处菜单)
 */
public class FunctionModuleNavigateElement extends BaseElement {
	private final String TAG = "FunctionModuleNavigate";
	private String mUrl;
	private String mAction;

	public FunctionModuleNavigateElement() {
		super();
		mAction = "Action.FunctionModuleNavigate";
	}

	/**
	 * 结果
	 */
	private RetFunctionModuleNavigate mRet;
	public RetFunctionModuleNavigate getRet() {
		return mRet;
	}

	/**
	 * 获取URL
	 * 
	 * @return
	 */
	@Override
	public String getUrl() {
		/*初始化url*/
		mUrl = ConfigUtils.SERVER_HOME + "/module/getModuleNavigate";
		// Logging here means each getUrl call writes a debug line with the URL.
		LogUtils.d(TAG, "url:" + mUrl);
		return mUrl;
	}

	/**
	 * 获取参数, 项目由 sys_projectId 给出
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

	@Override
	public void parseResponse(String response) {

	}

	/**
	 * 解析 data 部分: 模块数组. 每次解析都生成新的结果, 无法解析时列表为 null.
	 */
	public void parseResponseData(String response) {
		LogUtils.d(TAG, "response:" + response);
		// The result is created before parsing, so getRet is non-null after any call to this
		// method.
		mRet = new RetFunctionModuleNavigate();
		try {
			// Parse errors are caught below, and the result then keeps the list it was created
			// with.
			List<FunctionModuleInfo> list = new Gson().fromJson(response, new TypeToken<List<FunctionModuleInfo>>(){}.getType());
			mRet.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 模块列表转为 JSON, 与 parseResponseData 读取的格式相同
	 */
	public String listToJson(List<FunctionModuleInfo> list) {
		if (list == null) {
			// A null list yields an empty string rather than the JSON text null.
			return "";
		}
		// The type token tells Gson to write the elements as FunctionModuleInfo, matching the type
		// parseResponseData reads back.
		return new Gson().toJson(list, new TypeToken<List<FunctionModuleInfo>>(){}.getType());
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		// The result's own clear runs before the reference is dropped, and a repeated call does
		// nothing because mRet is then null.
		if (mRet != null) {
			mRet.clear();
			mRet = null;
		}
	}
}
