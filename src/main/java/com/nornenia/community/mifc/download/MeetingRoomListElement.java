/*
 * Requests a page of meeting rooms filtered by capacityNumber from the repair server and decodes
 * the reply as one MeetingRoomList object. setParams fills the filter and paging values, and
 * generateParams sends the paging values only when they are non-empty. parseListResponse returns
 * the decoded object directly without storing it. The mRet field is separate from that result and
 * is what getRet and clear work on.
 */
package com.nornenia.community.mifc.download;

import android.text.TextUtils;

import com.nornenia.community.data.RetMeetingRoomList;
import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc.data.MeetingRoomList;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 会议室列表
 */
public class MeetingRoomListElement extends BaseElement {

    private final String TAG = "MeetingRoomList";

    private String mAction;
    private String mUrl;
    private String token;
    private String capacityNumber;
    private String pageIndex;
    private String pageSize;
    private RetMeetingRoomList mRet;

    public MeetingRoomListElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String capacityNumber, String pageIndex, String pageSize) {
        this.capacityNumber = capacityNumber;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public RetMeetingRoomList getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/getEwMeetingRoomListForApp";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // capacityNumber is always sent, even when null, unlike the two paging values below.
        params.add(new BasicNameValuePair("capacityNumber", capacityNumber));
        // TextUtils.isEmpty is true for null and zero-length text, so an unset page value leaves
        // the pair out, while "2" is sent as pageIndex=2.
        if (!TextUtils.isEmpty(pageIndex)) {
            params.add(new BasicNameValuePair("pageIndex", pageIndex));
        }
        if (!TextUtils.isEmpty(pageSize)) {
            params.add(new BasicNameValuePair("pageSize", pageSize));
        }

        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    public MeetingRoomList parseListResponse(String response) throws JSONException {
        Gson gson = new Gson();
        // The local mRet hides the field of the same name, so the field is not set here. Gson
        // errors are not caught and reach the caller.
        MeetingRoomList mRet = gson.fromJson(response,MeetingRoomList.class);
        return mRet;
    }

    public void setFixedParams(String token, String username) {

    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
        if (mRet != null) {
            mRet.clear();
            mRet = null;
        }
    }
}
