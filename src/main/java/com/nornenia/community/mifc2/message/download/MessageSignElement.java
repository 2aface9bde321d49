/*
 * Builds a request to the notice sign endpoint that carries only the cached token and the stat
 * params. parseResponseData maps the JSON reply onto a single MessageSignInfo object. Each
 * instance gets its own action string from the creation time.
 */
package com.nornenia.community.mifc2.message.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.message.data.MessageSignInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageSignElement extends BaseElement {

    @Deprecated
    private String mToken;
    private String mAction;
    private String mUrl;
    private final String TAG = "MessageSign";

    public MessageSignElement() {
        mAction = "Action.MessageSign" + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String token) {
        this.mToken = token;
    }

    /**
     * There are no request values to set; the request depends only on the cached token.
     */
    public void setParams(){

    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/getSmsNoticeSign";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        CacheUtils.addStatParams(nameValueParams);
        return nameValueParams;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * Returns null when parsing throws, and whatever Gson yields otherwise, so callers must check
     * for null before use.
     */
    public MessageSignInfo parseResponseData(String json) {
        MessageSignInfo dataList = null;
            try {
                Gson gson = new Gson();
                dataList = gson.fromJson(json, MessageSignInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return dataList;
    }

    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
