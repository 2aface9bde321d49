/*
 * Holds three parallel lists for a three-level picker: index i of the province list matches index
 * i of the city lists, and entry [i][j] of the county lists belongs to city j of province i.
 */
package com.nornenia.community.data;

import java.util.ArrayList;

/**
 * 省市区三级选择的数据: 省的列表, 每个省的市的列表, 每个市的区县的列表
 */
public class MailOrderAddressSelectBean {
	/**
	 * Final and never replaced, so callers fill these lists through the getters, which hand out
	 * the live lists rather than copies.
	 */
	private final ArrayList<MailOrderAddressBean> provinceBeanList = new ArrayList<>();
	private final ArrayList<ArrayList<MailOrderAddressBean>> cityBeanListList = new ArrayList<>();
	private final ArrayList<ArrayList<ArrayList<MailOrderAddressBean>>> streetListListList = new ArrayList<>();

	public ArrayList<MailOrderAddressBean> getProvinceBeanList() {
		return provinceBeanList;
	}

	public ArrayList<ArrayList<MailOrderAddressBean>> getCityBeanListList() {
		return cityBeanListList;
	}

	public ArrayList<ArrayList<ArrayList<MailOrderAddressBean>>> getStreetListListList() {
		return streetListListList;
	}
}
