/*
 * Holds the start times and usage durations that can be chosen for one room on one day, as two
 * independent lists; clear drops both references.
 */
package com.nornenia.community.data;

import java.util.List;

/**
 * 某会议室某一天可选的开始时间(times, 如 "09:00")和可选的使用时长(hours, 单位小时, 如 "2")
 */
public class RetMeetingRoomTime extends RetBase {
	private static final String TAG = "MeetingRoomTime";
	private List<TimeInfo> times;
	private List<String> hours;

	public RetMeetingRoomTime() {
		super(TAG);
	}

	public List<TimeInfo> getTimes() {
		return times;
	}

	public void setTimes(List<TimeInfo> times) {
		this.times = times;
	}

	public List<String> getHours() {
		return hours;
	}

	public void setHours(List<String> hours) {
		this.hours = hours;
	}

	@Override
	public void clear() {
		times = null;
		hours = null;
	}

	/**
	 * Wraps one start-time string in content, so times is a list of objects while hours is a list
	 * of plain strings.
	 */
	public static class TimeInfo {
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
