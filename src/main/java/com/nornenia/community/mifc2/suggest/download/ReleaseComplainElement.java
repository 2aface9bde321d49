/*
 * Builds the call that posts a new complaint. setParams stores eight values in one order, and
 * generateParams sends them in another order, after the current token. The statistics pairs come
 * last. No reply parsing is defined here.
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
 * @Description: [投诉]-发表[投诉]接口
 */
public class ReleaseComplainElement extends BaseElement {
    @SuppressWarnings("unused")
    private final String TAG = "ReleaseComplain";

    /**
     * @Deprecated
     * @Description: token -> 已有全局变量CacheUtils
     */
    @Deprecated
    private String mToken;

    /**
     * 项目id
     */
    private String projectId;

    /**
     * 预计服务的时间
     */
    private String expectedServiceTime;

    /**
     * 详细地址
     */
    private String addr;

    /**
     * 区域id
     */
    private String areaId;

    /**
     * 楼栋id
     */
    private String buildId;

    /**
     * 投诉类型
     */
    private String complaintType;

    /**
     * 投诉内容
     */
    private String content;

    /**
     * 图片
     */
    private String image;

    private String mAction;

    private String mUrl;

    public ReleaseComplainElement() {
        super();
        // The millisecond suffix separates action strings of instances built at different times;
        // one built at time 5 gets "Action.ReleaseComplain5".
        mAction = "Action.ReleaseComplain" + System.currentTimeMillis();
    }

    @Deprecated
    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * Every argument is a String, so the compiler cannot catch swapped arguments. Callers must
     * follow this order: project, type, content, image, build, area, address, expected time.
     */
    public void setParams(String projectId, String complaintType, String content, String image, String buildId,
                          String areaId, String addr, String expectedServiceTime) {
        this.projectId = projectId;
        this.complaintType = complaintType;
        this.content = content;
        this.image = image;
        this.buildId = buildId;
        this.areaId = areaId;
        this.addr = addr;
        this.expectedServiceTime = expectedServiceTime;
    }

    @Override
    public String getUrl() {

        mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/saveComplain";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> httpParams = new ArrayList<NameValuePair>();

        // The send order differs from the setParams order: expected time, address, area and
        // building come before type, content and image. A caller that sends by position instead of
        // by name must follow this list.
        httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        httpParams.add(new BasicNameValuePair("projectId", projectId));
        httpParams.add(new BasicNameValuePair("expectedServiceTime", expectedServiceTime));
        httpParams.add(new BasicNameValuePair("addr", addr));
        httpParams.add(new BasicNameValuePair("areaId", areaId));
        httpParams.add(new BasicNameValuePair("buildId", buildId));
        httpParams.add(new BasicNameValuePair("complaintType", complaintType));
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
