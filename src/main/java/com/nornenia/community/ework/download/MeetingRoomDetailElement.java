/*
 * Builds the request for the detail of one meeting room, keyed by the id given to setId and sent
 * with the cached token. parseResponse is empty, so the parsed detail is not held by this object.
 */
package com.nornenia.community.ework.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 可付费预订的会议室(e办公)详情, 以 GsonRequest 解析为 MeetingRoomDetailModel
 */
public class MeetingRoomDetailElement extends BaseElement {

    private final String TAG = "MeetingRoomDetail";

    private String mAction;
    private String mUrl;
    private String id;

    public MeetingRoomDetailElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Call this before the request is built; an unset id is sent as null.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/getEwBoardroomDetail";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("id", id));
        // The statistics parameters follow the token and the id; this request is not logged.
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
