/*
 * Immutable event that carries only a meeting id. MeetSignInActivity posts it on EventBus when its
 * refresh button is tapped.
 */
package com.nornenia.community.meetingroom;

/**
 * 通知回复/签到记录列表重新加载
 */
public class AnswerEvnet {
    private final String meetId;

    public AnswerEvnet(String meetId) {
        this.meetId = meetId;
    }

    public String getMeetId() {
        return meetId;
    }
}
