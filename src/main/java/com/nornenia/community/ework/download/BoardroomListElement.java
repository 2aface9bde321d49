/*
 * Builds the request that searches for meeting rooms and parses the list it returns. A caller
 * first sets the time window, the number of attendees and the projector need through setParams.
 * generateParams then sends these values with the cached token and project id. The reply's data
 * part is parsed by parseListResponse, because parseResponse does nothing. Each instance gets its
 * own action string from the time it was created.
 */
package com.nornenia.community.ework.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.ework.data.BoardroomInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 预订会议室(e办公)的筛选: 当前项目在开始、结束时间("yyyy-MM-dd HH:mm")内空闲、
 * 容纳得下参会人数(需要时带投影仪)的会议室
 */
public class BoardroomListElement extends BaseElement {

    private final String TAG = "BoardroomList";

    private String mAction;
    private String mUrl;
    private String beginTime;
    private String endTime;
    private String personNumber;
    private boolean needProjector;

    public BoardroomListElement() {
        // Appending the current time in milliseconds gives instances created at different moments
        // different action strings; two created in the same millisecond share one.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Call this before generateParams; any value left unset is sent as null.
     */
    public void setParams(String beginTime, String endTime, String personNumber, boolean needProjector) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.personNumber = personNumber;
        this.needProjector = needProjector;
    }

    @Override
    public String getUrl() {
        // Also stores the URL in mUrl, which the log call in generateParams prints, so getUrl
        // should run first for the log to show it.
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewMeeting/getEwBoardroomList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        params.add(new BasicNameValuePair("beginTime", beginTime));
        params.add(new BasicNameValuePair("endTime", endTime));
        params.add(new BasicNameValuePair("personNumber", personNumber));
        // The projector need is sent as "1" or "0", the same form that BoardroomInfo.hasProjector
        // reads back.
        params.add(new BasicNameValuePair("projector", needProjector ? "1" : "0"));
        // The shared statistics parameters are appended after the request's own parameters.
        CacheUtils.addStatParams(params);
        LogUtils.i(TAG, mUrl, params);
        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * data 部分为会议室数组; 解析失败时为空列表
     */
    public List<BoardroomInfo> parseListResponse(String response) {
        List<BoardroomInfo> list = null;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // BoardroomInfo objects rather than maps.
            list = new Gson().fromJson(response, new TypeToken<List<BoardroomInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson returns null for null or empty input. That case and a parse error both end in a new
        // empty list, so callers get a non-null list every time.
        return list == null ? new ArrayList<BoardroomInfo>() : list;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }
}
