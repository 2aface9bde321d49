/*
 * Builds the call to the paged complaint list endpoint and reads its reply. setParams stores the
 * project id and paging values, which generateParams sends with the current token.
 * parseResponseData turns a JSON array into ComplainInfo objects. It returns the list and keeps no
 * state, so one instance can parse any number of pages.
 */
package com.nornenia.community.mifc2.suggest.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.suggest.data.ComplainInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: [投诉]-[投诉]列表接口
 */
public class ComplainListElement extends BaseElement {
    @SuppressWarnings("unused")
    private final String TAG = "ComplainList";

    /**
     * @Deprecated
     * @Description: token -> 已有全局变量CacheUtils
     */
    @Deprecated
    private String mToken;

    /**
     * 项目ID
     */
    private String projectId;

    /**
     * 页码
     */
    private String pageIndex;

    /**
     * 单页记录数
     */
    private String pageSize;

    private String mAction;

    private String mUrl;

    public ComplainListElement() {
        super();
        // The timestamp suffix separates instances created in different milliseconds; one built at
        // time 42 gets "Action.ComplainList42".
        mAction = "Action.ComplainList" + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * Paging values are passed through as strings; nothing here checks their range, so values such
     * as "0" or "-1" reach the server as they are.
     */
    public void setParams(String projectId, String pageIndex, String pageSize) {
        this.projectId = projectId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/getAppComplainList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> httpParams = new ArrayList<NameValuePair>();

        httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // The list is filtered by project id here, which sets it apart from the comment list calls
        // that send an objectId.
        httpParams.add(new BasicNameValuePair("projectId", projectId));
        httpParams.add(new BasicNameValuePair("pageIndex", pageIndex));
        httpParams.add(new BasicNameValuePair("pageSize", pageSize));
        CacheUtils.addStatParams(httpParams);
        return httpParams;
    }

    public List<ComplainInfo> parseResponseData(String responseResult) {
        try {
            Gson gson = new Gson();
            // The TypeToken subclass carries the List<ComplainInfo> type past erasure so that each
            // element becomes a ComplainInfo.
            java.lang.reflect.Type collectionType = new TypeToken<List<ComplainInfo>>() {
            }.getType();
            List<ComplainInfo> result = gson.fromJson(responseResult, collectionType);
            return result;
        } catch (Exception e) {
            // Malformed JSON or a body that is not an array returns null after printing the stack
            // trace; callers must check for null before using the list.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {

        return mAction;
    }

    @Override
    public void parseResponse(String responseResult) {

    }

    @Override
    public void clear() {

    }

}
