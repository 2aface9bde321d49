/*
 * One row of a multi-type list: getItemType, required by the adapter library's MultiItemEntity,
 * returns the row kind chosen from the constants below, defaulting to ITEM_TYPE_NONE. A row can
 * also hold a nested item, a list of child items, a page size and an untyped payload, so section
 * and header rows can carry their content. Subclasses such as ActivityDetailInfo override the
 * empty print to log their fields.
 */
package com.nornenia.community.supero.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ServiceItemBean implements MultiItemEntity{
	/**
	 * Row kinds are consecutive distinct ints from 0 to 38. A new kind needs an unused value,
	 * since the adapter tells rows apart by this number alone.
	 */
	public static final int ITEM_TYPE_NONE = 0;
	public static final int ITEM_TYPE_BANNER = 1;
	public static final int ITEM_TYPE_MENU = 2;
	public static final int ITEM_TYPE_MESSAGE = 3;
	public static final int ITEM_TYPE_ACTIVITY = 4;
	public static final int ITEM_TYPE_RECOMMEND = 5;
	public static final int ITEM_TYPE_BANNER_WEB = 6;
	public static final int ITEM_TYPE_MENU_MORE = 7;
	public static final int ITEM_TYPE_MSG_INVITATION = 8;
	public static final int ITEM_TYPE_MSG_REWARD = 9;
	public static final int ITEM_TYPE_MSG_ANNOUNCEMENT = 10;
	public static final int ITEM_TYPE_MSG_SUB = 11;
	public static final int ITEM_TYPE_MSG_CMPLAIN = 12;
	public static final int ITEM_TYPE_MSG_REPAIR = 13;
	public static final int ITEM_TYPE_ACTIVITY_HEAD = 14;
	public static final int ITEM_TYPE_RECOMMEND_HEAD = 15;
	public static final int ITEM_TYPE_BLANK = 16;
	public static final int ITEM_TYPE_FIRM_FEATURE_HEAD = 17;
	public static final int ITEM_TYPE_FIRM_FEATURE = 18;
	public static final int ITEM_TYPE_FIRM_HEADLINE_HEAD = 19;
	public static final int ITEM_TYPE_FIRM_HEADLINE = 20;
	public static final int ITEM_TYPE_COMPANY_NEWS_HEAD = 21;
	public static final int ITEM_TYPE_COMPANY_NEWS = 22;
	public static final int ITEM_TYPE_FLOWER_HEAD = 23;
	public static final int ITEM_TYPE_FLOWER = 24;
	public static final int ITEM_TYPE_RECOMMEND_ENTRANCE = 25;
	public static final int ITEM_TYPE_HOTEL_HEAD = 26;
	public static final int ITEM_TYPE_HOTEL = 27;
	public static final int ITEM_TYPE_HOUSE_HEAD = 28;
	public static final int ITEM_TYPE_HOUSE = 29;
	public static final int ITEM_TYPE_NOTICE = 30;
	public static final int ITEM_TYPE_NOTICE_LIST = 31;
	public static final int ITEM_TYPE_MARKETING = 32;
	public static final int ITEM_TYPE_NEWEST = 33;
	public static final int ITEM_TYPE_HOME_HEAD = 34;
	public static final int ITEM_TYPE_HOME_ACTIVITY = 35;
	public static final int ITEM_TYPE_HOME_NEWS = 36;
	public static final int ITEM_TYPE_HOME_ACTIVITY_MORE = 37;
	public static final int ITEM_TYPE_HOME_NEWS_MORE = 38;
	private int mItemType = ITEM_TYPE_NONE;
	private ServiceItemBean mInfo;
	private List<ServiceItemBean> mList;
	/**
	 * Zero unless set; nothing here derives it from the list size.
	 */
	private int mPageSize = 0;
	/**
	 * Untyped payload, so readers must cast it to whatever type the producer stored.
	 */
	private Object data;

	public ServiceItemBean() {
	}

	public ServiceItemBean(int itemType) {
		this.mItemType = itemType;
	}

	public void setItemType(int itemType) {
		this.mItemType = itemType;
	}

	@Override
	public int getItemType() {
		return mItemType;
	}

	public ServiceItemBean getInfo() {
		return mInfo;
	}

	public void setInfo(ServiceItemBean info) {
		mInfo = info;
	}

	public List<ServiceItemBean> getList() {
		return mList;
	}

	public void setList(List<ServiceItemBean> list) {
		mList = list;
	}

	public int getPageSize() {
		return mPageSize;
	}

	public void setPageSize(int mPageSize) {
		this.mPageSize = mPageSize;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * Does nothing by default, so plain items add no log lines when a container's print reaches
	 * them.
	 */
	public void print() {
	}
}
