/*
 * The outer class has no fields of its own; the page address lives only in the nested DataBean and
 * is read through getUrl.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 我的房屋页面地址
 */
public class MyHouseUrlBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 我的房屋页面地址 (data 部分)
	 */
	public static class DataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
