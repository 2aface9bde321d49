/*
 * Holds the parking order found for a plate as one Serializable object, with info left null when
 * none was found. All amounts, times and the order type stay strings, so any arithmetic or
 * comparison happens in the caller. clear drops the info reference.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 按车牌查到的停车订单, 没有查到时 info 为 null
 */
public class RetParkRecord extends RetBase {
	private static final String TAG = "ParkRecord";
	private ParkRecordInfo mInfo;

	public RetParkRecord() {
		super(TAG);
	}

	public ParkRecordInfo getInfo() {
		return mInfo;
	}

	public void setInfo(ParkRecordInfo info) {
		mInfo = info;
	}

	@Override
	public void clear() {
		mInfo = null;
	}

	/**
	 * The meaning of endDate and overTime depends on orderType, so read orderType first. fee,
	 * receivableMoney and discountMoney arrive as separate strings, and nothing here checks that
	 * they add up.
	 */
	public static class ParkRecordInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 停车订单号 */
		private String orderID;
		private String parkingId;
		private String parkingName;
		private String parkingAddress;
		/** 停车场收费说明 */
		private String parkingDesc;
		private String plate;
		/** 入场时间 */
		private String startDate;
		/** 普通订单为计费截止时间, 超时订单为上次缴费时间 */
		private String endDate;
		/** 应缴金额 */
		private String fee;
		/** 停车费合计 */
		private String receivableMoney;
		/** 优惠金额 */
		private String discountMoney;
		/** 1: 普通订单, 2: 已缴费、离场倒计时中, 3: 已缴费、离场超时 */
		private String orderType;
		/** 超时提示 */
		private String notice;
		/** 上次缴费金额 */
		private String lastFee;
		/** 类型2为离场剩余分钟, 类型3为已超时分钟 */
		private String overTime;

		public String getOrderID() {
			return orderID;
		}

		public String getParkingId() {
			return parkingId;
		}

		public String getParkingName() {
			return parkingName;
		}

		public String getParkingAddress() {
			return parkingAddress;
		}

		public String getParkingDesc() {
			return parkingDesc;
		}

		public String getPlate() {
			return plate;
		}

		public String getStartDate() {
			return startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getFee() {
			return fee;
		}

		public String getReceivableMoney() {
			return receivableMoney;
		}

		public String getDiscountMoney() {
			return discountMoney;
		}

		public String getOrderType() {
			return orderType;
		}

		public String getNotice() {
			return notice;
		}

		public String getLastFee() {
			return lastFee;
		}

		/**
		 * For orderType 2 a value such as "15" means 15 minutes are left to leave; for type 3 the
		 * same value means 15 minutes past the limit.
		 */
		public String getOverTime() {
			return overTime;
		}
	}
}
