/*
 * Pairs a meeting title with its attendee list; setAttendeesList stores the given list itself, so
 * later changes to that list also show through getAttendeesList.
 */
package com.nornenia.community.data;

import java.util.List;

/**
 * 一次会议的主题和已邀请的参会人
 */
public class MeetPersonListBean {
	private String title;
	private List<LinkmanBean> attendeesList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<LinkmanBean> getAttendeesList() {
		return attendeesList;
	}

	public void setAttendeesList(List<LinkmanBean> attendeesList) {
		this.attendeesList = attendeesList;
	}
}
