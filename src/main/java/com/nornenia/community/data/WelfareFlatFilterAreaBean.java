/*
 * One district option under a city. The id and name can only be read; select is the only field
 * that can change and starts as false.
 */
package com.nornenia.community.data;

/**
 * 公寓筛选: 城市下的一个区域 (区县)
 */
public class WelfareFlatFilterAreaBean {
	private String id;
	private String regionSubsort;// 区域名称
	private boolean select;

	public String getId() {
		return id;
	}

	public String getRegionSubsort() {
		return regionSubsort;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
