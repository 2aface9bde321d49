/*
 * Requests the answer or sign-in records of one meeting, filtered by a type code. It keeps no
 * result and leaves parsing to the caller. Unlike most elements here, it does not log its params.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 参会人的回复或签到记录: type 1 已回复, 2 未回复, 3 已签到
 */
public class MeetAnswerListElement extends BaseElement {

    private final String TAG = "MeetAnswerList";

    private String mAction;
    private String mUrl;
    private String meetId;
    private String type;

    public MeetAnswerListElement() {
        // The millisecond timestamp gives instances created at different times different action
        // strings.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String meetId) {
        this.meetId = meetId;
    }

    /**
     * Despite its name, this sets the "type" field sent to the server, whose values are the ones
     * the class comment lists.
     */
    public void setSubscribeStatus(String type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/getMeetingAnswerList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("meetId", meetId));
        params.add(new BasicNameValuePair("type", type));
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
