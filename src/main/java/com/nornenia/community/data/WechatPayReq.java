/*
 * Holds the WeChat Pay request fields sent back by the server, all kept as strings, including
 * timestamp. There are getters only, so the object is filled by deserialization and then read as
 * is.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 服务器生成的微信支付请求参数
 */
public class WechatPayReq implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
