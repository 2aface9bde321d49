/*
 * One room of an apartment. The same class also serves, through dataType, as the header carousel
 * row and the location map row in the detail list. isEmptyRoom decides availability from the room
 * status, and select marks the chosen room. It is Parcelable and writes six strings, the select
 * flag as a byte and dataType, in a fixed order.
 */
package com.nornenia.community.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公寓的一个房间; 详情列表里 dataType 2 为顶部轮播图, 1 为底部的位置地图, 0 为房间
 */
public class WelfareFlatRoomBean implements Parcelable {
	private String id;
	private String roomName;
	private String roomPrice;
	private String roomImage;// 房间图片, 多张以逗号分隔
	private String roomArea;
	private String roomStatus;// 0: 空房, 1: 已入住
	private boolean select;
	/**
	 * Defaults to 0, so rooms built with the no-argument constructor are plain room rows.
	 */
	private int dataType = 0;

	public WelfareFlatRoomBean() {
	}

	public WelfareFlatRoomBean(int dataType) {
		this.dataType = dataType;
	}

	protected WelfareFlatRoomBean(Parcel in) {
		id = in.readString();
		roomName = in.readString();
		roomPrice = in.readString();
		roomImage = in.readString();
		roomArea = in.readString();
		roomStatus = in.readString();
		// select is sent as one byte, 1 for true and 0 for false; any nonzero byte reads back as
		// true.
		select = in.readByte() != 0;
		dataType = in.readInt();
	}

	public static final Creator<WelfareFlatRoomBean> CREATOR = new Creator<WelfareFlatRoomBean>() {
		@Override
		public WelfareFlatRoomBean createFromParcel(Parcel in) {
			return new WelfareFlatRoomBean(in);
		}

		@Override
		public WelfareFlatRoomBean[] newArray(int size) {
			return new WelfareFlatRoomBean[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getRoomPrice() {
		return roomPrice;
	}

	public String getRoomImage() {
		return roomImage;
	}

	public String getRoomArea() {
		return roomArea;
	}

	/**
	 * 空房才可以申请入住
	 */
	public boolean isEmptyRoom() {
		// Any status other than "0", including null, counts as not empty.
		return "0".equals(roomStatus);
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public int getDataType() {
		return dataType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(roomName);
		dest.writeString(roomPrice);
		dest.writeString(roomImage);
		dest.writeString(roomArea);
		dest.writeString(roomStatus);
		dest.writeByte((byte) (select ? 1 : 0));
		dest.writeInt(dataType);
	}
}
