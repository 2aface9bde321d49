/*
 * Builds the call that fetches dictionary type entries for a code. The code defaults to
 * "complain", and setParams can replace it. generateParams sends the code with the current token.
 * This endpoint sits under /complaint/ rather than /suggestApp/.
 */
package com.nornenia.community.mifc2.suggest.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: [投诉]-获取[投诉]的类型
 */
public class ComplainTypeListElement extends BaseElement {
    private final String TAG = "ComplainTypeList";

    /**
     * @Deprecated
     * @Description: token -> 已有全局变量CacheUtils
     */
    @Deprecated
    private String mToken;

    /**
     * 默认 complain
     */
    private String code = "complain";

    private String mAction;

    private String mUrl;

    public ComplainTypeListElement() {
        super();
        // The timestamp suffix gives instances built in different milliseconds different action
        // strings.
        mAction = "Action.ComplainTypeList" + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * Any value replaces the default, including null, which is then sent as a null code instead of
     * "complain".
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
        List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
        httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // If setParams was never called, the default "complain" is sent here.
        httpParams.add(new BasicNameValuePair("code", code));
        CacheUtils.addStatParams(httpParams);

        return httpParams;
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
