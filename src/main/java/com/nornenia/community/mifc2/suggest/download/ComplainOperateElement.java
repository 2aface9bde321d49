/*
 * Builds the call to the updateIsRepair endpoint for one complaint. setParams stores the complaint
 * id, and generateParams sends it with the current token. No reply parsing is defined here.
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
 * @Description: [投诉]-更新isRepair状态接口
 */
public class ComplainOperateElement extends BaseElement {
    @SuppressWarnings("unused")
    private final String TAG = "ComplainOperate";

    /**
     * @Deprecated
     * @Description: token -> 已有全局变量CacheUtils
     */
    @Deprecated
    private String mToken;

    /**
     * 投诉id
     */
    private String id;

    private String mAction;
    private String mUrl;

    public ComplainOperateElement() {
        super();
        // The millisecond suffix makes action strings differ between instances built at different
        // times.
        mAction = "Action.ComplainOperate" + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * The id is only read when generateParams runs, so it must be set first or a null value is
     * sent.
     */
    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/updateIsRepair";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> httpParams = new ArrayList<NameValuePair>();

        httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // Only the id and token identify the change; this call sends no new state value.
        httpParams.add(new BasicNameValuePair("id", id));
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
