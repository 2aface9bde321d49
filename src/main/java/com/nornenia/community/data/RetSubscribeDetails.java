/*
 * Holds one order's detail screen: the order fields, a list of processing steps and appraisals,
 * the action buttons for the bottom, and a flag for meeting-room invite and check-in. The nested
 * types are Serializable and keep codes as strings, so callers compare them with equals. clear
 * drops the three references but leaves showBoardroom as it was.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

/**
 * 预约订单详情: 订单信息、步骤/评价列表、操作按钮
 */
public class RetSubscribeDetails extends RetBase {
	private static final String TAG = "SubscribeDetails";
	private SubscribeDetailsInfo detailsInfo;
	/**
	 * A mixed list of step and appraisal rows plus header rows, told apart by each item's
	 * dateType.
	 */
	private List<AppraisalInfo> appraisalList;
	private List<ButtonInfo> buttonList;
	/** 是否显示会议室的邀请/签到 */
	private boolean showBoardroom;

	public RetSubscribeDetails() {
		super(TAG);
	}

	public SubscribeDetailsInfo getDetailsInfo() {
		return detailsInfo;
	}

	public void setDetailsInfo(SubscribeDetailsInfo detailsInfo) {
		this.detailsInfo = detailsInfo;
	}

	public List<AppraisalInfo> getAppraisalList() {
		return appraisalList;
	}

	public void setAppraisalList(List<AppraisalInfo> appraisalList) {
		this.appraisalList = appraisalList;
	}

	public List<ButtonInfo> getButtonList() {
		return buttonList;
	}

	public void setButtonList(List<ButtonInfo> buttonList) {
		this.buttonList = buttonList;
	}

	public boolean isShowBoardroom() {
		return showBoardroom;
	}

	public void setShowBoardroom(boolean showBoardroom) {
		this.showBoardroom = showBoardroom;
	}

	/**
	 * Leaves showBoardroom untouched, so a cleared object keeps its last flag value.
	 */
	@Override
	public void clear() {
		detailsInfo = null;
		appraisalList = null;
		buttonList = null;
	}

	/**
	 * 订单信息。notPay、payPrice、displayPrice、cancelStatus、businessName、appraisalType 为空时返回 ""。
	 */
	public static class SubscribeDetailsInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 订单id */
		private String id;
		/** 业务id */
		private String bussId;
		/** 工单id */
		private String woId;
		/** 业务步骤id */
		private String busStepId;
		/** 预约主题 */
		private String subject;
		/** 描述 */
		private String desc;
		/** 订单号 */
		private String subscribeCode;
		/** 业务名称 */
		private String businessName;
		/** 订单状态 */
		private String proStatus;
		/** 商家 */
		private String vendor;
		/** 商家电话 */
		private String contactTel;
		/** 支付来源单号 */
		private String source;
		/** 已付费项目 */
		private List<OrderPayItemDetailModel> paidItemList;

		public String getId() {
			return id;
		}

		public String getBussId() {
			return bussId;
		}

		public String getWoId() {
			return woId;
		}

		public String getBusStepId() {
			return busStepId;
		}

		public String getSubject() {
			return subject;
		}

		public String getDesc() {
			return desc;
		}

		public String getSubscribeCode() {
			return subscribeCode;
		}

		public String getBusinessName() {
			return businessName == null ? "" : businessName;
		}

		public String getProStatus() {
			return proStatus;
		}

		public String getVendor() {
			return vendor;
		}

		public String getContactTel() {
			return contactTel;
		}

		public String getSource() {
			return source;
		}

		/**
		 * Returned as held, so it is null when never set, and changes to the returned list reach
		 * this object.
		 */
		public List<OrderPayItemDetailModel> getPaidItemList() {
			return paidItemList;
		}
		/** 未付金额 */
		private String notPay;
		/** 已付金额 */
		private String payPrice;
		/** 1: 不显示价格 */
		private String displayPrice;
		/** 1: 已取消 */
		private String cancelStatus;
		/** 评价类型, 投诉为 cmplain */
		private String appraisalType;

		public String getNotPay() {
			return notPay == null ? "" : notPay;
		}

		public String getPayPrice() {
			return payPrice == null ? "" : payPrice;
		}

		public String getDisplayPrice() {
			return displayPrice == null ? "" : displayPrice;
		}

		public String getCancelStatus() {
			return cancelStatus == null ? "" : cancelStatus;
		}

		public String getAppraisalType() {
			return appraisalType == null ? "" : appraisalType;
		}
	}

	/**
	 * 处理步骤或评价。dateType: 2 列表头, 0 步骤/评价
	 */
	public static class AppraisalInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 评价id */
		private String appraisalId;
		/** 步骤序号 */
		private String woStep;
		/** 步骤名称 */
		private String stepName;
		/** 当前步骤 */
		private String currStep;
		/** 处理时间 */
		private String processTime;
		/** 步骤说明 */
		private StepDesc desc;
		private String createTime;
		/** 处理人 */
		private String individualName;
		/** 处理人电话 */
		private String contactVal;
		/** 头像 */
		private String headImg;
		/** 评分 */
		private String appraisalVal;
		/** 评价图片, 逗号分隔 */
		private String appraisalImg;
		/** 评价内容 */
		private String appraisalComment;
		/** 点赞数 */
		private String appraisalCount;

		public String getAppraisalId() {
			return appraisalId;
		}

		public String getWoStep() {
			return woStep;
		}

		public String getStepName() {
			return stepName;
		}

		public String getCurrStep() {
			return currStep;
		}

		public String getProcessTime() {
			return processTime;
		}

		public StepDesc getDesc() {
			return desc;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getIndividualName() {
			return individualName;
		}

		public void setIndividualName(String individualName) {
			this.individualName = individualName;
		}

		public String getContactVal() {
			return contactVal;
		}

		public void setContactVal(String contactVal) {
			this.contactVal = contactVal;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getAppraisalVal() {
			return appraisalVal;
		}

		public String getAppraisalImg() {
			return appraisalImg;
		}

		public String getAppraisalComment() {
			return appraisalComment;
		}

		public String getAppraisalCount() {
			return appraisalCount;
		}

		/**
		 * appraisalCount is a like count kept as a string. To add one, parse it, add one and write
		 * it back, for example "4" becomes "5".
		 */
		public void setAppraisalCount(String appraisalCount) {
			this.appraisalCount = appraisalCount;
		}
		/**
		 * Spelled dateType here, unlike dataType in the list classes; the default 0 marks a step
		 * or appraisal row.
		 */
		private int dateType;

		public AppraisalInfo() {
		}

		/**
		 * Builds a row with only dateType set, for example AppraisalInfo(2) for the list header.
		 * Every string and desc stay null, so row code must check getDateType first.
		 */
		public AppraisalInfo(int dateType) {
			this.dateType = dateType;
		}

		public int getDateType() {
			return dateType;
		}
	}

	/**
	 * 处理步骤的说明: 说明文字、联系人、电话; newDesc 为新版说明(有时取代前三项)
	 */
	public static class StepDesc implements Serializable {
		private static final long serialVersionUID = 1L;
		private String deac;
		private String conName;
		private String conTel;
		private String newDesc;

		public String getDeac() {
			return deac;
		}

		public String getConName() {
			return conName;
		}

		public String getConTel() {
			return conTel;
		}

		public String getNewDesc() {
			return newDesc;
		}
	}

	/**
	 * 详情底部的操作按钮
	 */
	public static class ButtonInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 操作id */
		private String operateId;
		/** 按钮文字 */
		private String operateName;
		/** 01操作 02支付 03评价 04退还 05取消 */
		private String buttonType;
		/** 1: 红色 */
		private String buttonColour;

		public String getOperateId() {
			return operateId;
		}

		public String getOperateName() {
			return operateName;
		}

		/**
		 * Returns the code as a string with its leading zero, so "02" must be compared as text;
		 * parsing it to an int turns it into 2.
		 */
		public String getButtonType() {
			return buttonType;
		}

		public String getButtonColour() {
			return buttonColour;
		}
	}

	/**
	 * 投诉详情的评论。dateType: 2 列表头, 0 评论
	 */
	public static class CommentInfo implements Serializable {
		/**
		 * Shares appraisalId, headImg, appraisalComment, createTime and appraisalCount with
		 * AppraisalInfo but is a separate type with no step fields and no desc.
		 */
		private static final long serialVersionUID = 1L;
		private String appraisalId;
		private String headImg;
		private String appraisalComment;
		private String createTime;
		private String appraisalCount;

		public String getAppraisalId() {
			return appraisalId;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getAppraisalComment() {
			return appraisalComment;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getAppraisalCount() {
			return appraisalCount;
		}

		/**
		 * Lets the like count be updated in place as a string, the same way as
		 * AppraisalInfo.setAppraisalCount.
		 */
		public void setAppraisalCount(String appraisalCount) {
			this.appraisalCount = appraisalCount;
		}
		private int dateType;

		public CommentInfo() {
		}

		/**
		 * Builds a row with only dateType set; CommentInfo(2) gives the header row, and all its
		 * strings stay null.
		 */
		public CommentInfo(int dateType) {
			this.dateType = dateType;
		}

		public int getDateType() {
			return dateType;
		}
	}
}
