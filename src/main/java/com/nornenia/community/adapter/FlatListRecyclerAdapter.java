/*
 * Lists welfare flats with a trailing footer row and takes each row's layout straight from the
 * bean's dataType. setWelfareFlatListBeen swaps the data and redraws. onCreateViewHolder builds a
 * footer for type 1 and a flat row for anything else. onBindViewHolder fills flat rows and tags
 * each with its bean under R.id.tag_pic_detail. The click listener is attached when a flat-row
 * holder is built, so setOnClickListener has to be called before rows are first created.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.WelfareFlatListBean;
import com.nornenia.community.utils.GlideUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公寓列表的适配器; dataType 1 的项为底部"已显示全部"行
 */
public class FlatListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOT_VIEW = 1;
    private Activity rootActivity;
    /**
     * Never null, because the setter replaces null with an empty list.
     */
    private List<WelfareFlatListBean> mList = new ArrayList<>();
    private View.OnClickListener mListener;

    public FlatListRecyclerAdapter(Activity activity) {
        this.rootActivity = activity;
    }

    /**
     * 行的点击; 被点的行以 R.id.tag_pic_detail 带着它的 WelfareFlatListBean
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setWelfareFlatListBeen(List<WelfareFlatListBean> list) {
        mList = list == null ? new ArrayList<WelfareFlatListBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw dataType is used as the view type: 1 builds the footer, and every other value
        // builds a flat row.
        return mList.get(position).getDataType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, parent, false);
            // Replaces the layout parameters from inflation so the row spans the full width and
            // wraps its content height.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_welfare_flat_list, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FlatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WelfareFlatListBean bean = mList.get(position);
        if (holder instanceof FlatViewHolder) {
            FlatViewHolder flatHolder = (FlatViewHolder) holder;
            flatHolder.tvName.setText(bean.getHouseName());
            flatHolder.tvAddr.setText(bean.getHouseAddr());
            // Example: room type "A", household "B" and area 80 give "A | B | 80㎡".
            flatHolder.tvType.setText(bean.getRoomTypeName() + " | " + bean.getHouseHoldName() + " | " + bean.getArea() + "㎡");
            flatHolder.tvPrice.setText(String.format(rootActivity.getString(R.string.welfare_flat_price_month), bean.getPrice()));
            GlideUtil.loadPic(rootActivity, bean.getImage(), flatHolder.ivPic, R.drawable.pic_smallpicplaceholder);
            // Stored under a key rather than as the plain tag, so the listener must read it with
            // getTag(R.id.tag_pic_detail).
            flatHolder.itemView.setTag(R.id.tag_pic_detail, bean);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class FlatViewHolder extends BaseRecycleViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvAddr;
        TextView tvType;
        TextView tvPrice;

        FlatViewHolder(View view) {
            super(view);
            ivPic = (ImageView) view.findViewById(R.id.iv_flat);
            tvName = (TextView) view.findViewById(R.id.tv_flat_name);
            tvAddr = (TextView) view.findViewById(R.id.tv_flat_addr);
            tvType = (TextView) view.findViewById(R.id.tv_flat_type);
            tvPrice = (TextView) view.findViewById(R.id.tv_rental_price);
            // Captured once per holder. Reused holders keep this listener even if
            // setOnClickListener is called again.
            view.setOnClickListener(mListener);
        }
    }
}
