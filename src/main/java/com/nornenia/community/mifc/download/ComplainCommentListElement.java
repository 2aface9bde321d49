/*
 * Builds the request for a page of appraisals tied to one subId on the repair server and decodes
 * the reply into a list of CmplainAppraisalInfo. A caller sets subId and the page values through
 * the two setParams overloads, and the download layer then reads getUrl, generateParams and
 * getAction. parseResponse only logs the raw text, so decoded rows come from calling
 * parseListResponse with the response body.
 */
package com.nornenia.community.mifc.download;

import com.nornenia.community.data.RetBase;
import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc.data.CmplainAppraisalInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ComplainCommentListElement extends BaseElement {

    private final String TAG = "ComplainCommentList";

    public static final String TYPE_INCIDENT_REPAIR = "Repair";
    public static final String TYPE_INCIDENT_COMPLAIN = "Cmplain";

    private String mAction;
    private String mUrl;

    private String subId;
    @Deprecated
    private String mToken;
    private String mPageNo, mPageSize;

    public ComplainCommentListElement() {
        // The action key is "Action.ComplainCommentList" plus the creation time in milliseconds,
        // e.g. "Action.ComplainCommentList1700" for time 1700, so two elements made in the same
        // millisecond share a key.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Deprecated
    public void setFixedParams(String token, String username) {}

    public void setParams(String subId) {
        this.subId = subId;
    }

    public void setParams(String pageNo, String pageSize) {
        mPageNo = pageNo;
        mPageSize = pageSize;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/incident/getCmplainAppraisals";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The token is read from CacheUtils each time this runs, not stored. subId or page values
        // never given to setParams go in as null-valued pairs.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("subId", subId));
        params.add(new BasicNameValuePair("pageNo", mPageNo));
        params.add(new BasicNameValuePair("pageSize", mPageSize));

        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
    }

    public List<CmplainAppraisalInfo> parseListResponse(String response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<CmplainAppraisalInfo> type
            // so Gson builds that element type. Any exception, parse or otherwise, is printed and
            // turns into a null return.
            List<CmplainAppraisalInfo> list = gson.fromJson(response,new TypeToken<List<CmplainAppraisalInfo>>(){}.getType());
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    public RetBase getRet() {
        return null;
    }
}
