/*
 * Wraps a template's scoring items; the score is the only item field with a setter, so the list
 * can be filled in place and read back.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

/**
 * 业务的评价模板: 需要逐项打分的评价项
 */
public class RetEvaluateTemplate extends RetBase {
	private static final String TAG = "EvaluateTemplate";
	private List<EvaluateInfo> mList;

	public RetEvaluateTemplate() {
		super(TAG);
	}

	public List<EvaluateInfo> getList() {
		return mList;
	}

	public void setList(List<EvaluateInfo> list) {
		mList = list;
	}

	/**
	 * Drops the reference instead of emptying the list, so a caller that still holds the list
	 * keeps its entries; super.clear is not called, and it is empty anyway.
	 */
	@Override
	public void clear() {
		mList = null;
	}

	public static class EvaluateInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 评价项 id */
		private String id;
		/** 评价项名称 */
		private String evaluateName;
		/** 分值(1-5) */
		private String evaluateVal;

		public String getId() {
			return id;
		}

		public String getEvaluateName() {
			return evaluateName;
		}

		public String getEvaluateVal() {
			return evaluateVal;
		}

		public void setEvaluateVal(String evaluateVal) {
			this.evaluateVal = evaluateVal;
		}
	}
}
