/*
 * Requests the current project and the user's project list, sending only the token and stat
 * params. Gson turns the JSON reply into a ChangeProjectInfo. setParams takes no arguments and
 * sets nothing, so every request from this element carries the same fields.
 */
package com.nornenia.community.mifc2.tenement.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.tenement.data.ChangeProjectInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProjectListElement extends BaseElement {
    private final String TAG = "ProjectList";
    private String mAction;
    @Deprecated
    private String mToken;

    private String mUrl;

    public ProjectListElement() {
        mAction = "Action." + TAG
                + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public void setParams() {

    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/pass/getCurrentProjectInfo";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The token is read from CacheUtils on each call; mToken is not used.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));

        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String rspStr) {

    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    public ChangeProjectInfo parseResponseData(String result) {

        try {
            Gson mGson = new Gson();
            // Gson fills currentProjectId and projectVo from keys of the same names, leaves
            // missing keys null and ignores unknown ones.
            ChangeProjectInfo data = mGson.fromJson(result,
                    ChangeProjectInfo.class);

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
