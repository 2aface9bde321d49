/*
 * Builds the request that switches the current project to projectId. It sends the token, the
 * project id and the shared stat params to the repair server. parseResponse is empty, and
 * parseResponseData returns null for every input.
 */
package com.nornenia.community.mifc2.tenement.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangeProjectElement extends BaseElement {
    private final String TAG = "ChangeProject";
    private String mAction;
    @Deprecated
    private String mToken;
    private String projectId;

    private String mUrl;

    public ChangeProjectElement() {
        mAction = "Action." + TAG
                + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * Must be called before generateParams runs, or projectId is sent as a null value.
     */
    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/pass/checktProject";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The token comes from CacheUtils when the parameters are built, not from mToken.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("projectId", projectId));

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

    /**
     * Returns null whatever the reply, so no project data is read from this call.
     */
    public Object parseResponseData(String result) {
        return null;
    }
}
