/*
 * Describes one form-POST endpoint: its address, its parameters, how its reply is parsed, an
 * action name, and a way to drop parsed results.
 */
package com.nornenia.community.download;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 一个接口: 地址、表单参数、结果解析。请求以表单 POST 发出。
 */
public abstract class BaseElement {

	public abstract String getUrl();

	public abstract List<NameValuePair> generateParams();

	public abstract void parseResponse(String response);

	public abstract String getAction();

	public abstract void clear();
}
