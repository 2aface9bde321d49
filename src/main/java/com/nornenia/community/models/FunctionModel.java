/*
 * Holds the function-module navigation list as a process-wide singleton. loadFuncNav sends a
 * request through the app's request queue, parses the reply into mList and caches the raw reply
 * per project through FunctionCacheUtil. getFuncNav falls back to that cache whenever the
 * in-memory list is null or empty. One status field tracks none, loading, success and failure, and
 * the single listener is told when a load finishes. Lookups by index or code go through
 * getFuncNav, so they may parse the cache. destroy cancels an in-flight load and drops the list
 * and listener.
 */
package com.nornenia.community.models;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.download.FunctionModuleNavigateElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.List;

public class FunctionModel {
	private final String TAG = "FunctionModel";
	private final int STATUS_NONE = 0;
	private final int STATUS_LOADING = 1;
	private final int STATUS_SUCCESS = 2;
	private final int STATUS_FAILURE = 3;
	private LoadStatusChangedListener mListener;
	/**
	 * Describes the request, serves as its cancel tag and parses responses. It is shared by
	 * network loads and cache reads.
	 */
	private FunctionModuleNavigateElement mNavigateElement = new FunctionModuleNavigateElement();
	private List<FunctionModuleInfo> mList;
	private int mStatus = STATUS_NONE;
	
	private static class Holder {
		private static final FunctionModel instance = new FunctionModel();
	}
	
	public static FunctionModel getInstance() {
		return Holder.instance;
	}
	
	public FunctionModel(){}
	
	public void setLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mListener = listener;
	}
	
	public boolean isLoading() {
		return mStatus == STATUS_LOADING;
	}
	
	public boolean isSucceed() {
		return mStatus == STATUS_SUCCESS;
	}
	
	public boolean isFailed() {
		return mStatus == STATUS_FAILURE;
	}
	
	public void loadFuncNav() {
		LogUtils.e(TAG, "loadFuncNav...");
		// A load already in flight is cancelled by its tag, so the earlier request's callbacks are
		// not delivered.
		if (mStatus == STATUS_LOADING) {
			MyApplication.getInstance().cancelPendingRequests(mNavigateElement);
		}
		mStatus = STATUS_LOADING;
		ListStringRequest request = new ListStringRequest(mNavigateElement, new Response.Listener<String>(){

			@Override
			public void onResponse(String response) {
				mNavigateElement.parseResponseData(response);
				mList = mNavigateElement.getRet().getList();
				// The raw response, not the parsed list, is cached under "FUNCTIONMODULE" plus the
				// project id; project 12 gives "FUNCTIONMODULE12". The cache is written only when
				// parsing produced a list.
				if (mList != null) {
					FunctionCacheUtil.setFunctionModule(response, "FUNCTIONMODULE" + CacheUtils.getProjectId());
				}
				mStatus = STATUS_SUCCESS;
				loadStatusChange(mStatus);
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the in-memory list is dropped, so the next getFuncNav re-reads the
				// cached response.
				if (mList != null) {
					mList.clear();
					mList = null;
				}
				mStatus = STATUS_FAILURE;
				loadStatusChange(mStatus);
			}
		});
		MyApplication.getInstance().addToRequestQueue(request);
	}
	
	public List<FunctionModuleInfo> getFuncNav() {
		// A null or empty list triggers a re-parse of the current project's cached response. An
		// empty cache string leaves mList as it was, so null can be returned.
		if (mList == null || mList.size() == 0) {
			String response = FunctionCacheUtil.getFunctionModule("FUNCTIONMODULE" + CacheUtils.getProjectId());
			if (response != null && !response.equals("")) {
				mNavigateElement.parseResponseData(response);
				mList = mNavigateElement.getRet().getList();
			}
		}
		return mList;
	}
	
	public void setFuncNav(List<FunctionModuleInfo> list) {
		// Only fills an empty slot: an existing list, even a zero-size one, is kept.
		if (mList == null && list != null) {
			mList = list;
		}
	}
	
	public FunctionModuleInfo getFuncModule(int index) {
		FunctionModuleInfo info = null;
		List<FunctionModuleInfo> list = getFuncNav();
		// An index past the end returns null instead of throwing.
		if (list != null && index < list.size()) {
			info = list.get(index);
		}
		return info;
	}
	
	/**
	 * Searches only the top-level list; the static overload below also descends into child
	 * modules.
	 */
	public FunctionModuleInfo getFuncModule(String code) {
		
		List<FunctionModuleInfo> list = getFuncNav();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				FunctionModuleInfo l = list.get(i);
				if (l != null && code != null && code.equals(l.getCode())) {
					return l;
				}
			}
		}
		return null;
	}
	
	
	public void saveCurrentFuncNav() {
		if ((mList != null) && (mList.size() > 0)) {
			// Serialises the current in-memory list rather than the last raw response. Changes
			// made to the list after loading are persisted under the same per-project key.
			String str = mNavigateElement.listToJson(mList);
			if (str != null && !str.equals("")) {
				FunctionCacheUtil.setFunctionModule(str, "FUNCTIONMODULE" + CacheUtils.getProjectId());

			}
		}
		
	}
	
	public void destroy() {
		LogUtils.e(TAG, "destroy...");
		if (mStatus == STATUS_LOADING) {
			MyApplication.getInstance().cancelPendingRequests(mNavigateElement);
		}
		mStatus = STATUS_NONE;
		mListener = null;
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}
	
	private void loadStatusChange(int status) {
		LogUtils.e(TAG, "loadStatusChange: " + status + "," + mListener);
		if (mListener != null) {
			mListener.onLoadStatusChanged(status);
		}
	}
	
	public interface LoadStatusChangedListener
	{
		void onLoadStatusChanged(int status);
	}

	/**
	 * Depth-first search. Each item is checked before its children, and the first match in list
	 * order wins. If item A's children contain the code and a later sibling B has it too, A's
	 * child is returned.
	 */
	public static FunctionModuleInfo getFuncModule(List<FunctionModuleInfo> list, String code){
		if (list != null && list.size() > 0 && code != null) {
			for (int i = 0; i < list.size(); i++) {
				FunctionModuleInfo info = list.get(i);
				if (info != null) {
					if (code.equals(info.getCode())) {
						return info;
					}
					List<FunctionModuleInfo> subList = info.getModules();
					if (subList != null && subList.size() > 0) {
						info = getFuncModule(subList, code);
						if (info != null) {
							return info;
						}
					} 
				}
			}
		}
		return null;
	}
}
