/*
 * Builds the request for the shower slots still free on one date for one sex, and parses the slot
 * list. setParams must come first, and generateParams adds the cached token and project id.
 * parseListResponse turns the data array into strings and returns an empty list rather than null
 * when parsing fails.
 */
package com.nornenia.community.ework.download;

import com.nornenia.community.download.BaseElement;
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
 * 淋浴间某天(yyyy-MM-dd)对某性别("1" 男, "2" 女)还空着的时段, 如 "08:00-08:30"
 */
public class ShowerRoomTimeElement extends BaseElement {

    private final String TAG = "ShowerRoomTime";

    private String mAction;
    private String mUrl;
    private String date;
    private String sex;

    public ShowerRoomTimeElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Neither value is checked here; they are sent exactly as given.
     */
    public void setParams(String date, String sex) {
        this.date = date;
        this.sex = sex;
    }

    @Override
    public String getUrl() {
        // Cached in mUrl for the log call in generateParams.
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewShower/getShowerTimeList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        params.add(new BasicNameValuePair("date", date));
        params.add(new BasicNameValuePair("sex", sex));
        CacheUtils.addStatParams(params);
        LogUtils.i(TAG, mUrl, params);
        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * data 部分为时段数组; 解析失败时为空列表
     */
    public ArrayList<String> parseListResponse(String response) {
        ArrayList<String> list = null;
        try {
            // TypeToken keeps the String element type, so a JSON array such as
            // ["08:00-08:30","09:00-09:30"] becomes a list of two items.
            list = new Gson().fromJson(response, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null from Gson, which comes from null or empty input, and a parse error both give a
        // new empty list.
        return list == null ? new ArrayList<String>() : list;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }
}
