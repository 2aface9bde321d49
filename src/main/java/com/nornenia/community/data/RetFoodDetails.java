/*
 * Acts as a namespace for two nested types reused elsewhere; RetFoodRate, for example, lists
 * EvaluationInfo. The outer result adds nothing beyond code, describe and its log tag.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 商品详情的标签和评价(ProductDetailModel 等引用其中的 LabelInfo、EvaluationInfo)
 */
public class RetFoodDetails extends RetBase {

	public RetFoodDetails() {
		super("RetFoodDetails");
	}

	/**
	 * 商品的一个描述标签
	 */
	public static class LabelInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String labelType;

		public String getLabelType() {
			return labelType;
		}

		/** 列表中显示为标签文字 */
		@Override
		public String toString() {
			// Returns null when labelType was never set.
			return labelType;
		}
	}

	/**
	 * 一条评价. dataType 1 为列表末尾的提示行
	 */
	public static class EvaluationInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String tel;//评价人(手机号)
		private String userImage;//评价人头像
		/**
		 * A float score, unlike the String fields around it, so a missing value reads as 0.0
		 * rather than null.
		 */
		private float evaluationVal;//评分
		private String evaluationContent;
		/**
		 * Several images arrive in one String; for example, "a.jpg,b.jpg" splits on the comma into
		 * two addresses.
		 */
		private String evaluationImage;//评价图片, 多张以逗号分隔
		private String createTime;
		private int dataType;

		/**
		 * The no-arg form leaves dataType at 0, a real review; the int form builds the trailing
		 * tip row with 1.
		 */
		public EvaluationInfo() {
		}

		public EvaluationInfo(int dataType) {
			this.dataType = dataType;
		}

		public String getId() {
			return id;
		}

		public String getTel() {
			return tel;
		}

		public String getUserImage() {
			return userImage;
		}

		public float getEvaluationVal() {
			return evaluationVal;
		}

		public String getEvaluationContent() {
			return evaluationContent;
		}

		public String getEvaluationImage() {
			return evaluationImage;
		}

		public String getCreateTime() {
			return createTime;
		}

		public int getDataType() {
			return dataType;
		}
	}
}
