/*
 * Describes one pager page that cannot be changed after creation: its title, width fraction,
 * Fragment class name and argument Bundle, from which a new Fragment is built on demand. The of
 * factories fill in a width of 1 and an empty Bundle when these are left out.
 */
package com.nornenia.community.views.tablayout.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 一个分页: 标题、宽度(占 ViewPager 宽度的比例)、Fragment 类和它的参数
 */
public class FragmentPagerItem {

    /**
     * 1 means a page as wide as the pager; the adapter passes this to ViewPager through
     * getPageWidth.
     */
    private static final float DEFAULT_WIDTH = 1.f;

    private final CharSequence title;
    private final float width;
    /**
     * Stored as a class name so the fragment can be created by reflection; Fragment.instantiate
     * needs a public no-argument constructor on that class.
     */
    private final String className;
    private final Bundle args;

    protected FragmentPagerItem(CharSequence title, float width, String className, Bundle args) {
        this.title = title;
        this.width = width;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return of(title, DEFAULT_WIDTH, clazz);
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return of(title, DEFAULT_WIDTH, clazz, args);
    }

    public static FragmentPagerItem of(CharSequence title, float width, Class<? extends Fragment> clazz) {
        return of(title, width, clazz, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, float width, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, width, clazz.getName(), args);
    }

    public CharSequence getTitle() {
        return title;
    }

    public float getWidth() {
        return width;
    }

    /**
     * 新建这一页的 Fragment; 参数里加上页码 FragmentPagerItems 的 "_position"(已有则不改)
     */
    public Fragment instantiate(Context context, int position) {
        // Copies the arguments, so each fragment gets its own Bundle and the stored one is never
        // changed. Empty args at position 2 yield a Bundle holding KEY_POSITION 2, while args that
        // already hold KEY_POSITION keep their value.
        Bundle bundle = args != null ? new Bundle(args) : new Bundle();
        if (!bundle.containsKey(FragmentPagerItems.KEY_POSITION)) {
            bundle.putInt(FragmentPagerItems.KEY_POSITION, position);
        }
        return Fragment.instantiate(context, className, bundle);
    }
}
