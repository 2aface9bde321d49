/*
 * Describes the bound-card-count request used by the card bag screen: the endpoint path appended
 * to the configured server home, and form parameters carrying the cached project id, the token and
 * the shared statistics fields.
 */
package com.nornenia.community.supero.cardbag;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CardBagElement extends BaseElement {
    private final String TAG = "CardBagElement";
    private String mUrl;
    private String mAction;

    public CardBagElement() {
        // Appending the creation time in milliseconds gives elements created at different moments
        // distinct action strings.
        mAction = "Action.CardBagElement" + System.currentTimeMillis();
    }

    @Override
    public String getUrl() {
        // Rebuilt on each call; generateParams logs this field, so the logged URL is whatever the
        // latest getUrl call stored.
        mUrl = ConfigUtils.SERVER_HOME + "/cardPackage/getBindCardCount";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        CacheUtils.addStatParams(params);
        // only the URL is logged so the token stays out of the log
        LogUtils.d(TAG, "request:" + mUrl);
        return params;
    }

    @Override
    public void clear() {

    }


    @Override
    public String getAction() {
        return mAction;
    }

    /**
     * Left empty: the card bag screen reads the raw response string itself.
     */
    @Override
    public void parseResponse(String response) {

    }
}
