/*
 * Fetches the list of room capacity choices from the repair server, sending only the cached token,
 * and decodes the reply as a JSON array of MeetingRoomCapacityInfo. The parsed list goes straight
 * back to the caller of parseListResponse. The mRet field is only read by getRet and released by
 * clear.
 */
package com.nornenia.community.mifc.download;

import com.nornenia.community.data.RetMeetingRoomList;
import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc.data.MeetingRoomCapacityInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 会议室容纳人数
 */
public class MeetingRoomCapacityElement extends BaseElement {

    private final String TAG = "MeetingRoomCapacity";

    private String mAction;
    private String mUrl;
    private String token;
    private RetMeetingRoomList mRet;

    public MeetingRoomCapacityElement() {
        // This uses the same literal "MeetingRoomList" prefix as the other meeting room elements,
        // so only the creation millisecond tells their keys apart.
        mAction = "Action." + "MeetingRoomList" + System.currentTimeMillis();
    }

    public RetMeetingRoomList getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR +"/ewMeeting/getCapacityNumberList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));

        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    public List<MeetingRoomCapacityInfo> parseListResponse(String response) {
        Gson gson = new Gson();
        List<MeetingRoomCapacityInfo> list;
        try {
            // The TypeToken keeps the generic element type for Gson. A JsonParseException is
            // printed and gives null, and other exceptions propagate.
            list = gson.fromJson(response,new TypeToken<List<MeetingRoomCapacityInfo>>(){}.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public void setFixedParams(String token, String username) {

    }
    
    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
        // The null check makes a second clear do nothing, and mRet is cleared before its reference
        // is dropped.
        if (mRet != null) {
            mRet.clear();
            mRet = null;
        }
    }
}
