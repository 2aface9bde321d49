/*
 * Builds the call to the complaint detail endpoint and reads its reply. setParams stores the
 * complaint id, and generateParams sends it together with the current token. parseResponseData
 * maps a single JSON object onto ComplainInfo and returns it without keeping it on the instance.
 */
package com.nornenia.community.mifc2.suggest.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.suggest.data.ComplainInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: [投诉]-详情接口
 */
public class ComplainDetailElement extends BaseElement {
    @SuppressWarnings("unused")
    private final String TAG = "ComplainDetail";

    /**
     * @Deprecated
     * @Description: token -> 已有全局变量CacheUtils
     */
    @Deprecated
    private String mToken;

    /**
     * 投诉信息id
     */
    private String id;

    private String mAction;

    private String mUrl;

    public ComplainDetailElement() {
        super();
        // The timestamp suffix makes action strings differ between instances built in different
        // milliseconds; built at time 7 the string is "Action.ComplainDetail7".
        mAction = "Action.ComplainDetail" + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * The id is only read in generateParams, so set it first; if it is never set, the pair goes
     * out with a null value.
     */
    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/getAppComplainInfo";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> httpParams = new ArrayList<NameValuePair>();

        httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        httpParams.add(new BasicNameValuePair("id", id));
        CacheUtils.addStatParams(httpParams);

        return httpParams;
    }

    public ComplainInfo parseResponseData(String responseResult) {
        try {
            Gson gson = new Gson();
            // A plain class literal is enough here because the target type is not generic.
            ComplainInfo result = gson.fromJson(responseResult, ComplainInfo.class);
            return result;
        } catch (Exception e) {
            // A parse failure is printed and returns null, as does a null body, so callers cannot
            // tell the two apart from the result.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {

        return mAction;
    }

    @Override
    public void parseResponse(String responseResult) {

    }

    @Override
    public void clear() {

    }
}
