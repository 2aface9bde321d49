/*
 * Adapts a FragmentPagerItems list to FragmentStatePagerAdapter: count, title and width come
 * straight from the item at each position, and getItem asks that item to instantiate its Fragment
 * with the list's Context. instantiateItem and destroyItem keep a position-keyed table of weak
 * references to the live Fragments, which getPage reads to return the current page or null.
 */
package com.nornenia.community.views.tablayout.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * 由 FragmentPagerItems 提供页面的 FragmentStatePagerAdapter(离开的页面只保留状态)
 */
public class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {

    private final FragmentPagerItems pages;
    /**
     * Weak references, so this table never keeps a Fragment alive on its own.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> holder;

    public FragmentStatePagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
        this.holder = new SparseArrayCompat<>(pages.size());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getPagerItem(position).instantiate(pages.getContext(), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a Fragment it already holds instead of calling getItem, so the
        // reference is recorded here rather than in getItem.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            holder.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super, so getPage returns null for a position whose page is being torn
        // down.
        holder.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return getPagerItem(position).getWidth();
    }

    /**
     * 已创建的页面, 没有时为 null
     */
    public Fragment getPage(int position) {
        WeakReference<Fragment> ref = holder.get(position);
        return ref != null ? ref.get() : null;
    }

    protected FragmentPagerItem getPagerItem(int position) {
        return pages.get(position);
    }
}
