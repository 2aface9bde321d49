/*
 * Builds the request for the current project's shower price and notice. Apart from the cached
 * token and project id, it sends no values of its own. parseResponse is empty and the element
 * holds no result, so clear has nothing to reset.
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
 * 当前项目淋浴间的收费和须知, 以 GsonRequest 解析为 ShowerRoomInfo
 */
public class ShowerRoomInfoElement extends BaseElement {

    private final String TAG = "ShowerRoomInfo";

    private String mAction;
    private String mUrl;

    public ShowerRoomInfoElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public String getUrl() {
        // Also stored in mUrl for the log call in generateParams.
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewShower/getShowerRoomInfo";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        CacheUtils.addStatParams(params);
        // Logs the URL together with all the parameters, the token included.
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
