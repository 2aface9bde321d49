/*
 * One page of reviews built from RetFoodDetails.EvaluationInfo; it does not override clear, so the
 * inherited empty clear leaves the list untouched.
 */
package com.nornenia.community.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表的一页
 */
public class RetFoodRate extends RetBase {
	private List<RetFoodDetails.EvaluationInfo> evaluationList = new ArrayList<RetFoodDetails.EvaluationInfo>();

	public RetFoodRate() {
		super("RetFoodRate");
	}

	public List<RetFoodDetails.EvaluationInfo> getEvaluationList() {
		return evaluationList;
	}

	public void setEvaluationList(List<RetFoodDetails.EvaluationInfo> evaluationList) {
		this.evaluationList = evaluationList;
	}
}
