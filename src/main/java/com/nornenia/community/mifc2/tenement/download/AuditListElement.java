/*
 * Describes one paged request for audit records. The caller sets room ids, status filter, page
 * index and page size through setParams. getUrl and generateParams then supply the endpoint and
 * the form fields. parseResponseData turns the reply body into AuditInfo objects. parseResponse
 * and clear do nothing.
 */
package com.nornenia.community.mifc2.tenement.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.tenement.data.AuditInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AuditListElement extends BaseElement {
    private final String TAG = "AuditList";
    private String mAction;
    @Deprecated
    private String mToken;
    private String roomIds;
    private String auditStatus;
    private String pageIndex;
    private String pageSize;

    private String mUrl;

    public AuditListElement() {
        // The creation time in milliseconds makes each instance's action name distinct, unless two
        // are created within the same millisecond.
        mAction = "Action." + TAG
                + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public void setParams(String roomIds, String auditStatus, String pageIndex, String pageSize) {
        this.roomIds = roomIds;
        this.auditStatus = auditStatus;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/pass/getReviewAuditLogList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The token is read from CacheUtils on each call; mToken is not used in the request.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // Values go out as last passed to setParams; any field not set is sent as a null value.
        params.add(new BasicNameValuePair("auditStatus", auditStatus));
        params.add(new BasicNameValuePair("roomIds", roomIds));
        params.add(new BasicNameValuePair("pageIndex", pageIndex));
        params.add(new BasicNameValuePair("pageSize", pageSize));

        CacheUtils.addStatParams(params);

        return params;
    }

    public List<AuditInfo> parseResponseData(String result) {

        try {
            Gson mGson = new Gson();
            // The TypeToken keeps the generic List<AuditInfo> type at runtime, so Gson builds
            // AuditInfo elements rather than generic maps.
            Type type = new TypeToken<List<AuditInfo>>() {
            }.getType();
            List<AuditInfo> infos = mGson.fromJson(result, type);
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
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
}
