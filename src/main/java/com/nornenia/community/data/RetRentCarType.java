/*
 * Holds the list of cars a store can rent out for the chosen period. print adds the list size to
 * the base logging. clear empties the list before dropping it, so any other holder of the same
 * list object also sees it emptied.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 租车: 门店在所选时段内可租的车辆
 */
public class RetRentCarType extends RetBase {
	private final static String TAG = "RentCarType";

	private List<CarTypeInfo> mList = null;

	public RetRentCarType() {
		super(TAG);
	}

	public void setList(List<CarTypeInfo> list) {
		mList = list;
	}

	public List<CarTypeInfo> getList() {
		return mList;
	}

	@Override
	public void print() {
		super.print();
		LogUtils.d(TAG, "data:size=" + (mList == null ? 0 : mList.size()));
	}

	@Override
	public void clear() {
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}

	/**
	 * 一辆车: 价格均为元; priceRemark 为所选时段的预计租金
	 */
	public static class CarTypeInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String categoryName;// 车型
		private String carNum;// 车牌
		private String seats;// 座位数
		private String imgPath;
		private String minutePrice;// 每分钟租金
		private String nondeductiblePrice;// 不计免赔 (每24小时)
		private String driverInsurancePrice;// 司乘险 (每24小时)
		private String priceRemark;// 预计租金

		public String getId() {
			return id;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public String getCarNum() {
			return carNum;
		}

		public String getSeats() {
			return seats;
		}

		public String getImgPath() {
			return imgPath;
		}

		public String getMinutePrice() {
			return minutePrice;
		}

		public String getNondeductiblePrice() {
			return nondeductiblePrice;
		}

		public String getDriverInsurancePrice() {
			return driverInsurancePrice;
		}

		public String getPriceRemark() {
			return priceRemark;
		}
	}
}
