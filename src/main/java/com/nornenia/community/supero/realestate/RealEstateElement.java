/*
 * Describes the request for one page of real estate team members of a given type. getUrl gives the
 * endpoint, and setParams stores the paging values and the type. generateParams builds the form
 * fields from those values, plus the project id and token from CacheUtils and the shared stat
 * fields. Each instance takes its action string from the clock when it is constructed.
 * parseResponse and clear do nothing here.
 */
package com.nornenia.community.supero.realestate;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 地产团队
 */

public class RealEstateElement extends BaseElement {

    /**
     * These are the typeId values sent to the server; RealEstateTeamActivity gives each tab one of
     * the four.
     */
    public static final String TYPE_SAFE = "1";
    public static final String TYPE_CLEAN = "2";
    public static final String TYPE_REPAIR = "3";
    public static final String TYPE_SERVICE = "4";

    private final String TAG = "RealEstateElement";
    private String mUrl;
    private String pageIndex;
    private String pageSize;
    private String typeId;
    private String mAction;


    public RealEstateElement() {
        // Appending the current time keeps action strings apart for instances created in different
        // milliseconds. Two instances made in the same millisecond get the same action.
        mAction = "Action.RealEstateElement" + System.currentTimeMillis();
    }

    @Override
    public String getUrl() {
        // mUrl is assigned only here, so the URL that generateParams logs reflects a call to
        // getUrl made before it.
        mUrl = ConfigUtils.SERVER_HOME + "/home/getSuperHomePageDetail";
        return mUrl;
    }

    /**
     * All three values are sent as given. If setParams has not been called before generateParams,
     * these pairs go out with null values.
     */
    public void setParams(String pageIndex, String pageSize, String typeId) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.typeId = typeId;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("typeId", typeId));
        params.add(new BasicNameValuePair("pageIndex", pageIndex));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        CacheUtils.addStatParams(params);
        // The parameters carry the session token, so only the URL is logged
        LogUtils.d(TAG, "request:" + mUrl);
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
