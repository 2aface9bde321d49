package com.nornenia.community.supero.topline;

import android.text.TextUtils;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.supero.data.ServiceHeadlineInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TopLineContentElement extends BaseElement {

    private String TAG = "TopLineContentElement";
    private String mAction;
    private String mUrl;//服务url
    private String pageIndex;//当前页码
    private String pageSize;//每页展示项目数
    private String newsType;//新闻类型        非必填
    private boolean isNewsHead;

    public TopLineContentElement() {
        // The action string includes the creation time in milliseconds, so elements created at
        // different moments get different actions.
        mAction = "Action.TopLineContentElement" + System.currentTimeMillis();
    }

    @Override
    public void parseResponse(String response) {
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt from ConfigUtils.SERVER_HOME on every call.
        mUrl = ConfigUtils.SERVER_HOME + "/bbsApp/getNewsListByType";
        return mUrl;
    }

    public void setParams(String pageIndex, String pageSize, String newsType) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.newsType = newsType;
    }

    public void setParamsExtra(boolean isNewsHead) {
        this.isNewsHead = isNewsHead;
    }

    @Override
    public void clear() {
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // Empty or null values are left out rather than sent blank; for example, setParams("1",
        // "10", "") sends pageIndex and pageSize but no newsType.
        if (!TextUtils.isEmpty(newsType))
            params.add(new BasicNameValuePair("newsType", newsType));
        if (!TextUtils.isEmpty(pageIndex)) {
            params.add(new BasicNameValuePair("pageIndex", pageIndex));
        }
        if (!TextUtils.isEmpty(pageSize)) {
            params.add(new BasicNameValuePair("pageSize", pageSize));
        }
        // The flag is sent as isNewsHead=Y only when true; nothing is sent when it is false.
        if (isNewsHead) {
            params.add(new BasicNameValuePair("isNewsHead", "Y"));
        }
        // Stat parameters are appended last, after the request's own fields.
        CacheUtils.addStatParams(params);
        return params;
    }

    /**
     * 解析新闻列表
     */
    public ServiceHeadlineInfo parseResponseData(String response) {
        ServiceHeadlineInfo headlineInfo = null;
        List<TopLineContentListBean> topLineContentBeans = null;
        // Malformed JSON makes this method return null instead of throwing.
        try {
            topLineContentBeans = new Gson().fromJson(response, new TypeToken<List<TopLineContentListBean>>() {
            }.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }

        // A null or empty array also yields null, so callers get null for both bad and empty
        // replies.
        if (topLineContentBeans != null && topLineContentBeans.size() > 0) {
            headlineInfo = new ServiceHeadlineInfo();

            List<ServiceItemBean> items = new ArrayList<ServiceItemBean>();
            for (int count = 0; count < topLineContentBeans.size(); count++) {
                TopLineContentListBean topLineContentLists = topLineContentBeans.get(count);
                // Null entries and entries without ShowData are skipped, so the item list can be
                // shorter than the array; for example, three entries with one lacking ShowData
                // give two items.
                if (topLineContentLists != null) {
                    TopLineContentListBean.ShowDataBean showDataBean = topLineContentLists.getShowData();
                    if (showDataBean != null) {
                        // Only the inner ShowDataBean goes into the list, so it is first given its
                        // parent's dataType and templetType, plus item type
                        // ITEM_TYPE_FIRM_HEADLINE.
                        showDataBean.setDataType(topLineContentLists.getDataType());
                        showDataBean.setTempletType(topLineContentLists.getTempletType());
                        showDataBean.setItemType(ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE);
                        items.add(showDataBean);
                    }
                }
            }
            headlineInfo.setList(items);
        }

        return headlineInfo;
    }

    @Override
    public String getAction() {
        return mAction;
    }


}
