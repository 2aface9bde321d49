/*
 * A room type made of a code key and a display value. There are no setters, so both fields are
 * filled by deserialization. Only val has a getter.
 */
package com.nornenia.community.data;

/**
 * 酒店房型: key 为房型编码, val 为显示名称
 */
public class RoomKindBean {
	private String key;
	private String val;

	public String getVal() {
		return val;
	}

	@Override
	public String toString() {
		return "RoomKindBean{key=" + key + ", val=" + val + "}";
	}
}
