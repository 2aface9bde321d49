/*
 * Holds one room's id, name and deposit as strings under the tag "FlatDeposit", with simple
 * accessors and a print that adds the three values after RetBase's output.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

public class RetFlatDeposit extends RetBase {
	private final static String TAG = "FlatDeposit";
	
	private String mId;
	private String mRoomName;
	private String mDeposit;
	
	public RetFlatDeposit() {
		super(TAG);
	}
	
	public void setId(String id) {
		this.mId = id;
	}
	
	public String getId() {
		return this.mId;
	}
	
	public void setRoomName(String roomName) {
		this.mRoomName = roomName;
	}
	
	public String getRoomName() {
		return this.mRoomName;
	}
	
	public void setDeposit(String deposit) {
		this.mDeposit = deposit;
	}
	
	public String getDeposit() {
		return this.mDeposit;
	}

	/**
	 * Values print as last set, and a null field shows as "null" through string concatenation.
	 */
	@Override
	public void print() {
		super.print();
		LogUtils.d(TAG, "info:id=" + mId);
		LogUtils.d(TAG, "    :roomName=" + mRoomName);
		LogUtils.d(TAG, "    :deposit=" + mDeposit);
	}
}
