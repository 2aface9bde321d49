/*
 * Keeps a list of FlatCollectionInfo records under the tag "FlatCollectionList", each describing
 * one collected room with its price, deposit, status, type and image path as strings. print emits
 * RetBase's output, then either "data:null" or the list size followed by each record in order.
 * clear empties the list and then drops it.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

import java.util.List;

public class RetFlatCollectionList extends RetBase {
	private final static String TAG = "FlatCollectionList";
	
	private List<FlatCollectionInfo> mList = null;
	
	public RetFlatCollectionList() {
		super(TAG);
	}
	
	public void setList(List<FlatCollectionInfo> list) {
		mList = list;
	}
	
	public List<FlatCollectionInfo> getList() {
		return mList;
	}
	
	public static class FlatCollectionInfo {
		private final String TAG = "FlatCollectionInfo";
		
		private String collectionId;
		private String roomId;
		private String roomName;
		private String roomPrice;
		private String deposit;
		private String roomStatus;
		private String roomType;
		private String imgPath;
		/**
		 * Set only at construction: the no-argument constructor leaves 0, and
		 * FlatCollectionInfo(int) stores its argument, so new FlatCollectionInfo(2).getDataType()
		 * returns 2. There is no setter, and print leaves this field out.
		 */
		private int dataType = 0;
		
		public FlatCollectionInfo () {}
		
		public FlatCollectionInfo(int type) {
			dataType = type;
		}
		
		public void setCollectionId(String id) {
			this.collectionId = id;
		}
		
		public String getCollectionId() {
			return this.collectionId;
		}
		
		public void setRoomId(String id) {
			this.roomId = id;
		}
		
		public String getRoomId() {
			return this.roomId;
		}
		
		public void setRoomName(String name) {
			this.roomName = name;
		}
		
		public String getRoomName() {
			return this.roomName;
		}
		
		public void setRoomPrice(String price) {
			this.roomPrice = price;
		}
		
		public String getRoomPrice() {
			return this.roomPrice;
		}
		
		public void setDeposit(String deposit) {
			this.deposit = deposit;
		}
		
		public String getDeposit() {
			return this.deposit;
		}
		
		public void setRoomStatus(String status) {
			this.roomStatus = status;
		}
		
		public String getRoomStatus() {
			return this.roomStatus;
		}
		
		public void setRoomType(String type) {
			this.roomType = type;
		}
		
		public String getRoomType() {
			return this.roomType;
		}
		
		public void setImgPath(String path) {
			this.imgPath = path;
		}
		
		public String getImgPath() {
			return this.imgPath;
		}
		
		public int getDataType() {
			return this.dataType;
		}
		
		/**
		 * Emits the eight string fields in declaration order, one line each; null values appear as
		 * "null".
		 */
		public void print() {
			LogUtils.d(TAG, "info:collectionId=" + collectionId);
			LogUtils.d(TAG, "    :roomId=" + roomId);
			LogUtils.d(TAG, "    :roomName=" + roomName);
			LogUtils.d(TAG, "    :roomPrice=" + roomPrice);
			LogUtils.d(TAG, "    :deposit=" + deposit);
			LogUtils.d(TAG, "    :roomStatus=" + roomStatus);
			LogUtils.d(TAG, "    :roomType=" + roomType);
			LogUtils.d(TAG, "    :imgPath=" + imgPath);
		}
	}

	@Override
	public void print() {
		super.print();
		if (mList == null) {
			LogUtils.d(TAG, "data:null");
		} else {
			LogUtils.d(TAG, "data:size=" + mList.size());
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).print();
			}
		}
	}

	/**
	 * Calls clear() on the list before nulling the field, which also empties the list for whoever
	 * passed it to setList.
	 */
	@Override
	public void clear() {
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}
}
