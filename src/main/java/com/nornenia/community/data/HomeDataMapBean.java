/*
 * Serializable, mutable pair of a data-type string and the display data for one feed entry. Both
 * fields start null and change only through the setters.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 首页动态条目的数据: 展示数据与数据类型 (1: 带VR)
 */
public class HomeDataMapBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dataType;
	private HomeShowDataBean showData;

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public HomeShowDataBean getShowData() {
		return showData;
	}

	public void setShowData(HomeShowDataBean showData) {
		this.showData = showData;
	}
}
