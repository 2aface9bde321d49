/*
 * Response type for binding a push id; it adds no fields and only gives RetBase the log tag
 * "BindPushId".
 */
package com.nornenia.community.data;

public class RetBindPushId extends RetBase {
	private static final String TAG = "BindPushId";
	public RetBindPushId() {
		super(TAG);
	}
}
