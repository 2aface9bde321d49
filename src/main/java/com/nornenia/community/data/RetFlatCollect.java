/*
 * Holds a room collection status and a collection id as two strings under the tag "FlatCollect";
 * print adds both after RetBase's output.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

public class RetFlatCollect extends RetBase {
	private final static String TAG = "FlatCollect";
	
	private String roomCollectionStatus;
	private String roomCollectionId;
	
	public RetFlatCollect() {
		super(TAG);
	}
	
	public void setRoomCollectionStatus(String status) {
		this.roomCollectionStatus = status;
	}
	
	public String getRoomCollectionStatus() {
		return this.roomCollectionStatus;
	}
	
	public void setRoomCollectionId(String collectId) {
		this.roomCollectionId = collectId;
	}
	
	public String getRoomCollectionId() {
		return this.roomCollectionId;
	}

	@Override
	public void print() {
		super.print();
		LogUtils.d(TAG, "roomCollectionStatus=" + roomCollectionStatus);
		LogUtils.d(TAG, "roomCollectionId=" + roomCollectionId);
	}

	/**
	 * Nothing is released here: both strings stay as they were, so print after clear still shows
	 * them.
	 */
	@Override
	public void clear() {
	}
}
