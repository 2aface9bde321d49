/*
 * Carries one payment channel's encrypted configuration and offers static parsers that turn the
 * decoded JSON into AlipayInfo or WXPayInfo. The caller chooses the parser from type and decodes
 * text first, because both parsers read plain JSON.
 */
package com.nornenia.community.data;

import com.google.gson.Gson;
import com.nornenia.community.utils.LogUtils;
import java.io.Serializable;

/**
 * 支付配置: type 为 0 支付宝、1 微信; text 为以 key 加密的配置 (CryptoUtils.decode 解开后为 JSON)
 */
public class PaymentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private String key;
	private String text;

	public int getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getText() {
		return text;
	}


	/**
	 * Any parse failure is printed and turned into null, so callers must check for null rather
	 * than catch an exception; a new Gson is built on each call. parseWXPayInfo below follows the
	 * same pattern.
	 */
	public static AlipayInfo parseAlipayInfo(String json) {
		try {
			return new Gson().fromJson(json, AlipayInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static WXPayInfo parseWXPayInfo(String json) {
		try {
			return new Gson().fromJson(json, WXPayInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 支付宝配置
	 */
	public static class AlipayInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String partner;
		private String accountNo;
		private String rsa;

		public String getPartner() {
			return partner;
		}

		public String getAccountNo() {
			return accountNo;
		}

		public String getRsa() {
			return rsa;
		}


		/**
		 * Logs partner and accountNo only; rsa is not written to the log.
		 */
		public void print() {
			LogUtils.d("AlipayInfo", "partner=" + partner + ",accountNo=" + accountNo);
		}
	}

	/**
	 * 微信支付配置
	 */
	public static class WXPayInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String appId;

		public String getAppId() {
			return appId;
		}


		/**
		 * Logs only the appId, under its own tag.
		 */
		public void print() {
			LogUtils.d("WXPayInfo", "appId=" + appId);
		}
	}
}
