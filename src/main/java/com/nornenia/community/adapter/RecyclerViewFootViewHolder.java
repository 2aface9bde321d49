/*
 * Wraps the footer row view for several list adapters; root is simply the itemView given to the
 * constructor.
 */
package com.nornenia.community.adapter;

import android.view.View;

/**
 * 列表最后一页末尾的底部提示行(R.layout.layout_foot_recyclerview)
 */
public class RecyclerViewFootViewHolder extends BaseRecycleViewHolder {
    public View root; //底部提示行的根布局

    public RecyclerViewFootViewHolder(View itemView) {
        super(itemView);
        root = itemView;
    }
}
