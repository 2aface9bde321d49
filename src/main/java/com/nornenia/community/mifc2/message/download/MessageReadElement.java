/*
 * Builds a request to the notice detail endpoint for one message. It sends the cached token, the
 * id set through setParams when that id is not null, and the stat params. The response is not
 * parsed here.
 */
package com.nornenia.community.mifc2.message.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageReadElement extends BaseElement {

    @Deprecated
    private String mToken;
    private String mAction;
    private String mUrl;
    private final String TAG = "MessageRead";
    private String id;
    public MessageReadElement() {
        // A per-instance action string, made unique by the creation time in milliseconds.
        mAction = "Action.MessageRead" + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String token) {
        this.mToken = token;
    }

    public void setParams(String id){
        this.id = id;

    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/getSmsNoticeDetail";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // With no id set, the request carries only the token and the stat params.
        if (id != null) {
            nameValueParams.add(new BasicNameValuePair("id", id));
        }
        CacheUtils.addStatParams(nameValueParams);
        return nameValueParams;
    }

    @Override
    public void parseResponse(String response) {
    }

    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }
}
