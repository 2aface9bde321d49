/*
 * Builds the request for the home activity list. getUrl gives a fixed path on the ConfigUtils
 * server base. generateParams sends the cached login token and project id plus the shared stat
 * fields. parseResponseData turns the reply body into HomeNewsInfo objects. parseResponse and
 * clear do nothing, so callers read results through parseResponseData after the request returns,
 * and the element keeps no paging or filter state.
 */
package com.nornenia.community.mifc2.home.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.home.data.HomeNewsInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 首页活动列表
 */

public class HomeActivitiesElement extends BaseElement {
    private final String TAG = "HomeActivities";
    /**
     * The creation time is appended, so instances made in different milliseconds report different
     * actions from getAction.
     */
    private String mAction = "Action.HomeActivities" + System.currentTimeMillis();

    private String mUrl;

    @Deprecated
    private String mToken;

    public HomeActivitiesElement() {

    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/getAppHomeActivityList";
        return mUrl;
    }

    public void setParams() {
    }

    @Override
    public List<NameValuePair> generateParams() {
        final List<NameValuePair> params = new ArrayList<>();
        //传递已登陆账户token
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        //项目id
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        // Runs after token and projectId are added, so the stat fields come after them in the
        // list.
        CacheUtils.addStatParams(params);
        return params;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void parseResponse(String jsonStr) {

    }

    @Override
    public void clear() {

    }

    /**
     * Expects the whole body to be a JSON array. A parse failure is printed and returns null, and
     * Gson also returns null for a null or empty body, so callers must check for null.
     */
    public List<HomeNewsInfo> parseResponseData(String responseJson) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(responseJson,
                    new TypeToken<List<HomeNewsInfo>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
