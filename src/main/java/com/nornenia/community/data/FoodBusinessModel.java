/*
 * Serializable business-type entry with a mutable id, name and category list. viewType is
 * read-only and, unlike BusProductClassifyBean's getter, is returned as is, so it may be null.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

/**
 * 一个业态(如美食、惠购): 名称、默认列表样式和它的商品分类
 */
public class FoodBusinessModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String busName;
	private String viewType;
	private List<BusProductClassifyBean> busProductClassifyBean;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBusName() {
		return busName;
	}

	public void setBusName(String busName) {
		this.busName = busName;
	}

	public String getViewType() {
		return viewType;
	}

	public List<BusProductClassifyBean> getBusProductClassifyBean() {
		return busProductClassifyBean;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up here.
	 */
	public void setBusProductClassifyBean(List<BusProductClassifyBean> busProductClassifyBean) {
		this.busProductClassifyBean = busProductClassifyBean;
	}
}
