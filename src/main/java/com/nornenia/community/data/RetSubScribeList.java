/*
 * Holds one page of the user's orders as SubScribeInfo rows, which may end in tip rows marked by
 * dataType; clear drops only the list reference.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表(一页)
 */
public class RetSubScribeList extends RetBase {
	private static final String TAG = "SubScribeList";
	private List<SubScribeInfo> mList;

	public RetSubScribeList() {
		super(TAG);
	}

	public List<SubScribeInfo> getList() {
		return mList;
	}

	public void setList(List<SubScribeInfo> list) {
		mList = list;
	}

	@Override
	public void clear() {
		mList = null;
	}

	/**
	 * proStatus holds a code while statusName holds its text. Both arrive as strings, and nothing
	 * here keeps them in step. Amounts and times are strings with getters only.
	 */
	public static class SubScribeInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 订单id */
		private String id;
		/** 订单号 */
		private String source;
		/** 1: 新版订单, 详情走 SubscribeDetailsNewActivity */
		private String isNewCreate;
		/** 预约主题 */
		private String subject;
		/** 业务名称 */
		private String businessName;
		/** 订单状态 */
		private String proStatus;
		/** 状态文字 */
		private String statusName;
		/** 金额 */
		private String payPrice;
		/** 下单时间 */
		private String createTime;

		public String getId() {
			return id;
		}

		public String getSource() {
			return source;
		}

		public String getIsNewCreate() {
			return isNewCreate;
		}

		public String getSubject() {
			return subject;
		}

		public String getBusinessName() {
			return businessName;
		}

		public String getProStatus() {
			return proStatus;
		}

		public String getStatusName() {
			return statusName;
		}

		public String getPayPrice() {
			return payPrice;
		}

		public String getCreateTime() {
			return createTime;
		}
		/** 0: 订单, 1: 列表底部的提示项 */
		private int dataType;

		public SubScribeInfo() {
		}

		/**
		 * Builds a row with dataType set and all strings null, for example SubScribeInfo(1) for
		 * the tip item. The no-arg constructor yields dataType 0, which is an order.
		 */
		public SubScribeInfo(int dataType) {
			this.dataType = dataType;
		}

		public int getDataType() {
			return dataType;
		}
	}
}
