/*
 * Holds one invitation's details in the SubDetailsInfo type from RetSubDetails; clear only drops
 * that reference.
 */
package com.nornenia.community.data;

/**
 * 邀请详情的结果
 */
public class RetInvitationDetails extends RetBase {
	private static final String TAG = "InvitationDetails";
	private RetSubDetails.SubDetailsInfo mInfo;

	public RetInvitationDetails() {
		super(TAG);
	}

	public RetSubDetails.SubDetailsInfo getInfo() {
		return mInfo;
	}

	public void setInfo(RetSubDetails.SubDetailsInfo info) {
		mInfo = info;
	}

	@Override
	public void clear() {
		mInfo = null;
	}
}
