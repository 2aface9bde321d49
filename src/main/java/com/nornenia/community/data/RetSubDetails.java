/*
 * Holds one invitation's details in a Serializable nested object, which clear drops. Every field,
 * including price and status, is a string, so callers compare status with equals, for example "2"
 * for a valid invitation, and parse price themselves.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 邀请(预约)详情
 */
public class RetSubDetails extends RetBase {
	private static final String TAG = "SubDetails";
	private SubDetailsInfo mInfo;

	public RetSubDetails() {
		super(TAG);
	}

	public SubDetailsInfo getInfo() {
		return mInfo;
	}

	public void setInfo(SubDetailsInfo info) {
		mInfo = info;
	}

	@Override
	public void clear() {
		mInfo = null;
	}

	/**
	 * No setters are shown, so nothing in this class assigns these fields.
	 */
	public static class SubDetailsInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;// 邀请ID
		private String guest;// 访客姓名
		private String contactPhone;// 访客电话
		private String description;// 来访事由
		private String subscribeTime;// 到访时间
		private String addr;// 到访地址
		private String park;// 预约车位车牌号
		private String remark;// 电子大屏幕欢迎语
		private String actualId;// 付款ID
		private String price;// 礼宾服务费
		private String status;// 状态 1-待付款 2-有效 3-已取消
		private String createTime;

		public String getId() {
			return id;
		}

		public String getGuest() {
			return guest;
		}

		public String getContactPhone() {
			return contactPhone;
		}

		public String getDescription() {
			return description;
		}

		public String getSubscribeTime() {
			return subscribeTime;
		}

		public String getAddr() {
			return addr;
		}

		public String getPark() {
			return park;
		}

		public String getRemark() {
			return remark;
		}

		public String getActualId() {
			return actualId;
		}

		public String getPrice() {
			return price;
		}

		public String getStatus() {
			return status;
		}

		public String getCreateTime() {
			return createTime;
		}
	}
}
