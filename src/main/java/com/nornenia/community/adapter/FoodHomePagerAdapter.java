/*
 * Gives a ViewPager one FoodMainFragment per FoodBusinessModel in the list passed at construction.
 * Each tab is titled with its model's business name.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nornenia.community.data.FoodBusinessModel;
import com.nornenia.community.food.FoodMainFragment;

import java.util.List;

/**
 * 好福利页: 项目的每个商户类型一页 (FoodMainFragment), 标题为商户类型名.
 */
public class FoodHomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference; the pager reflects changes to it only after notifyDataSetChanged.
     */
    private final List<FoodBusinessModel> mList;

    public FoodHomePagerAdapter(FragmentManager fm, List<FoodBusinessModel> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return FoodMainFragment.instance(mList.get(position));
    }

    @Override
    public int getCount() {
        // A null list yields no pages, so getItem and getPageTitle are never reached.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getBusName();
    }
}
