/*
 * Builds the request that books one meeting room for a time window under a contact. setParams
 * stores the room id, the times, the projector choice and the contact details, and generateParams
 * sends them with the cached token. Unlike the room search, no project id is sent. parseResponse
 * is empty, so this object keeps no part of the reply.
 */
package com.nornenia.community.ework.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 预订会议室(e办公)下单, 以 GsonRequest 解析为 BoardroomOrderModel
 */
public class BoardroomOrderElement extends BaseElement {

    private final String TAG = "BoardroomOrder";

    private String mAction;
    private String mUrl;
    private String id;
    private String beginTime;
    private String endTime;
    private boolean needProjector;
    private String contacts;
    private String tel;

    public BoardroomOrderElement() {
        // The action string differs between instances unless two are created in the same
        // millisecond.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Call this before generateParams; any value left unset is sent as null.
     */
    public void setParams(String id, String beginTime, String endTime, boolean needProjector, String contacts, String tel) {
        this.id = id;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.needProjector = needProjector;
        this.contacts = contacts;
        this.tel = tel;
    }

    @Override
    public String getUrl() {
        // Stored in mUrl so that the log call in generateParams can print it.
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/addEwBoardroomOrder";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("beginTime", beginTime));
        params.add(new BasicNameValuePair("endTime", endTime));
        // Sent as "1" or "0", the same form BoardroomListElement uses for its projector filter.
        params.add(new BasicNameValuePair("projector", needProjector ? "1" : "0"));
        params.add(new BasicNameValuePair("contacts", contacts));
        params.add(new BasicNameValuePair("tel", tel));
        // The shared statistics parameters are appended last.
        CacheUtils.addStatParams(params);
        LogUtils.i(TAG, mUrl, params);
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
