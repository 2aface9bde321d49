/*
 * Requests the start times and durations a meeting room offers on one date. parseResponse ignores
 * the full reply. parseListResponse turns the data part into a RetMeetingRoomTime and returns it
 * without keeping it, so clear has nothing to do.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetMeetingRoomTime;
import com.google.gson.Gson;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 会议室某一天可预订的开始时间和时长
 */
public class MeetingRoomTimeElement extends BaseElement {

    private final String TAG = "MeetingRoomTime";

    private String mAction;
    private String mUrl;
    private String meetingId;
    private String date;

    public MeetingRoomTimeElement() {
        // The millisecond timestamp gives instances created at different times different action
        // strings.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Both strings are sent as given, so the date format is whatever the caller passes in.
     */
    public void setParams(String meetingId, String date) {
        this.meetingId = meetingId;
        this.date = date;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/getEwMeetingRoomTime";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("meetingId", meetingId));
        params.add(new BasicNameValuePair("date", date));
        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * data 部分为 {"times":[{"content":"09:00"}...],"hours":["1","2"...]}
     */
    public RetMeetingRoomTime parseListResponse(String response) {
        // No exception is caught here, so a malformed data string reaches the caller as a Gson
        // exception.
        return new Gson().fromJson(response, RetMeetingRoomTime.class);
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
