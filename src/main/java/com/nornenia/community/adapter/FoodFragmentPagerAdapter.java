/*
 * Supplies one FoodListFragment per tab, created from the tab index. The number of tabs is fixed
 * when the adapter is built.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nornenia.community.food.FoodListFragment;

/**
 * 吃货页的分类标签页: 每页是一个按分类 (FC01, FC02, FC03) 列出商家的 FoodListFragment.
 */
public class FoodFragmentPagerAdapter extends FragmentPagerAdapter {
    private final int mCount;

    public FoodFragmentPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
        // position yet.
        return FoodListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
