/*
 * A serializable house record that also serves as a row model. viewType says which row a bean
 * fills, and clone copies the data into a new bean of another row type. The same value 1 means the
 * footer in lists and the room-picture row in detail, so its meaning depends on which adapter
 * reads it.
 */
package com.nornenia.community.ework2.data;

import java.io.Serializable;

/**
 * 商铺/场地房源。houseRank: "4" 场地, "5" 商铺。
 * viewType 用于列表: 列表中 1 为末尾占位; 详情中 2 为轮播图行, 0 为基本信息行, 1 为实景图行。
 */
public class HouseBean implements Serializable {

	/** 列表末尾占位 */
	public static final int TYPE_FOOT = 1;
	/** 详情: 基本信息 */
	public static final int TYPE_BASE_INFO = 0;
	/** 详情: 实景图 */
	public static final int TYPE_ROOM_PIC = 1;
	/** 详情: 轮播图 */
	public static final int TYPE_SLIDER = 2;

	private String id;
	private String houseRank;
	private String houseName;
	private String houseAddr;
	/** 轮播图地址, 以","连接 */
	private String houseImage;
	/** 实景图地址, 以","连接 */
	private String roomImage;
	private String price;
	private String unit;
	private String area;
	private String describe;
	private String contactMobile;
	private String latitude;
	private String longitude;

	/**
	 * Defaults to 0 when the bean is built by the no-argument constructor: TYPE_BASE_INFO in
	 * detail, and a normal row in the lists.
	 */
	private int viewType;

	public HouseBean() {
	}

	public HouseBean(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * 复制一份, 改为指定的行类型
	 */
	public HouseBean clone(int viewType) {
		// Fields are copied one by one, so any new field must be added here as well, or rows built
		// by clone will lack it. The strings are shared, and since strings are immutable, neither
		// copy can change them under the other.
		HouseBean bean = new HouseBean(viewType);
		bean.id = id;
		bean.houseRank = houseRank;
		bean.houseName = houseName;
		bean.houseAddr = houseAddr;
		bean.houseImage = houseImage;
		bean.roomImage = roomImage;
		bean.price = price;
		bean.unit = unit;
		bean.area = area;
		bean.describe = describe;
		bean.contactMobile = contactMobile;
		bean.latitude = latitude;
		bean.longitude = longitude;
		return bean;
	}

	public int getViewType() {
		return viewType;
	}

	public String getId() {
		return id;
	}

	public String getHouseRank() {
		return houseRank;
	}

	public String getHouseName() {
		return houseName;
	}

	public String getHouseAddr() {
		return houseAddr;
	}

	public String getHouseImage() {
		return houseImage;
	}

	public String getRoomImage() {
		return roomImage;
	}

	public String getPrice() {
		return price;
	}

	public String getUnit() {
		return unit;
	}

	public String getArea() {
		return area;
	}

	public String getDescribe() {
		return describe;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
