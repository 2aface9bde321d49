/*
 * Carries the detail of one apartment: name, address, description, price, a comma-separated image
 * list, contact number, coordinates and its rooms. It is Parcelable; the Parcel constructor and
 * writeToParcel share one fixed field order that ends with the two doubles and the typed room
 * list. getRooms never returns null and creates an empty list the first time one is needed.
 */
package com.nornenia.community.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 公寓详情: 图片、地址与坐标、联系电话及房间列表
 */
public class WelfareFlatDetailBean implements Parcelable {
	private String id;
	private String houseName;
	private String houseAddr;
	private String houseDesc;
	private String price;
	private String images;// 公寓图片, 多张以逗号分隔
	private String contactMobile;
	private double latitude;
	private double longitude;
	private List<WelfareFlatRoomBean> rooms;

	public WelfareFlatDetailBean() {
	}

	protected WelfareFlatDetailBean(Parcel in) {
		id = in.readString();
		houseName = in.readString();
		houseAddr = in.readString();
		houseDesc = in.readString();
		price = in.readString();
		images = in.readString();
		contactMobile = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		// Pairs with writeTypedList below and rebuilds each room through
		// WelfareFlatRoomBean.CREATOR. A null list written there reads back as null here, and
		// getRooms later replaces it with an empty list.
		rooms = in.createTypedArrayList(WelfareFlatRoomBean.CREATOR);
	}

	public static final Creator<WelfareFlatDetailBean> CREATOR = new Creator<WelfareFlatDetailBean>() {
		@Override
		public WelfareFlatDetailBean createFromParcel(Parcel in) {
			return new WelfareFlatDetailBean(in);
		}

		@Override
		public WelfareFlatDetailBean[] newArray(int size) {
			return new WelfareFlatDetailBean[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getHouseAddr() {
		return houseAddr;
	}

	public void setHouseAddr(String houseAddr) {
		this.houseAddr = houseAddr;
	}

	public String getHouseDesc() {
		return houseDesc;
	}

	public String getPrice() {
		return price;
	}

	public String getImages() {
		return images;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public List<WelfareFlatRoomBean> getRooms() {
		// Creates the list once and stores it, so rooms added through the returned list stay on
		// this object.
		if (rooms == null) {
			rooms = new ArrayList<>();
		}
		return rooms;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(houseName);
		dest.writeString(houseAddr);
		dest.writeString(houseDesc);
		dest.writeString(price);
		dest.writeString(images);
		dest.writeString(contactMobile);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		// Written last so the order matches the Parcel constructor, which reads the list with the
		// room CREATOR.
		dest.writeTypedList(rooms);
	}
}
