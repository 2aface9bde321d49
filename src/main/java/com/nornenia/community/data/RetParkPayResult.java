/*
 * Wraps the payment outcome of a parking fee in a Serializable nested object; callers read
 * payResult and the tip strings from it, and clear drops the whole object.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 停车缴费的支付结果
 */
public class RetParkPayResult extends RetBase {
	private static final String TAG = "ParkPayResult";
	private ParkPayResult mInfo;

	public RetParkPayResult() {
		super(TAG);
	}

	public ParkPayResult getInfo() {
		return mInfo;
	}

	public void setInfo(ParkPayResult info) {
		mInfo = info;
	}

	@Override
	public void clear() {
		mInfo = null;
	}

	/**
	 * Only getters exist, so nothing in this class assigns these five string fields.
	 */
	public static class ParkPayResult implements Serializable {
		private static final long serialVersionUID = 1L;
		/** "000" 为已支付 */
		private String payResult;
		private String failTips;
		private String refundTips;
		private String subscribeStatusStr;
		private String customerTel;

		public String getPayResult() {
			return payResult;
		}

		public String getFailTips() {
			return failTips;
		}

		public String getRefundTips() {
			return refundTips;
		}

		public String getSubscribeStatusStr() {
			return subscribeStatusStr;
		}

		public String getCustomerTel() {
			return customerTel;
		}
	}
}
