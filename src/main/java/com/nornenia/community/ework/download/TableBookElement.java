/*
 * Builds the workstation booking request and keeps the booking number from the reply. The caller
 * sets the workstation id, area, start date, tenancy and contact through setParams, and
 * generateParams sends them with the cached token. parseResponseData stores the returned data text
 * for getOrderId. Unlike the list and filter requests, this one sends no project id.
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
 * 预约工位: 区域、入驻时间、租期和联系人; 成功时返回预约单号
 */
public class TableBookElement extends BaseElement {

    private final String TAG = "TableBook";

    private String mAction;
    private String mUrl;
    private String id;
    private String area;
    private String beginTime;
    private String tenancy;
    private String contacts;
    private String tel;
    /**
     * Null until parseResponseData is called.
     */
    private String orderId;

    public TableBookElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Area and tenancy are taken as plain strings; nothing here turns a filter option object into
     * them. Unset values are sent as null.
     */
    public void setParams(String id, String area, String beginTime, String tenancy, String contacts, String tel) {
        this.id = id;
        this.area = area;
        this.beginTime = beginTime;
        this.tenancy = tenancy;
        this.contacts = contacts;
        this.tel = tel;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewOffice/addOfficeOrder";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("area", area));
        params.add(new BasicNameValuePair("beginTime", beginTime));
        params.add(new BasicNameValuePair("tenancy", tenancy));
        params.add(new BasicNameValuePair("contacts", contacts));
        params.add(new BasicNameValuePair("tel", tel));
        // The statistics parameters go last; this request is not logged.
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
        // Copies the text unchanged, so an empty or missing data part becomes an empty or null
        // booking number.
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
