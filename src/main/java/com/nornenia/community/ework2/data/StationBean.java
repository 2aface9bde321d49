/*
 * Models a workstation listing and lets it travel between Android components as a Parcelable. The
 * parcel constructor reads the fields back in exactly the order writeToParcel writes them. An int
 * flag between them says whether the nested pricing object follows. An instance built with only a
 * view type, such as TYPE_FOOT, carries no listing data and serves only to mark a row kind in a
 * list.
 */
package com.nornenia.community.ework2.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工位(houseRank "3")。amount 为所查日期剩余的工位数; commonHouseBean 为单价、单位、
 * 开放时间和是否可开发票。viewType 1 为列表末尾占位。
 */
public class StationBean implements Parcelable {

	/** 列表末尾占位 */
	public static final int TYPE_FOOT = 1;

	private String id;
	private String houseName;
	private String houseAddr;
	/** 图片地址, 以","连接 */
	private String houseImage;
	/** 显示用的价格, 如 "50.00元/天" */
	private String price;
	/** 配套设施 */
	private String matched;
	/** "1" 时有图文详情 */
	private String moreDetail;
	/**
	 * Gson leaves this at 0 when the JSON has no amount key.
	 */
	private int amount;
	private CommonHouseBean commonHouseBean;

	/**
	 * This is 0 for an ordinary listing and TYPE_FOOT for the trailing row. No shown code reads it
	 * from JSON, but parceling keeps it.
	 */
	private int viewType;

	public StationBean() {
	}

	public StationBean(int viewType) {
		this.viewType = viewType;
	}

	public int getViewType() {
		return viewType;
	}

	public String getId() {
		return id;
	}

	public String getHouseName() {
		return houseName;
	}

	public String getHouseAddr() {
		return houseAddr;
	}

	public String getHouseImage() {
		return houseImage;
	}

	public String getPrice() {
		return price;
	}

	public String getMatched() {
		return matched;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Only the exact string "1" counts, so null or any other value gives false.
	 */
	public boolean hasMoreDetail() {
		return "1".equals(moreDetail);
	}

	public CommonHouseBean getCommonHouseBean() {
		return commonHouseBean;
	}

	/**
	 * 工位的计价信息
	 */
	public static class CommonHouseBean {
		private String price;
		private String unit;
		/** "1" 可开发票 */
		private String isSupportBill;
		private String startTime;
		private String entTime;

		public String getPrice() {
			return price;
		}

		public String getUnit() {
			return unit;
		}

		public String getIsSupportBill() {
			return isSupportBill;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEntTime() {
			return entTime;
		}
	}

	protected StationBean(Parcel in) {
		id = in.readString();
		houseName = in.readString();
		houseAddr = in.readString();
		houseImage = in.readString();
		price = in.readString();
		matched = in.readString();
		moreDetail = in.readString();
		amount = in.readInt();
		viewType = in.readInt();
		// writeToParcel writes this flag. A 1 means the five pricing strings follow in this order.
		// A 0 means nothing follows, and commonHouseBean stays null.
		if (in.readInt() == 1) {
			commonHouseBean = new CommonHouseBean();
			commonHouseBean.price = in.readString();
			commonHouseBean.unit = in.readString();
			commonHouseBean.isSupportBill = in.readString();
			commonHouseBean.startTime = in.readString();
			commonHouseBean.entTime = in.readString();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(houseName);
		dest.writeString(houseAddr);
		dest.writeString(houseImage);
		dest.writeString(price);
		dest.writeString(matched);
		dest.writeString(moreDetail);
		dest.writeInt(amount);
		dest.writeInt(viewType);
		// Writing 0 and skipping the five strings keeps reader and writer aligned. A new field
		// must take the same position here and in the parcel constructor, or every later read
		// shifts by one value.
		if (commonHouseBean == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeString(commonHouseBean.price);
			dest.writeString(commonHouseBean.unit);
			dest.writeString(commonHouseBean.isSupportBill);
			dest.writeString(commonHouseBean.startTime);
			dest.writeString(commonHouseBean.entTime);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<StationBean> CREATOR = new Creator<StationBean>() {
		@Override
		public StationBean createFromParcel(Parcel in) {
			return new StationBean(in);
		}

		@Override
		public StationBean[] newArray(int size) {
			return new StationBean[size];
		}
	};
}
