/*
 * Carries the status code of a cancel request. This class does not override clear; it only stores
 * and returns the string.
 */
package com.nornenia.community.data;

/**
 * 取消预约的结果
 */
public class RetSubScribeCancel extends RetBase {
	private static final String TAG = "SubScribeCancel";
	/** 0: 已取消, 1: 订单已派出, 2: 当前状态不可取消 */
	private String status;

	public RetSubScribeCancel() {
		super(TAG);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
