/*
 * Serializable product category whose viewType picks a list or grid layout and whose select flag
 * can be changed at any time.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 一个业态下的商品分类: 名称、列表样式(01 列表, 02 瀑布流)、是否为当前选中的分类
 */
public class BusProductClassifyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String classifyName;
	private String viewType;//01-列表, 02-瀑布流
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public String getViewType() {
		// Maps null to an empty string so callers can compare the value without a null check.
		return viewType == null ? "" : viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	/** 01 为列表(商家)样式, 其它为瀑布流(商品)样式 */
	public boolean isLinearManager() {
		// Calls equals on the constant, so a null viewType gives false and falls to the grid
		// layout.
		return "01".equals(viewType);
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
