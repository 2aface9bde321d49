/*
 * Shows room amenities as wrap-sized chips, and marks each one whose bean is flagged selected with
 * the accent color and a visible divider. Each chip label carries its WelfareFlatDetailFilterBean
 * as tag, and the outside listener attached when the holder is created handles the choice.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenia.community.data.WelfareFlatDetailFilterBean;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹出框中的配套 (横向, 可多选)
 */
public class PopFlatRoomConfigRecycleViewAdapter extends RecyclerView.Adapter<PopFlatRoomConfigRecycleViewAdapter.PopRoomConfigViewHolder> {

    /**
     * Supplies the resources for the text colors.
     */
    private Activity root;
    private List<WelfareFlatDetailFilterBean> mConfigList = new ArrayList<>();
    private View.OnClickListener selectDetailFilterListener;

    public PopFlatRoomConfigRecycleViewAdapter(Activity root) {
        this.root = root;
    }

    /**
     * 配套文字以 tag 带着它的 WelfareFlatDetailFilterBean
     */
    public void setSelectDetailFilterListener(View.OnClickListener listener) {
        // Holders take this listener when they are created, so set it before the list is first
        // shown.
        selectDetailFilterListener = listener;
    }

    public void setDetailFilterList(List<WelfareFlatDetailFilterBean> configList) {
        // Null becomes an empty list.
        mConfigList = configList == null ? new ArrayList<WelfareFlatDetailFilterBean>() : configList;
        notifyDataSetChanged();
    }

    @Override
    public PopRoomConfigViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_flat_detail_filter, parent, false);
        // Width wraps the text so each chip is only as wide as its label.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PopRoomConfigViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PopRoomConfigViewHolder holder, int position) {
        WelfareFlatDetailFilterBean bean = mConfigList.get(position);
        // Each bean is checked on its own, so any number of chips can be highlighted at once.
        if (bean.isSelect()) {
            holder.mTvFilterName.setTextColor(root.getResources().getColor(R.color.yellow_round_btn_press));
            ViewUtil.visiable(holder.mDividerSelect);
        } else {
            holder.mTvFilterName.setTextColor(root.getResources().getColor(R.color.theme_black));
            ViewUtil.gone(holder.mDividerSelect);
        }
        holder.mTvFilterName.setText(bean.getVal());
        holder.mTvFilterName.setTag(bean);
    }

    @Override
    public int getItemCount() {
        return mConfigList.size();
    }

    class PopRoomConfigViewHolder extends BaseRecycleViewHolder {
        TextView mTvFilterName;
        View mDividerSelect;

        PopRoomConfigViewHolder(View view) {
            super(view);
            mTvFilterName = (TextView) view.findViewById(R.id.tv_filter_name);
            mDividerSelect = view.findViewById(R.id.divider_select);
            // No redraw follows a click here; the listener side must notify the adapter for flag
            // changes to appear.
            mTvFilterName.setOnClickListener(selectDetailFilterListener);
        }
    }
}
