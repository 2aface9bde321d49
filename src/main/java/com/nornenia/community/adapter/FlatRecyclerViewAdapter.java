/*
 * Lists flats on the welfare page with a trailing footer row. setList swaps the data and redraws.
 * getItemViewType maps dataType 1 to the footer and everything else to a flat row, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills only flat rows, tags
 * each with its FlatInfo and reattaches the current click listener on every bind.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;
import com.nornenia.community.data.RetFlatList;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利页的公寓列表: dataType 1 为末尾的"没有更多"提示, 0 为一套公寓
 */
public class FlatRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FLAT = 0;
    private static final int TYPE_FOOT = 1;

    private Fragment mFragment;
    /**
     * Never null, because setList replaces null with an empty list.
     */
    private List<RetFlatList.FlatInfo> mList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public FlatRecyclerViewAdapter(Fragment fragment) {
        mFragment = fragment;
    }

    public void setList(List<RetFlatList.FlatInfo> list) {
        mList = list == null ? new ArrayList<RetFlatList.FlatInfo>() : list;
        notifyDataSetChanged();
    }

    public List<RetFlatList.FlatInfo> getList() {
        // Returns the same list the adapter draws from, so changes made through it show only after
        // a notify call.
        return mList;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any dataType other than 1, including unknown values, falls back to a flat row, so every
        // position maps to one of the two holders built below.
        return mList.get(position).getDataType() == TYPE_FOOT ? TYPE_FOOT : TYPE_FLAT;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            return new RecyclerViewFootViewHolder(inflater.inflate(R.layout.layout_foot_recyclerview, parent, false));
        }
        return new FlatViewHolder(inflater.inflate(R.layout.layout_recycler_item_welfare_flat, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlatViewHolder) {
            RetFlatList.FlatInfo info = mList.get(position);
            FlatViewHolder flatHolder = (FlatViewHolder) holder;
            flatHolder.tvName.setText(info.getHouseName());
            flatHolder.tvAddr.setText(info.getHouseAddr());
            // Household name and area are joined by two spaces; for example, "B" and 80 give "B
            // 80".
            flatHolder.tvHouse.setText(info.getHouseHoldName() + "  " + info.getArea());
            flatHolder.tvPrice.setText(mFragment.getString(R.string.home2_price, info.getPrice()));
            // Loading through the fragment ties the image request to the fragment's lifecycle. ALL
            // keeps both the source and the resized image in the disk cache.
            Glide.with(mFragment)
                    .load(info.getImage())
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(flatHolder.ivImg);
            flatHolder.itemView.setTag(info);
            // Set on each bind, so a listener passed to setOnClickListener later applies once rows
            // are rebound.
            flatHolder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    private class FlatViewHolder extends BaseRecycleViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvAddr;
        TextView tvHouse;
        TextView tvPrice;

        FlatViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img_welfare_flat);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_welfare_flat);
            tvAddr = (TextView) itemView.findViewById(R.id.tv_addr_welfare_flat);
            tvHouse = (TextView) itemView.findViewById(R.id.tv_house_welfare_flat);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price_welfare_flat);
        }
    }
}
