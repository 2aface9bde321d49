/*
 * Builds a paged request for the suggestion list and turns a JSON array response into a list of
 * SuggestInfo. The request code reads the URL, parameters and action string from this element.
 * parseResponse does nothing, so callers parse the body through parseResponseData. setParams must
 * be called before generateParams, or the project and paging values are null.
 */
package com.nornenia.community.mifc2.suggest.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.suggest.data.SuggestInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取建议列表
 */
public class SuggestListElement extends BaseElement {
    private String mUrl;
    private final String TAG = "SuggestList";
    /**
     * The construction time in milliseconds is part of the action, so instances created at
     * different milliseconds get different action strings.
     */
    private String mAction = "Action." + TAG
            + System.currentTimeMillis();
    @Deprecated
    private String mToken;
    private String projectId;
    private String pageIndex;
    private String pageSize;
    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }


    public void setParams(String projectId, String pageIndex, String pageSize){
        this.projectId = projectId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }


    @Override
    public String getUrl() {
        // The URL is rebuilt from the server base on every call and cached in mUrl.
        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/getAppSuggestList";
        return mUrl;
    }



    @Override
    public List<NameValuePair> generateParams() {

        List<NameValuePair> params = new ArrayList<>();
        // The token comes from CacheUtils on each call, not from the deprecated mToken field set
        // through setmToken.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("projectId" , projectId));
        params.add(new BasicNameValuePair("pageIndex" , pageIndex));
        params.add(new BasicNameValuePair("pageSize" , pageSize));
        // Shared statistics parameters are appended after the paging fields.
        CacheUtils.addStatParams(params);
        return params;
    }

    @Override
    public void parseResponse(String obj) {
    }

    /**
     * Returns null when parsing throws, because the exception is only printed.
     */
    public List<SuggestInfo> parseResponseData(String response) {

        List<SuggestInfo> list = null;

        Gson gson = new Gson();

        try {

            // The anonymous TypeToken subclass keeps the List<SuggestInfo> element type, which
            // erasure would otherwise drop, so Gson builds SuggestInfo objects.
            Type listType = new TypeToken<List<SuggestInfo>>() {
            }.getType();
            list = gson.fromJson(response, listType);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return list;
    }



    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
