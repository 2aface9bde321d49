/*
 * Pages welfare items in a ViewPager, one GoodWelfareTopFragment per inner list, each built from
 * that list and its page index.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nornenia.community.data.WelfareBean;
import com.nornenia.community.goodwelfare.GoodWelfareTopFragment;
import com.nornenia.community.utils.LogUtils;

import java.util.List;

public class GoodWelfareFragmentAdapter extends FragmentStatePagerAdapter {
    private final String TAG = "GoodWelfareFragmentAdapter";
    private List<List<WelfareBean>> welLists;

    /**
     * welLists must not be null, because getCount calls size on it directly.
     */
    public GoodWelfareFragmentAdapter(FragmentManager fm, List<List<WelfareBean>> welLists) {
        super(fm);
        this.welLists = welLists;
    }

    public void setWelLists(List<List<WelfareBean>> welLists) {
        this.welLists = welLists;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        LogUtils.i(TAG, "getItem:" + position);
        return GoodWelfareTopFragment.newInstance(welLists.get(position), position);
    }

    @Override
    public int getCount() {
        return welLists.size();
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged discard all current
     * fragments and call getItem again. As a result, setWelLists shows new data on every page, not
     * just on newly added ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
