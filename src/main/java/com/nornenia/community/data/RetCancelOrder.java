/*
 * Response type for cancelling an order; it adds no fields and only gives RetBase the log tag
 * "CancelOrder".
 */
package com.nornenia.community.data;

public class RetCancelOrder extends RetBase {
	private static final String TAG = "CancelOrder";
	public RetCancelOrder() {
		super(TAG);
	}
}
