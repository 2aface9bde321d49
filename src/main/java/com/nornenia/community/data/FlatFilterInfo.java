/*
 * Mutable set of flat-search filters in which every text field starts as an empty string, meaning
 * no limit. Setters for region, region name, house type and area turn null into an empty string,
 * so the Str getters can call equals without a null check. Setters for city, room type and prices
 * store the value unchanged. Amenity flags live in a boolean array indexed in step with
 * ROOM_CONFIG_KEYS, which getRoomConfigStr joins into a comma list. reset returns everything to
 * this initial state.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

import java.io.Serializable;

/**
 * 找房的筛选条件: 城市、区域、租房类型 (3 合租, 2 整租)、租金区间、户型、面积及五项配套
 * (0 WIFI, 1 空调, 2 冰箱, 3 洗衣机, 4 电视)
 */
public class FlatFilterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final static String TAG = "FlatFilterInfo";
	/**
	 * The length of this array sets the size of roomConfig, so adding a key here also adds a flag.
	 */
	private static final String[] ROOM_CONFIG_KEYS = {"wifi", "air", "refrigerator", "washing", "television"};

	private String cityName = "";
	private String houseRegion = "";
	private String houseRegionName = "";
	private String roomType = "";
	private String priceStart = "";
	private String priceEnd = "";
	private String houseType = "";
	private String houseArea = "";
	private boolean[] roomConfig = new boolean[ROOM_CONFIG_KEYS.length];

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getHouseRegion() {
		return houseRegion;
	}

	public void setHouseRegion(String houseRegion) {
		this.houseRegion = houseRegion == null ? "" : houseRegion;
	}

	public void setHouseRegionName(String houseRegionName) {
		this.houseRegionName = houseRegionName == null ? "" : houseRegionName;
	}

	/**
	 * 区域的显示文字, 未选时为"不限"
	 */
	public String getHouseRegionStr() {
		// Calling equals here is safe only because the region-name setter never stores null.
		return houseRegionName.equals("") ? "不限" : houseRegionName;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getPriceStart() {
		return priceStart;
	}

	public void setPriceStart(String priceStart) {
		this.priceStart = priceStart;
	}

	public String getPriceEnd() {
		return priceEnd;
	}

	public void setPriceEnd(String priceEnd) {
		this.priceEnd = priceEnd;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType == null ? "" : houseType;
	}

	public String getHouseTypeStr() {
		return houseType.equals("") ? "不限" : houseType;
	}

	public String getHouseArea() {
		return houseArea;
	}

	public void setHouseArea(String houseArea) {
		this.houseArea = houseArea == null ? "" : houseArea;
	}

	public String getHouseAreaStr() {
		return houseArea.equals("") ? "不限" : houseArea;
	}

	public boolean getRoomConfig(int index) {
		// The index must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
		return roomConfig[index];
	}

	public void setRoomConfig(int index, boolean checked) {
		roomConfig[index] = checked;
	}

	/**
	 * 选中的配套, 以逗号分隔, 如 "wifi,air"
	 */
	public String getRoomConfigStr() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < roomConfig.length; i++) {
			if (roomConfig[i]) {
				// Adds a comma only between entries. Flags 0 and 1 give "wifi,air" with no
				// trailing comma, and no flags give an empty string.
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append(ROOM_CONFIG_KEYS[i]);
			}
		}
		return builder.toString();
	}

	/**
	 * 清空全部条件 (城市也清空, 由调用者重新设置)
	 */
	public void reset() {
		cityName = "";
		houseRegion = "";
		houseRegionName = "";
		roomType = "";
		priceStart = "";
		priceEnd = "";
		houseType = "";
		houseArea = "";
		// Replaces the array with a new one of the same length, with every flag false.
		roomConfig = new boolean[ROOM_CONFIG_KEYS.length];
	}

	public void print() {
		LogUtils.d(TAG, "cityName=" + cityName + ", houseRegion=" + houseRegion + "(" + houseRegionName + ")"
				+ ", roomType=" + roomType + ", price=" + priceStart + "-" + priceEnd + ", houseType=" + houseType
				+ ", houseArea=" + houseArea + ", roomConfig=" + getRoomConfigStr());
	}
}
