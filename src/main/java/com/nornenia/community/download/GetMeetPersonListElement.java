/*
 * Requests a meeting's theme and invited attendees from the repair server. The caller sets the
 * meeting id with setSubId, and generateParams sends it as meetId together with the cached token
 * and statistic pairs. Nothing is logged or parsed here.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 一次会议的主题和已邀请的参会人
 */
public class GetMeetPersonListElement extends BaseElement {

    private final String TAG = "GetMeetPersonList";

    private String mAction;
    private String mUrl;
    private String subId;

    public GetMeetPersonListElement() {
        // The millisecond timestamp makes the action differ between instances created at different
        // times.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/getMeetingAttendees";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // The subId field is sent under the name meetId, and it is null if setSubId was never
        // called.
        params.add(new BasicNameValuePair("meetId", subId));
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
