/*
 * Requests the PM2.5 readings and the service phone for the current project, and parses the data
 * object directly into a RetTablePMService. Only the cached token, the project id and the
 * statistics parameters are sent. After parseResponseData, getRet is non-null.
 */
package com.nornenia.community.ework.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.ework.data.RetTablePMService;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * e办公首页: 当前项目室内外 PM2.5 和服务电话
 */
public class TablePMServiceElement extends BaseElement {

    private final String TAG = "TablePMService";

    private String mAction;
    private String mUrl;
    private RetTablePMService mRet;

    public TablePMServiceElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public RetTablePMService getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewOffice/getPMAndService";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * data 部分为 {"indoor","outdoor","servicetel"}; 解析失败时各项为 null
     */
    public void parseResponseData(String response) {
        try {
            // Gson builds the RetBase subclass through its no-argument constructor, so the
            // "TablePMService" tag is set just as in an instance built by hand.
            mRet = new Gson().fromJson(response, RetTablePMService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null from Gson, which comes from empty input, is replaced by an empty result whose
        // getters return null. When parsing throws, mRet is left as it was: an earlier result
        // survives, and only a missing one is replaced by an empty instance.
        if (mRet == null) {
            mRet = new RetTablePMService();
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
        // After clear, a later failed parse produces an empty result instead of the previous one.
        mRet = null;
    }
}
