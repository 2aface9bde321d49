/*
 * A contact-and-address row whose only constructor takes the row kind, so data rows and a trailing
 * tip row share one type. The other fields have no setters and stay null unless deserialization
 * fills them.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 订单的联系人和送货地址. dataType 1 为列表末尾的提示行
 */
public class OrderContactModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String userName;
	private String userPhone;
	private String areaId;
	private String buildingId;
	private String addr;
	private int dataType;

	public OrderContactModel(int dataType) {
		this.dataType = dataType;
	}

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getBuildingId() {
		return buildingId;
	}

	/**
	 * Maps a missing addr to "", so callers can display or concatenate it without a null check.
	 */
	public String getViewAddList() {
		return addr == null ? "" : addr;
	}

	public int getDataType() {
		return dataType;
	}
}
