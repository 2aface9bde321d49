/*
 * Asks the repair server for the details of one meeting room by id and decodes the JSON object
 * reply into a MeetingRoomList.MeetingRoomInfo. setParams must supply the id before generateParams
 * runs. parseResponse, setFixedParams and clear do nothing, so there is no state to release.
 */
package com.nornenia.community.mifc.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc.data.MeetingRoomList;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 会议室详情
 */
public class MeetingRoomDetailElement extends BaseElement {

    private final String TAG = "MeetingRoomDetail";

    private String mAction;
    private String mUrl;
    private String token;
    private String id;

    public MeetingRoomDetailElement() {
        // The key is built from "MeetingRoomList", not TAG, e.g. "Action.MeetingRoomList1700" for
        // time 1700, the same form as the booking element's key.
        mAction = "Action." + "MeetingRoomList" + System.currentTimeMillis();
    }

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/getEwMeetingRoomDetail";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // An id never set through setParams goes in as a null-valued pair.
        params.add(new BasicNameValuePair("id", id));

        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    public MeetingRoomList.MeetingRoomInfo parseResponseData(String response) {
        Gson gson = new Gson();
        MeetingRoomList.MeetingRoomInfo data;
        try {
            // Malformed JSON raises JsonParseException, which is printed and mapped to a null
            // result.
            data = gson.fromJson(response,MeetingRoomList.MeetingRoomInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    public void setFixedParams(String token, String username) {

    }
    
    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
