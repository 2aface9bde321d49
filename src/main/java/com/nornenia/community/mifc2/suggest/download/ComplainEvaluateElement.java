/*
 * Builds the call that saves an evaluation of a complaint. setParams stores the complaint id,
 * evaluation type, text and image string. generateParams sends these after the current token and
 * before the shared statistics pairs. No typed reply parsing is defined here.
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
 * @Description: [投诉]-评价接口
 */
public class ComplainEvaluateElement extends BaseElement {
    @SuppressWarnings("unused")
    private final String TAG = "ComplainEvaluate";

    /**
     * @Deprecated
     * @Description: token -> 已有全局变量CacheUtils
     */
    @Deprecated
    private String mToken;

    /**
     * 投诉信息id
     */
    private String objectId;

    /**
     * 评价类型
     */
    private String evaluateType;

    /**
     * 评价内容
     */
    private String content;

    /**
     * 评价图片
     */
    private String image;

    private String mAction;

    private String mUrl;

    public ComplainEvaluateElement() {
        super();
        // The millisecond suffix makes the action string differ between instances built at
        // different times; two built in the same millisecond share it.
        mAction = "Action.ComplainEvaluate" + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * All four values are sent as given. A null argument becomes a pair with a null value rather
     * than being left out, so the server always sees all five named fields.
     */
    public void setParams(String objectId, String evaluateType, String content, String image) {
        this.objectId = objectId;
        this.evaluateType = evaluateType;
        this.content = content;
        this.image = image;

    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/saveComplainEvaluate";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> httpParams = new ArrayList<NameValuePair>();

        // The order of the pairs follows the order of these adds, not the order of the setParams
        // arguments.
        httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        httpParams.add(new BasicNameValuePair("objectId", objectId));
        httpParams.add(new BasicNameValuePair("evaluateType", evaluateType));
        httpParams.add(new BasicNameValuePair("content", content));
        httpParams.add(new BasicNameValuePair("image", image));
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
