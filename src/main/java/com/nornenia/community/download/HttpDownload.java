/*
 * Sends a BaseElement as a Volley POST, hands the reply to the element's parseResponse and then
 * reports to the single listener under the element's action string. An element stays in mElements
 * from downloadTask until its success or error callback removes it, and clear cancels whatever is
 * still listed.
 */
package com.nornenia.community.download;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 旧式的接口请求: 把整个返回交给接口对象的 parseResponse 解析, 再按 action 通知监听者。
 * errorcode 为 0 表示请求成功, 结果码由接口对象的结果给出; 非 0 表示网络失败。
 */
public class HttpDownload {
	private static final String TAG = "HttpDownload";
	public static final int ERROR_NETWORK = -1;
	private final OnDownloadFinishedListener mListener;
	/**
	 * Elements whose request is queued but not yet answered; clear uses them as the keys for
	 * cancelling.
	 */
	private final List<BaseElement> mElements = new ArrayList<BaseElement>();

	public interface OnDownloadFinishedListener {
		void onDownloadFinished(String action, int errorcode, String errorMessage);
	}

	public HttpDownload(OnDownloadFinishedListener listener) {
		mListener = listener;
	}

	public void downloadTask(final BaseElement element) {
		// The params are copied into the map now, so later changes to the element do not alter the
		// body that is sent. A null value is sent as an empty string.
		final Map<String, String> params = new HashMap<String, String>();
		List<NameValuePair> pairs = element.generateParams();
		if (pairs != null) {
			for (NameValuePair pair : pairs) {
				params.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
			}
		}
		StringRequest request = new StringRequest(StringRequest.Method.POST, element.getUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mElements.remove(element);
						element.parseResponse(response);
						mListener.onDownloadFinished(element.getAction(), 0, null);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mElements.remove(element);
						LogUtils.e(TAG, element.getAction() + ":" + error);
						// String.valueOf turns a null error message into the text "null" rather
						// than passing null on.
						mListener.onDownloadFinished(element.getAction(), ERROR_NETWORK, String.valueOf(error.getMessage()));
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// The element itself is the request tag, and clear passes the same object to
		// cancelPendingRequests.
		request.setTag(element);
		request.setShouldCache(false);
		mElements.add(element);
		MyApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * 取消还未完成的请求
	 */
	public void clear() {
		for (BaseElement element : mElements) {
			MyApplication.getInstance().cancelPendingRequests(element);
		}
		mElements.clear();
	}
}
