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

	@Override
	protected String parseData(JsonElement data) {
		return dataToString(data);
	}
}
