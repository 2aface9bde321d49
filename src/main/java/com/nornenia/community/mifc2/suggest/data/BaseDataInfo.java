/*
 * Holds one int, dateType, which stays 0 unless the one-argument constructor or setDateType sets
 * it.
 */
package com.nornenia.community.mifc2.suggest.data;

public class BaseDataInfo {
	private int dateType = 0;

	public BaseDataInfo() {
		this.dateType = 0;
	}

	public BaseDataInfo(int _type) {
		this.dateType = _type;
	}

	public int getDateType() {
		return this.dateType;
	}

	public void setDateType(int _type) {
		this.dateType = _type;
	}
}
