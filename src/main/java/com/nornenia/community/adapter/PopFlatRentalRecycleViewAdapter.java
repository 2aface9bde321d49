/*
 * Lists rent price ranges in the rent picker, reusing the area item layout. A price whose bean is
 * flagged selected shows the accent color and its divider, and each label carries its
 * WelfareFlatDetailFilterBean as tag for the click listener.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.WelfareFlatDetailFilterBean;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 租金弹出框的价格列表 (单选)
 */
public class PopFlatRentalRecycleViewAdapter extends RecyclerView.Adapter<PopFlatRentalRecycleViewAdapter.PopRentalViewHolder> {

    /**
     * Supplies the resources for the text colors.
     */
    private Activity root;
    private List<WelfareFlatDetailFilterBean> mPriceList = new ArrayList<>();
    private View.OnClickListener selectRentalListener;

    public PopFlatRentalRecycleViewAdapter(Activity root) {
        this.root = root;
    }

    /**
     * 价格文字以 tag 带着它的 WelfareFlatDetailFilterBean
     */
    public void setSelectRentalListener(View.OnClickListener listener) {
        // Holders copy this listener when they are created, so it must be set before rows are
        // first built; a later call reaches only rows inflated after it.
        selectRentalListener = listener;
    }

    public void setHouseRentPriceList(List<WelfareFlatDetailFilterBean> priceList) {
        // Null becomes an empty list, and the whole list is redrawn.
        mPriceList = priceList == null ? new ArrayList<WelfareFlatDetailFilterBean>() : priceList;
        notifyDataSetChanged();
    }

    @Override
    public PopRentalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_flat_area, parent, false);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PopRentalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PopRentalViewHolder holder, int position) {
        WelfareFlatDetailFilterBean bean = mPriceList.get(position);
        // Both branches set the color and the divider so a recycled row never keeps a stale
        // highlight.
        if (bean.isSelect()) {
            holder.mTvPrice.setTextColor(root.getResources().getColor(R.color.yellow_round_btn_press));
            ViewUtil.visiable(holder.mDividerSelect);
        } else {
            holder.mTvPrice.setTextColor(root.getResources().getColor(R.color.theme_black));
            ViewUtil.gone(holder.mDividerSelect);
        }
        holder.mTvPrice.setText(bean.getVal());
        holder.mTvPrice.setTag(bean);
    }

    @Override
    public int getItemCount() {
        return mPriceList.size();
    }

    class PopRentalViewHolder extends BaseRecycleViewHolder {
        TextView mTvPrice;
        View mDividerSelect;

        PopRentalViewHolder(View view) {
            super(view);
            mTvPrice = (TextView) view.findViewById(R.id.tv_area);
            mDividerSelect = view.findViewById(R.id.divider_select);
            // Captured once per holder; the adapter does not redraw after a click, so whatever
            // changes the selection must also refresh the list.
            mTvPrice.setOnClickListener(selectRentalListener);
        }
    }
}
