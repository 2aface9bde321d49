/*
 * Wraps a BaseElement as a Volley form POST: the constructor takes the element's URL and
 * parameters once, and Volley sends them through getParams. parseNetworkResponse reads the JSON
 * envelope, and a success code yields the data converted by parseData, which subclasses override,
 * for deliverResponse to pass on. Any other code becomes an UnkonwStatusException, and an
 * unreadable body becomes a ParseError.
 */
package com.nornenia.community.download.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 以表单 POST 请求接口, 结果为 {"code","describe","data"}: code 为 "000" 时把 data 转成 T 交给
 * listener, 否则以 UnkonwStatusException 交给 errorListener。请求以接口对象为标记, 可按它取消。
 */
public class GsonRequest<T> extends Request<T> {
	private static final String TAG = "GsonRequest";
	public static final String CODE_SUCCESS = "000";
	private final Gson mGson = new Gson();
	private final Class<T> mClazz;
	private final Response.Listener<T> mListener;
	private final Map<String, String> mParams = new HashMap<String, String>();

	public GsonRequest(BaseElement element, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		// getUrl runs in the super call before generateParams, so elements that log mUrl inside
		// generateParams already have it set.
		super(Method.POST, element.getUrl(), errorListener);
		mClazz = clazz;
		mListener = listener;
		List<NameValuePair> params = element.generateParams();
		if (params != null) {
			for (NameValuePair pair : params) {
				// Null values become "", so the form never carries a null; a repeated name keeps
				// its last value.
				mParams.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
			}
		}
		setTag(element);
		setShouldCache(false);
		// 15-second timeout and zero retries, so a failed POST is not sent again by Volley.
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
	}

	/**
	 * 同上, 但请求以 tag 为标记(按 tag 取消)
	 */
	public GsonRequest(BaseElement element, Class<T> clazz, Object tag, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		this(element, clazz, listener, errorListener);
		setTag(tag);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			LogUtils.d(TAG, "response:" + json);
			JsonObject envelope = new JsonParser().parse(json).getAsJsonObject();
			// A missing code reads as "", which fails the check below and is reported as an error.
			String code = envelope.has("code") ? envelope.get("code").getAsString() : "";
			JsonElement data = envelope.get("data");
			if (!CODE_SUCCESS.equals(code)) {
				String describe = envelope.has("describe") && !envelope.get("describe").isJsonNull()
						? envelope.get("describe").getAsString() : "";
				return Response.error(new UnkonwStatusException(code, describe, dataToString(data)));
			}
			return Response.success(parseData(data), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (RuntimeException e) {
			return Response.error(new ParseError(e));
		}
	}

	protected T parseData(JsonElement data) {
		return mGson.fromJson(data, mClazz);
	}

	/**
	 * data 为字符串时取其值, 为对象或数组时取其 JSON 文本, 没有时为 ""
	 */
	protected static String dataToString(JsonElement data) {
		if (data == null || data.isJsonNull()) {
			return "";
		}
		// A string "abc" gives abc without quotes, and a number 5 gives "5".
		if (data.isJsonPrimitive()) {
			return data.getAsString();
		}
		return data.toString();
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}
}
