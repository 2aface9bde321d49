/*
 * Builds the request that applies an audit decision to one record. setParams supplies the record
 * id and the new audit status. generateParams sends them with the token and the shared stat params
 * to the operateReviewAudit path on the repair server. The element does nothing with the reply,
 * since parseResponse is empty.
 */
package com.nornenia.community.mifc2.tenement.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AuditOperateElement extends BaseElement {
    private final String TAG = "AuditOperate";
    private String mAction;
    @Deprecated
    private String mToken;
    private String id;
    private String auditStatus;

    private String mUrl;

    public AuditOperateElement() {
        // The action name carries the creation time in milliseconds, so separate instances get
        // separate names.
        mAction = "Action." + TAG
                + System.currentTimeMillis();
    }

    public void setParams(String id, String auditStatus) {
        this.id = id;
        this.auditStatus = auditStatus;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/pass/operateReviewAudit";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The token is read from CacheUtils at call time; the mToken field plays no part.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // If setParams was not called, id and auditStatus are sent as null values.
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("auditStatus", auditStatus));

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
}
