/*
 * Fetches a page of hotel entries from the home server and turns the JSON array reply into a
 * ServiceHotelInfo whose list holds ServiceItemBean entries. setParams stores paging values, and
 * generateParams sends them only when non-empty. parseResponseData decodes the reply, drops null
 * elements, tags each kept entry as a hotel item and wraps them. The result is null both on a
 * parse error and on an empty or absent array, so the return value alone does not tell the two
 * apart.
 */
package com.nornenia.community.mifc.download;

import android.text.TextUtils;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.mifc.data.ServiceHotelInfo;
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

public class ServiceHotelElement extends BaseElement {

    private final String TAG = "ServiceHotel";

    private String mAction;
    private String mUrl;
    private String pageIndex;
    private String pageSize;

    public ServiceHotelElement() {
        // The key is "Action.ServiceHotel" plus the creation millisecond, and it stays fixed for
        // the life of the element.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_HOME + "/hotel/getHotelInfoListForAPP";
        return mUrl;
    }

    public void setParams(String pageIndex, String pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // Paging pairs are left out when null or zero-length, and the token always goes first.
        if (!TextUtils.isEmpty(pageIndex)) {
            params.add(new BasicNameValuePair("pageIndex", pageIndex));
        }
        if (!TextUtils.isEmpty(pageSize)) {
            params.add(new BasicNameValuePair("pageSize", pageSize));
        }

        CacheUtils.addStatParams(params);

        return params;
    }

    @Override
    public void parseResponse(String response) {

    }

    public ServiceHotelInfo parseResponseData(String response) {
        Gson gson = new Gson();
        List<ServiceHotelInfo.HotelInfo> list;
        try {
            // The anonymous TypeToken subclass carries List<ServiceHotelInfo.HotelInfo> to Gson. A
            // JsonParseException is printed and yields null before any wrapping.
            list = gson.fromJson(response, new TypeToken<List<ServiceHotelInfo.HotelInfo>>() {
            }.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
        
        // This stays null unless the array has at least one element. An array of only nulls still
        // gives a ServiceHotelInfo with an empty list.
        ServiceHotelInfo result = null;
        // Example: [h1, null, h2] gives a list of two items, each with item type ITEM_TYPE_HOTEL.
        if (list != null && list.size() > 0) {
            result = new ServiceHotelInfo();
            List<ServiceItemBean> data = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ServiceHotelInfo.HotelInfo hotelInfo = list.get(i);
                if (hotelInfo != null) {
                    // Every kept item gets item type ITEM_TYPE_HOTEL. HotelInfo has to be a
                    // ServiceItemBean to be added to data.
                    hotelInfo.setItemType(ServiceItemBean.ITEM_TYPE_HOTEL);
                    data.add(hotelInfo);
                }
            }
            // The wrapper is given the filtered list, not the raw decoded one, so positions shift
            // when nulls are dropped: index 2 of [h1, null, h2] becomes index 1.
            result.setList(data);
        }
        return result;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
