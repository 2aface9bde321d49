/*
 * Wraps a plain RecyclerView and reports its edges with canScrollVertically. A list that cannot
 * scroll up (-1) is at the top and ready to be pulled down; one that cannot scroll down (1) is at
 * the bottom and ready to be pulled up. A list shorter than the view is at both edges, so either
 * direction can start, subject to Mode.
 */
package com.nornenia.community.views.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 包裹RecyclerView的下拉刷新、上拉加载控件。
 * 列表到顶时下拉刷新，到底时上拉加载更多。
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // 不传入attrs, 以免列表带上外层控件的id等属性
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
