/*
 * Requests one page of workstations in an area of the current project and turns the data array
 * into a RetTableList. setParams supplies the area, page index and page size as strings, and
 * generateParams adds the cached token and project id. parseResponseData replaces mRet on each
 * call, so pages are not collected here; a caller that shows several pages must merge them itself.
 */
package com.nornenia.community.ework.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.ework.data.RetTableList;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 某区域可预约的工位(分页)
 */
public class TableListElement extends BaseElement {

    private final String TAG = "TableList";

    private String mAction;
    private String mUrl;
    private String area;
    private String pageIndex;
    private String pageSize;
    private RetTableList mRet;

    public TableListElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * The page values are passed on as text; nothing here checks that they are numeric or
     * positive.
     */
    public void setParams(String area, String pageIndex, String pageSize) {
        this.area = area;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public RetTableList getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_REPAIR + "/ewOffice/getOfficeList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("projectId", CacheUtils.getProjectId()));
        params.add(new BasicNameValuePair("area", area));
        params.add(new BasicNameValuePair("pageIndex", pageIndex));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    /**
     * data 部分为工位数组; 解析失败时列表为空
     */
    public void parseResponseData(String response) {
        // Created before parsing, so getRet is non-null after any call.
        mRet = new RetTableList();
        try {
            // Parsed as an array and then copied into an ArrayList, so the stored list can grow,
            // for example by adding a footer row with dataType 1.
            RetTableList.TableInfo[] infos = new Gson().fromJson(response, RetTableList.TableInfo[].class);
            List<RetTableList.TableInfo> list = new ArrayList<RetTableList.TableInfo>();
            // Gson returns null for empty input; that case gives an empty list.
            if (infos != null) {
                for (RetTableList.TableInfo info : infos) {
                    list.add(info);
                }
            }
            mRet.setList(list);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error also gives an empty list rather than null, matching the empty-input
            // case.
            mRet.setList(new ArrayList<RetTableList.TableInfo>());
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
        // Releases the page; getRet returns null until the next parse.
        mRet = null;
    }
}
