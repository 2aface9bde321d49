/*
 * Submits a meeting title and its attendee list for one meeting. The id set through setSubId goes
 * out under the name meetId, and attendees is passed through as the string the caller already
 * built. Nothing is logged and the reply is not parsed here.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提交会议主题和参会人(JSON 数组 [{"name","tel","id"}]), 返回提交的参会人
 */
public class CommitLinkmanElement extends BaseElement {

    private final String TAG = "CommitLinkman";

    private String mAction;
    private String mUrl;
    private String subId;
    private String title;
    private String attendees;

    public CommitLinkmanElement() {
        // Time-stamped action, distinct between instances created in different milliseconds.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setParams(String title, String attendees) {
        this.title = title;
        this.attendees = attendees;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/inviteAttendees";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("meetId", subId));
        params.add(new BasicNameValuePair("title", title));
        // attendees is neither built nor checked here; the whole string comes from setParams.
        params.add(new BasicNameValuePair("attendees", attendees));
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
