/*
 * Serializable feed entry that plugs into the adapter library's multi-type lists through
 * MultiItemEntity.
 */
package com.nornenia.community.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * 首页动态列表的一条: 模板类型 (INVITE, SUB, CMPLAIN, REPAIR, ACT, NEWS, VR ...) 与数据; itemType 由客户端按模板类型设置
 */
public class HomeListDataBean implements Serializable, MultiItemEntity {
	private static final long serialVersionUID = 1L;
	private String templetType;// 模板类型
	private HomeDataMapBean dataMap;
	private int itemType;// 列表条目类型 (客户端使用)

	public String getTempletType() {
		return templetType;
	}

	public void setTempletType(String templetType) {
		this.templetType = templetType;
	}

	public HomeDataMapBean getDataMap() {
		return dataMap;
	}

	public void setDataMap(HomeDataMapBean dataMap) {
		this.dataMap = dataMap;
	}

	/**
	 * The multi-type adapter reads this value to choose a layout. It stays 0 until setItemType is
	 * called, so every entry shares one type until then.
	 */
	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
}
