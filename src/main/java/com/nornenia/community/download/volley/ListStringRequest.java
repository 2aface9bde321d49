/*
 * Reuses GsonRequest's envelope handling but hands the listener the data part as text through
 * dataToString, so a string arrives without quotes and an object or array as its JSON text.
 */
package com.nornenia.community.download.volley;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.nornenia.community.download.BaseElement;

/**
 * 以字符串交回结果的 data 部分, 由接口对象自己解析
 */
public class ListStringRequest extends GsonRequest<String> {

	public ListStringRequest(BaseElement element, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(element, String.class, listener, errorListener);
	}

	/**
	 * 以 tag 为标记(而不是接口对象), 可按它取消
	 */
	public ListStringRequest(BaseElement element, Object tag, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(element, String.class, listener, errorListener);
		setTag(tag);
	}

	@Override
	protected String parseData(JsonElement data) {
		return dataToString(data);
	}
}
