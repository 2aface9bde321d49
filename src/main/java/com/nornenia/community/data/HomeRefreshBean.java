/*
 * Read-only serializable pair of a template type and display data; neither field has a setter.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 刷新单条动态时服务器返回的展示数据
 */
public class HomeRefreshBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String templetType;
	private HomeShowDataBean showData;

	public String getTempletType() {
		return templetType;
	}

	public HomeShowDataBean getShowData() {
		return showData;
	}
}
