/*
 * One city option with its district list. townList has no empty default, so it may be null, and
 * select starts as false.
 */
package com.nornenia.community.data;

import java.util.List;

/**
 * 公寓筛选: 一个城市及其区域
 */
public class WelfareFlatFilterCityBean {
	private String id;
	private String regionSort;// 城市名称
	private List<WelfareFlatFilterAreaBean> townList;
	private boolean select;

	public String getId() {
		return id;
	}

	public String getRegionSort() {
		return regionSort;
	}

	public List<WelfareFlatFilterAreaBean> getTownList() {
		return townList;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
