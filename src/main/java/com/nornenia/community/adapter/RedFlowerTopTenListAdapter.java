/*
 * Binds a ranked list of employee beans to RecyclerView rows, letting each bean choose its own row
 * kind. setList swaps in the caller's list and redraws every row. onCreateViewHolder picks the
 * layout from the view type, and onBindViewHolder fills only employee rows, leaving footer rows as
 * inflated. One click listener serves all employee rows and receives the tapped row view.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.RedFlowerTopTenListBean;
import com.nornenia.community.utils.GlideUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 红花榜列表: viewType 0 为员工行 (名次、头像、姓名、职务部门、小红花数, 行的 tag 为 bean), 1 为末尾提示行
 */
public class RedFlowerTopTenListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Never null: setList replaces a null argument with an empty list, so getItemCount returns 0
     * instead of throwing.
     */
    private List<RedFlowerTopTenListBean> mList = new ArrayList<>();
    /**
     * Read only when a FlowerViewHolder is constructed, so it must be set before rows are first
     * created; holders built earlier keep whatever listener existed then, or none.
     */
    private View.OnClickListener itemOnClickListener;

    public RedFlowerTopTenListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<RedFlowerTopTenListBean> list) {
        // The caller's list is kept by reference, so later edits to it only show after another
        // notify call.
        mList = list == null ? new ArrayList<RedFlowerTopTenListBean>() : list;
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(View.OnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Inflating without a parent drops the layout root's own params, so full width is
            // forced on the next line.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_red_flower_top_ten, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new FlowerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlowerViewHolder) {
            RedFlowerTopTenListBean bean = mList.get(position);
            FlowerViewHolder flowerHolder = (FlowerViewHolder) holder;
            flowerHolder.tvRank.setText(String.valueOf(bean.getRank()));
            GlideUtil.loadPic(mContext, bean.getHeadPhoto(), flowerHolder.ivHead, R.drawable.pic_headplaceholder);
            flowerHolder.tvName.setText(bean.getUserName());
            // Department and duty share one line with a space between, e.g. "Sales Manager".
            flowerHolder.tvDuty.setText(bean.getDepartment() + " " + bean.getDuty());
            flowerHolder.tvCount.setText(bean.getFlowerCount());
            flowerHolder.itemView.setTag(bean);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean decides the row kind; onCreateViewHolder checks only for 1, so 1 gives the
        // footer and any other value an employee row.
        return mList.get(position).getViewType();
    }

    private class FlowerViewHolder extends BaseRecycleViewHolder {
        TextView tvRank;
        ImageView ivHead;
        TextView tvName;
        TextView tvDuty;
        TextView tvCount;

        FlowerViewHolder(View itemView) {
            super(itemView);
            tvRank = (TextView) itemView.findViewById(R.id.tv_red_flower_rank);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_red_flower_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_red_flower_name);
            tvDuty = (TextView) itemView.findViewById(R.id.tv_red_flower_duty);
            tvCount = (TextView) itemView.findViewById(R.id.tv_red_flower_count);
            itemView.setOnClickListener(itemOnClickListener);
        }
    }
}
