package com.nornenia.community.mifc.data;

/**
 * 会议室容纳人数的一档(筛选用): id 为档位, val 为显示的文字, 如 "10-20人"
 */
public class MeetingRoomCapacityInfo {
	private String id;
	private String val;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
