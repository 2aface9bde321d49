/*
 * Adapts enterprise data to the sort-list base. setSourceList ignores a null list and otherwise
 * hands a newly created SortModel list to setList, while setSortedSourceList passes an already
 * sorted list straight to setSortedList.
 */
package com.nornenia.community.adapter;

import android.content.Context;

import com.nornenia.community.data.RetEnterprise;
import com.nornenia.community.data.SortModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyListAdapter extends SortListAdapter {

    public CompanyListAdapter(Context context) {
        super(context);
    }

    public void setSourceList(List<RetEnterprise.EnterpriseInfo> list) {
        if (list != null) {
            ArrayList<SortModel> users = new ArrayList<>();

            for (int i = 0; i < list.size(); ++i) {
            }

            super.setList(users);
        }
    }

    public void setSortedSourceList(List<SortModel> list) {
        super.setSortedList(list);
    }

}
