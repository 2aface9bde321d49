/*
 * Adds no fields; only the tag it passes to the base class sets it apart.
 */
package com.nornenia.community.data;

/**
 * 提交评价的结果
 */
public class RetSubscribeAddAppraisal extends RetBase {
	private static final String TAG = "SubscribeAddAppraisal";

	public RetSubscribeAddAppraisal() {
		super(TAG);
	}
}
