/*
 * Builds the request for the news label list, posting to the complaint dictionary path. setParams
 * stores a code. generateParams sends the cached token and that code, followed by the shared stat
 * fields. parseResponseData reads the reply as a list of HomeNewsLabelInfo. Unlike the other home
 * elements here, it sends no project id, and parseResponse and clear are empty.
 */
package com.nornenia.community.mifc2.home.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.home.data.HomeNewsLabelInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 首页资讯标签列表
 */

public class HomeNewsLabelElement extends BaseElement {
    private final String TAG = "HomeNewsLabel";
    /**
     * The timestamp suffix separates actions of instances built at different milliseconds.
     */
    private String mAction = "Action.HomeNewsLabel" + System.currentTimeMillis();

    private String mUrl;

    private String code;

    @Deprecated
    private String mToken;


    public HomeNewsLabelElement() {

    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * code stays null until this is called, and it is sent exactly as given.
     */
    public void setParams(String code) {
        this.code = code;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/complaint/getDictTypeList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        final List<NameValuePair> params = new ArrayList<>();
        //传递已登陆账户token
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        //编码
        params.add(new BasicNameValuePair("code", code));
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
     * The reply must be a JSON array of HomeNewsLabelInfo. A parse exception is printed and gives
     * null, and so does a null or empty body.
     */
    public List<HomeNewsLabelInfo> parseResponseData(String responseJson) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(responseJson,
                    new TypeToken<List<HomeNewsLabelInfo>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
