/*
 * Pairs a template item id with its score value. Both are set only in the constructor and have no
 * getters.
 */
package com.nornenia.community.data;

/**
 * 提交评价时的一项评分: 模板项 id 与分值
 */
public class SaveEvaluateInfo {
	private String id;
	private String evaluateVal;

	public SaveEvaluateInfo(String id, String evaluateVal) {
		this.id = id;
		this.evaluateVal = evaluateVal;
	}
}
