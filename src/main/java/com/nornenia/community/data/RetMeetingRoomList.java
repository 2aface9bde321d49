/*
 * Wraps the reply for a meeting-room list and passes its tag to the base class. clear calls clear
 * on the held list object before it drops the reference.
 */
package com.nornenia.community.data;

import com.nornenia.community.mifc.data.MeetingRoomList;

/**
 * 会议室列表的返回结果
 */
public class RetMeetingRoomList extends RetBase {
	private static final String TAG = "MeetingRoomList";
	private MeetingRoomList data;

	public RetMeetingRoomList() {
		super(TAG);
	}

	public MeetingRoomList getData() {
		return data;
	}

	public void setData(MeetingRoomList data) {
		this.data = data;
	}

	@Override
	public void clear() {
		if (data != null) {
			data.clear();
			data = null;
		}
	}
}
