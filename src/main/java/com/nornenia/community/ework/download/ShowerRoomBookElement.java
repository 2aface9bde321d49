/*
 * Builds the shower booking request and keeps the booking number from the reply. setParams stores
 * the date, the time slot and the sex, and generateParams sends them with the cached token and
 * project id. The caller passes the reply's data part to parseResponseData, and getOrderId then
 * returns it.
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
 * 预约淋浴间: 日期、时段和性别; 成功时 data 为预约单号
 */
public class ShowerRoomBookElement extends BaseElement {

    private final String TAG = "ShowerRoomBook";

    private String mAction;
    private String mUrl;
    private String date;
    private String time;
    private String sex;
    /**
     * Null until parseResponseData runs.
     */
    private String orderId;

    public ShowerRoomBookElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Call this before generateParams; any value left unset is sent as null.
     */
    public void setParams(String date, String time, String sex) {
        this.date = date;
        this.time = time;
        this.sex = sex;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getUrl() {
        // Sets mUrl, which the log call in generateParams prints.
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewShower/addShowerOrder";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        params.add(new BasicNameValuePair("date", date));
        params.add(new BasicNameValuePair("time", time));
        params.add(new BasicNameValuePair("sex", sex));
        CacheUtils.addStatParams(params);
        LogUtils.i(TAG, mUrl, params);
        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * data 部分为预约单号
     */
    public void parseResponseData(String response) {
        // Stores the text as given, with no trimming or checks, so an empty data part gives an
        // empty booking number.
        orderId = response;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }
}
