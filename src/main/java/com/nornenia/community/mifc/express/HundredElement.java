/*
 * Builds the request for the personal server's "/hundred/login" endpoint, sending the cached token
 * plus the extra parameters CacheUtils.addStatParams appends. The action string carries the
 * construction time so it differs between instances made at different moments. parseResponse does
 * nothing; a caller turns the JSON data into a PassCodeInfo list with parseResponseData.
 */
package com.nornenia.community.mifc.express;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc.data.PassCodeInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HundredElement extends BaseElement {
    private final String TAG = "HundredElement";
    private String mAction;
    private String mUrl;

    public HundredElement() {
        // Appending the current millisecond time gives each element its own action name, though
        // two built in the same millisecond would share one.
        mAction = "Action.HundredElement" + System.currentTimeMillis();
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt from the config constant on every call and also kept in mUrl.
        mUrl = ConfigUtils.SERVER_PERSONAL + "/hundred/login";
        return mUrl;
    }

    @Override
    public void clear() {
    }

    public void setParams(String params) {
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // Runs after the token is added, so the stat parameters follow it in the list.
        CacheUtils.addStatParams(params);
        return params;
    }

    @Override
    public void parseResponse(String responseStr) {
    }

    public List<PassCodeInfo> parseResponseData(String dataStr) {
        List<PassCodeInfo> list = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson builds PassCodeInfo
            // objects rather than generic maps; on any exception the list stays null.
            list = gson.fromJson(dataStr, new TypeToken<List<PassCodeInfo>>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
