/*
 * An ordered list of pager items that also carries the Context the adapter passes when it asks
 * each item to create its page Fragment.
 */
package com.nornenia.community.views.tablayout.v4;

import android.content.Context;

import java.util.ArrayList;

/**
 * 分页列表, 按加入的顺序排列
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    /** 页码在 Fragment 参数中的键 */
    public static final String KEY_POSITION = "_position";

    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
