/*
 * Sends a booking for one meeting room, given by meetingId together with a contact phone and name,
 * to the repair server and decodes the reply into a single MeetingRoomInfo. Callers set the three
 * values through setParams before the request is built. setFixedParams and parseResponse do
 * nothing.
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
 * 预订会议室
 */
public class MeetingRoomBookElement extends BaseElement {

    private final String TAG = "MeetingRoomBook";

    private String mAction;
    private String mUrl;
    private String token;
    private String meetingId;
    private String tel;
    private String contacts;

    public MeetingRoomBookElement() {
        // The key uses the literal "MeetingRoomList" rather than TAG, so it has the same
        // "Action.MeetingRoomList" prefix as the list, detail and capacity elements and differs
        // from them only by creation millisecond.
        mAction = "Action." + "MeetingRoomList" + System.currentTimeMillis();
    }

    public void setParams(String meetingId, String tel, String contacts) {
        this.meetingId = meetingId;
        this.tel = tel;
        this.contacts = contacts;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/addEwMeetingRoomWatch";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Pairs go in the order token, meetingId, tel, contacts, then whatever addStatParams
        // appends. A field left unset by setParams goes in as a null value.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("meetingId", meetingId));
        params.add(new BasicNameValuePair("tel", tel));
        params.add(new BasicNameValuePair("contacts", contacts));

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
            // Only JsonParseException, which covers Gson's syntax errors, is caught and turned
            // into null. Other runtime exceptions reach the caller.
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
