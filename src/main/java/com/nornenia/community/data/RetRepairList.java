/*
 * Holds one page of repair or complaint entries as IncidentInfo rows. The list may mix real
 * entries with tip rows built through the int constructor, and dataType tells them apart. Counts,
 * states and ids are all kept as strings, and clear drops only the list reference.
 */
package com.nornenia.community.data;

import com.nornenia.community.mifc.data.CmplainAppraisalInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 报修/投诉列表(一页)
 */
public class RetRepairList extends RetBase {
	private static final String TAG = "RepairList";
	private List<IncidentInfo> mList;

	public RetRepairList() {
		super(TAG);
	}

	public List<IncidentInfo> getList() {
		return mList;
	}

	public void setList(List<IncidentInfo> list) {
		mList = list;
	}

	@Override
	public void clear() {
		mList = null;
	}

	/**
	 * 一条报修或投诉
	 */
	public static class IncidentInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 预约订单id */
		private String subId;
		private String busId;
		private String subject;
		private String incidentCode;
		private String businessCode;
		private String description;
		private String expectedServiceTime;
		private String weekDay;
		/** 报修地址 */
		private String addr;
		/** 图片, 逗号分隔 */
		private String imgId;
		/** 0已受理 1处理中 2/3/4已完成 5已取消 6待确认 */
		private String incidentState;
		/** 点赞数 */
		private String upNum;
		/** 踩数 */
		private String downNum;
		/** 评价数 */
		private String appraisalNum;
		private String cusNickName;
		private String custName;
		private String userHeadPhoto;
		/** 预约/提交时间 */
		private String subscribeTime;
		/** 1: 新版工单, 详情走 RepairDetailNewActivity */
		private String isNewCreate;
		private String isSelfOrder;
		private List<CmplainAppraisalInfo> appraisalList;

		public String getSubId() {
			return subId;
		}

		public void setSubId(String subId) {
			this.subId = subId;
		}

		public void setBusId(String busId) {
			this.busId = busId;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setIncidentCode(String incidentCode) {
			this.incidentCode = incidentCode;
		}

		public void setBusinessCode(String businessCode) {
			this.businessCode = businessCode;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setExpectedServiceTime(String expectedServiceTime) {
			this.expectedServiceTime = expectedServiceTime;
		}

		public void setWeekDay(String weekDay) {
			this.weekDay = weekDay;
		}

		public String getAddr() {
			return addr;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}

		/**
		 * Returns the raw comma-separated string, for example "a1,b2" for two images; splitting it
		 * is left to the caller.
		 */
		public String getImgId() {
			return imgId;
		}

		public void setImgId(String imgId) {
			this.imgId = imgId;
		}

		/**
		 * Returns the state code as a string, so compare it with equals. For example, "3" falls in
		 * the completed group together with "2" and "4".
		 */
		public String getIncidentState() {
			return incidentState;
		}

		public void setIncidentState(String incidentState) {
			this.incidentState = incidentState;
		}

		/**
		 * upNum, downNum and appraisalNum are counts held as strings. To add one, a caller parses
		 * the value and writes it back through the setter, for example "4" becomes "5".
		 */
		public String getUpNum() {
			return upNum;
		}

		public void setUpNum(String upNum) {
			this.upNum = upNum;
		}

		public String getDownNum() {
			return downNum;
		}

		public void setDownNum(String downNum) {
			this.downNum = downNum;
		}

		public String getAppraisalNum() {
			return appraisalNum;
		}

		public void setAppraisalNum(String appraisalNum) {
			this.appraisalNum = appraisalNum;
		}

		public String getCusNickName() {
			return cusNickName;
		}

		public String getCustName() {
			return custName;
		}

		public void setCustName(String custName) {
			this.custName = custName;
		}

		public String getUserHeadPhoto() {
			return userHeadPhoto;
		}

		public String getSubscribeTime() {
			return subscribeTime;
		}

		public String getIsNewCreate() {
			return isNewCreate;
		}

		public void setIsSelfOrder(String isSelfOrder) {
			this.isSelfOrder = isSelfOrder;
		}

		public List<CmplainAppraisalInfo> getAppraisalList() {
			return appraisalList;
		}
		/** 0: 报修/投诉, 1: 列表底部的提示项 */
		private int dataType;

		public IncidentInfo() {
		}

		/**
		 * Builds a row with only dataType set, for example IncidentInfo(1) for the bottom tip
		 * item. Every string field stays null, so list code must check dataType before reading
		 * them.
		 */
		public IncidentInfo(int dataType) {
			this.dataType = dataType;
		}

		public int getDataType() {
			return dataType;
		}
	}

	/**
	 * 详情中的一张图片
	 */
	public static class ImgInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String imgId;
		private String imgUrl;
	}
}
