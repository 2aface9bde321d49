/*
 * One apartment row for a list screen, or, with dataType 1, a footer row marking that everything
 * is shown. The dataType constructor builds such marker rows, and their other fields stay null. It
 * is Parcelable: eight strings and then dataType are written in one fixed order that the Parcel
 * constructor reads back in the same order.
 */
package com.nornenia.community.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公寓列表的一项; dataType 1 为列表末尾的"已显示全部"
 */
public class WelfareFlatListBean implements Parcelable {
	private String id;
	private String houseName;
	private String houseAddr;
	private String price;// 月租金(起)
	private String roomTypeName;// 租房类型: 整租/合租
	private String houseHoldName;// 户型
	private String area;// 面积
	private String image;
	/**
	 * 0 marks a normal apartment row; the no-argument constructor keeps this default.
	 */
	private int dataType = 0;

	public WelfareFlatListBean() {
	}

	/**
	 * Builds marker rows; only dataType is set.
	 */
	public WelfareFlatListBean(int dataType) {
		this.dataType = dataType;
	}

	protected WelfareFlatListBean(Parcel in) {
		id = in.readString();
		houseName = in.readString();
		houseAddr = in.readString();
		price = in.readString();
		roomTypeName = in.readString();
		houseHoldName = in.readString();
		area = in.readString();
		image = in.readString();
		// Read last because writeToParcel writes it last; the read order must match the write
		// order exactly.
		dataType = in.readInt();
	}

	public static final Creator<WelfareFlatListBean> CREATOR = new Creator<WelfareFlatListBean>() {
		@Override
		public WelfareFlatListBean createFromParcel(Parcel in) {
			return new WelfareFlatListBean(in);
		}

		@Override
		public WelfareFlatListBean[] newArray(int size) {
			return new WelfareFlatListBean[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHouseName() {
		return houseName;
	}

	public String getHouseAddr() {
		return houseAddr;
	}

	public String getPrice() {
		return price;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public String getHouseHoldName() {
		return houseHoldName;
	}

	public String getArea() {
		return area;
	}

	public String getImage() {
		return image;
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
		dest.writeString(houseName);
		dest.writeString(houseAddr);
		dest.writeString(price);
		dest.writeString(roomTypeName);
		dest.writeString(houseHoldName);
		dest.writeString(area);
		dest.writeString(image);
		dest.writeInt(dataType);
	}
}
