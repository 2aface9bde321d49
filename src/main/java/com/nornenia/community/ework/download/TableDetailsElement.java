/*
 * Builds the request for one workstation's detail and turns the reply's data part into a
 * RetTableDetails. setParams supplies the id, and generateParams sends it with the cached token.
 * parseResponseData creates a new wrapper on each call, so getRet returns null only before the
 * first parse or after clear.
 */
package com.nornenia.community.ework.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.ework.data.RetTableDetails;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 一个工位的详情
 */
public class TableDetailsElement extends BaseElement {

    private final String TAG = "TableDetails";

    private String mAction;
    private String mUrl;
    private String id;
    private RetTableDetails mRet;

    public TableDetailsElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String id) {
        this.id = id;
    }

    public RetTableDetails getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewOffice/getOfficeDetail";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("id", id));
        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * data 部分为工位详情; 没有或解析失败时 getRet().getInfo() 为 null
     */
    public void parseResponseData(String response) {
        // The wrapper is created before parsing, so even a failed parse leaves getRet non-null,
        // with a null info.
        mRet = new RetTableDetails();
        try {
            // Gson returns null for empty input, and setInfo stores that null as it is.
            mRet.setInfo(new Gson().fromJson(response, RetTableDetails.TableDetailsInfo.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
        // Drops the whole wrapper, not just its info.
        mRet = null;
    }
}
