/*
 * Shows the user's collected rooms and turns each item's data type into a view type. Type 0
 * inflates a room card, 1 inflates a footer row, and any other value throws. setList only swaps
 * the reference without notifying, so the caller must trigger the refresh. Cards show picture,
 * price, name and room type. The reserve button carries the item as its tag for mListener, which
 * each holder reads once when it is created.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.RetFlatCollectionList;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.util.List;

/**
 * 我的收藏适配器
 *
 */

public class CollectionRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Null until setList is called, in which case getItemCount reports 0.
     */
    private List<RetFlatCollectionList.FlatCollectionInfo> mList;
    /**
     * View type of the footer row, chosen when an item's data type is 1.
     */
    private static final int FOOT_VIEW = 1;
    private Activity rootActivity;
    private View.OnClickListener mListener;

    public CollectionRecyclerViewAdapter(Activity activity) {
        this.rootActivity = activity;
    }

    public void setList(List<RetFlatCollectionList.FlatCollectionInfo> list) {
        // No notify call here, so new data shows only after the caller notifies the adapter.
        this.mList = list;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycle_item_collection, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            ListViewHolder viewHolder = new ListViewHolder(view);
            return viewHolder;
        } else if (FOOT_VIEW == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            RecyclerViewFootViewHolder footHolder = new RecyclerViewFootViewHolder(view);
            return footHolder;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    /**
     * Only data type 0 is bound into a card. Footer items and null items are left as inflated. The
     * cast is sound because getItemViewType maps type 0 to a ListViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RetFlatCollectionList.FlatCollectionInfo flatCollectionInfo = mList.get(position);
        if (flatCollectionInfo != null) {

            if (flatCollectionInfo.getDataType() == 0) {
                //列表
                ListViewHolder viewHolder = (ListViewHolder) holder;
                // The button carries its item so mListener can tell which room's reserve button
                // was pressed.
                viewHolder.btn_reserve.setTag(flatCollectionInfo);
                // The placeholder shows while the image loads through GlideUtil with the activity.
                GlideUtil.loadPic(rootActivity, flatCollectionInfo.getImgPath(), viewHolder.iv_pic, R.drawable.pic_smallpicplaceholder);
                viewHolder.tv_price.setText(flatCollectionInfo.getRoomPrice());
                viewHolder.tv_name.setText(flatCollectionInfo.getRoomName());
                viewHolder.tv_type.setText(Utils.getRoomType(flatCollectionInfo.getRoomType()));
            }

        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the data type unchanged, so it must be 0 or 1 for onCreateViewHolder.
        return mList.get(position).getDataType();
    }

    private class ListViewHolder extends BaseRecycleViewHolder {

        public ImageView iv_pic;
        public TextView tv_price;
        public TextView tv_name;
        public TextView tv_type;
        public Button btn_reserve;
        public View rootView;

        public ListViewHolder(View view) {
            super(view);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_price = (TextView) view.findViewById(R.id.tv_flat_price);
            tv_name = (TextView) view.findViewById(R.id.tv_flat_name);
            tv_type = (TextView) view.findViewById(R.id.tv_flat_type);
            btn_reserve = (Button) view.findViewById(R.id.btn_reserve);
            rootView = view;
            // Bound once per holder, so setOnClickListener must come before the first cards are
            // created.
            btn_reserve.setOnClickListener(mListener);
        }

    }

}
