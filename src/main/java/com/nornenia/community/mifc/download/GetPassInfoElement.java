/*
 * Requests the current user's pass entries from the personal server, sending only the cached
 * token, and decodes the reply as a JSON array of PassCodeInfo objects. parseResponse and
 * setParams do nothing, so callers read the result through parseResponseData.
 */
package com.nornenia.community.mifc.download;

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

public class GetPassInfoElement extends BaseElement {

    private final String TAG = "GetPassInfo";

    private String mAction;
    private String mUrl;

    public GetPassInfoElement() {
        // The key is "Action.GetPassInfo" followed by the creation time in milliseconds, and
        // getAction returns it unchanged for this instance.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_PERSONAL + "/pass/getUserPassEnclosedNew";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));

        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    public void setParams(String value) {

    }

    public List<PassCodeInfo> parseResponseData(String response) {
        Gson gson = new Gson();
        List<PassCodeInfo> list;
        try {
            // Any exception from Gson is printed and mapped to null, so callers must handle a null
            // list.
            list = gson.fromJson(response,new TypeToken<List<PassCodeInfo>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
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
