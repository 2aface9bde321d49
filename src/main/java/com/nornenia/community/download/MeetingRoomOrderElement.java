/*
 * Builds the request that books a meeting room slot. setParams stores five values, and
 * generateParams sends them together with the cached token and the stat params. The reply,
 * including the new meeting id, is not parsed here, and the params are not logged.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 预订会议室的一个时段: 日期、开始时间、时长(小时)和会议主题; 成功时返回这次会议的 id
 */
public class MeetingRoomOrderElement extends BaseElement {

    private final String TAG = "MeetingRoomOrder";

    private String mAction;
    private String mUrl;
    private String meetingId;
    private String date;
    private String startTime;
    private String duration;
    private String title;

    public MeetingRoomOrderElement() {
        // The millisecond timestamp gives instances created at different times different action
        // strings.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * All values are strings passed through unchanged, so their format, such as how date and
     * startTime are written, is entirely up to the caller. Any value left null is sent as an empty
     * string by HttpDownload.
     */
    public void setParams(String meetingId, String date, String startTime, String duration, String title) {
        this.meetingId = meetingId;
        this.date = date;
        this.startTime = startTime;
        this.duration = duration;
        this.title = title;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/addEwMeetingRoomOrder";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("meetingId", meetingId));
        params.add(new BasicNameValuePair("date", date));
        params.add(new BasicNameValuePair("startTime", startTime));
        params.add(new BasicNameValuePair("duration", duration));
        params.add(new BasicNameValuePair("title", title));
        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
