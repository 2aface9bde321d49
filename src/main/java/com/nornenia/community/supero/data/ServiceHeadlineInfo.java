/*
 * Wraps the headline section's list of service items and logs its size, then each item's own print
 * output; a null list logs "null" as the size.
 */
package com.nornenia.community.supero.data;

import com.nornenia.community.utils.LogUtils;

import java.util.List;

public class ServiceHeadlineInfo {
    private static final String TAG = "ServiceHeadlineInfo";

    public List<ServiceItemBean> getList() {
        return mList;
    }

    public void setList(List<ServiceItemBean> list) {
        mList = list;
    }

    private List<ServiceItemBean> mList;

    public void print() {
        LogUtils.d(TAG, "    :headline size=" + (mList == null ? "null" : mList.size()));
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).print();
            }
        }
    }
}
