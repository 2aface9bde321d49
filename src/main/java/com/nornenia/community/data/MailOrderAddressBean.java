/*
 * One node of the province, city and county picker, identified by regionCode and placed in the
 * hierarchy by addressType; values come through the setters or from deserialization.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 省、市或区县中的一个地区. addressType 0 省, 1 市, 3 区县
 */
public class MailOrderAddressBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An int, so an object that is never given a level reads as 0, which the class comment maps to
	 * province.
	 */
	private int addressType;
	private String regionName;
	private String regionCode;

	public int getAddressType() {
		return addressType;
	}

	public void setAddressType(int addressType) {
		this.addressType = addressType;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	/** 选择器中显示地区名 */
	@Override
	public String toString() {
		// Returns null if regionName was never set.
		return regionName;
	}
}
