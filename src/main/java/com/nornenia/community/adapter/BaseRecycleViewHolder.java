/*
 * Common RecyclerView holder base that adds nothing; it only passes the row view up.
 */
package com.nornenia.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 项目中RecyclerView各行ViewHolder的基类
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }
}
