/*
 * Builds the request for booking a visit. setParams stores the head count, date, begin time and
 * contact fields; getUrl and generateParams supply the address and the form fields, with the
 * cached token, project id and stat params added around them. parseResponseData keeps the reply's
 * data part as the order id, which getOrderId returns.
 */
package com.nornenia.community.ework.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 预约参观: 人数、日期、开始时间和联系人; 成功时返回预约单号
 */
public class VisitBookElement extends BaseElement {

    private final String TAG = "VisitBook";

    private String mAction;
    private String mUrl;
    private String number;
    private String date;
    private String beginTime;
    private String contacts;
    private String tel;
    private String orderId;

    public VisitBookElement() {
        // Appending the creation time in milliseconds gives each element its own action string, so
        // elements made at different moments report different actions.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Call this before generateParams; otherwise the five booking fields are added with null
     * values.
     */
    public void setParams(String number, String date, String beginTime, String contacts, String tel) {
        this.number = number;
        this.date = date;
        this.beginTime = beginTime;
        this.contacts = contacts;
        this.tel = tel;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewVisit/addVisitOrder";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        params.add(new BasicNameValuePair("number", number));
        params.add(new BasicNameValuePair("date", date));
        params.add(new BasicNameValuePair("beginTime", beginTime));
        params.add(new BasicNameValuePair("contacts", contacts));
        params.add(new BasicNameValuePair("tel", tel));
        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * data 部分为预约单号
     */
    public void parseResponseData(String response) {
        // The whole string passed in becomes the order id, with no trimming or checking; the id
        // stays null until this runs.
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
