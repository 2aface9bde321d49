/*
 * Builds the paged request for the home news list. setParams keeps page number and page size as
 * strings, and generateParams sends the cached token and project id, then those two values, then
 * the shared stat fields. The reply is read only through parseResponseData, because parseResponse
 * and clear are empty. The paging fields are null until setParams has been called.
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
 * Description: 首页资讯列表
 */

public class HomeNewsElement extends BaseElement {
    private final String TAG = "HomeNews";
    /**
     * Appending the current time makes the action differ between instances created at different
     * milliseconds.
     */
    private String mAction = "Action.HomeNews" + System.currentTimeMillis();

    private String mUrl;

    @Deprecated
    private String mToken;
    //分页  页码
    private String pageIndex;
    //分页  每页数据量
    private String pageSize;


    public HomeNewsElement() {

    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * No range check is done here; for example "1" and "10" are sent exactly as passed.
     */
    public void setParams(String pageIndex, String pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/getAppHomeNewsList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        final List<NameValuePair> params = new ArrayList<>();
        //传递已登陆账户token
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        //项目id
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        params.add(new BasicNameValuePair("pageIndex", pageIndex));
        params.add(new BasicNameValuePair("pageSize", pageSize));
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
     * Parses the body as a JSON array of HomeNewsInfo. On a parse exception it prints the trace
     * and returns null, and Gson returns null for an empty or null body too.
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
