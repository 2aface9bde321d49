/*
 * Requests the area and tenancy filter options for the current project and parses them into a
 * RetTableSearch. Only the cached token, the project id and the statistics parameters are sent, so
 * no setup call is needed before the request. getRet exposes the result of the last parse.
 */
package com.nornenia.community.ework.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.ework.data.RetTableSearch;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 预约工位的筛选项: 区域和租期
 */
public class TableSearchElement extends BaseElement {

    private final String TAG = "TableSearch";

    private String mAction;
    private String mUrl;
    private RetTableSearch mRet;

    public TableSearchElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public RetTableSearch getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewOffice/getOfficeSearchList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * data 部分为 {"areaList":[{"id","val"}],"tenancyList":[{"id","val"}]}; 解析失败时为空的结果
     */
    public void parseResponseData(String response) {
        try {
            // Both lists are read from one JSON object; for example,
            // {"areaList":[{"id":"1","val":"A"}],"tenancyList":[]} gives one area and no tenancy
            // options.
            mRet = new Gson().fromJson(response, RetTableSearch.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty input makes Gson return null, which is replaced by a result with both lists null.
        // When parsing throws, mRet is left unchanged, so a previous result is kept.
        if (mRet == null) {
            mRet = new RetTableSearch();
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
        // After clear, getRet returns null until the next parse, and a failed parse then gives the
        // empty result instead of earlier data.
        mRet = null;
    }
}
