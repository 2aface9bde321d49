/*
 * Describes one paged request for the message list. getUrl joins the server base with the list
 * path. generateParams sends the cached token, the page index and page size given to setParams,
 * and the shared stat params. parseResponseData turns the JSON into a list of MessageInfo, while
 * parseResponse does nothing. Each instance gets its own action string from the creation time.
 */
package com.nornenia.community.mifc2.message.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc2.message.data.MessageInfo;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageListElement extends BaseElement {

    @Deprecated
    private String mToken;
    private String mAction;
    private String mUrl;
    private final String TAG = "MessageList";
    private String pageIndex,pageSize;

    public MessageListElement() {
        // The millisecond suffix gives each instance a distinct action, e.g. "Action.MessageList"
        // followed by the current time.
        mAction = "Action.MessageList" + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String token) {
        this.mToken = token;
    }

    /**
     * Call this before the request is built, or both page values are sent as null.
     */
    public void setParams(String pageIndex,String pageSize){
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/getSmsNoticeList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> nameValueParams = new ArrayList<>();
        // The token comes from CacheUtils on every build; the deprecated mToken is not used.
        nameValueParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        nameValueParams.add(new BasicNameValuePair("pageIndex", pageIndex));
        nameValueParams.add(new BasicNameValuePair("pageSize", pageSize));
        CacheUtils.addStatParams(nameValueParams);
        return nameValueParams;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * Returns null when Gson throws, so callers must handle a null list as well as an empty one.
     */
    public List<MessageInfo> parseResponseData(String json) {
             List<MessageInfo> dataList = null;
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<MessageInfo>>() {}.getType();
                dataList = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dataList;
    }
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }
}
