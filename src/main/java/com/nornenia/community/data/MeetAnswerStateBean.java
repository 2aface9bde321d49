/*
 * Read-only row of a meeting's answer list; every field is a String with no setter, so state must
 * be compared as text.
 */
package com.nornenia.community.data;

/**
 * 参会人的回复/签到记录: state 为回复(0 未回复, 1 接受, 2 拒绝),
 * answerTime 为回复时间, signTime 为签到时间(未签到时为空)
 */
public class MeetAnswerStateBean {
	private String name;
	private String tel;
	private String state;
	private String answerTime;
	private String signTime;

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getState() {
		return state;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public String getSignTime() {
		return signTime;
	}

	@Override
	public String toString() {
		// Omits answerTime and signTime, so the log line shows who replied and how, but not when.
		return "MeetAnswerStateBean{name=" + name + ", tel=" + tel + ", state=" + state + "}";
	}
}
