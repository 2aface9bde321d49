/*
 * Shows office seats and a footer row in one RecyclerView. Each item's dataType picks the view
 * type: 1 inflates the footer layout and any other value the seat layout. Only seat rows are
 * bound, getting the first image, name, area text, monthly price and their TableInfo as tag. The
 * footer is an item in the same list, so getItemCount counts it.
 */
package com.nornenia.community.ework.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.ework.Util;
import com.nornenia.community.ework.data.RetTableList;
import com.nornenia.community.utils.GlideUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工位列表: dataType 0 为工位, 1 为列表底部。点击工位时把 TableInfo 放在 view 的 tag 里交给监听
 */
public class OrderTableRecyclerViewAdapter extends RecyclerView.Adapter {

    private final Activity mActivity;
    private List<RetTableList.TableInfo> mList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public OrderTableRecyclerViewAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setList(List<RetTableList.TableInfo> list) {
        // Keeps the given list and turns null into an empty list; no refresh is triggered here, so
        // the caller chooses when to notify.
        mList = list == null ? new ArrayList<RetTableList.TableInfo>() : list;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Inflated without a parent, so the layout's own size parameters are not applied; the
            // next line gives it full width and wrapped height.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_order_table, parent, false);
        return new TableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fall through with nothing bound.
        if (holder instanceof TableViewHolder) {
            TableViewHolder viewHolder = (TableViewHolder) holder;
            RetTableList.TableInfo info = mList.get(position);
            List<String> images = Util.getImageList(info.getOfficeImages());
            GlideUtil.loadPic(mActivity, images.isEmpty() ? "" : images.get(0), viewHolder.iv_face, R.drawable.pic_smallpicplaceholder);
            viewHolder.tv_name.setText(info.getOfficeName());
            // Area and officeArea are joined with two spaces.
            viewHolder.tv_area.setText(info.getArea() + "  " + info.getOfficeArea());
            viewHolder.tv_price.setText(info.getFeeMonthUnit());
            viewHolder.itemView.setTag(info);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item with dataType 1 makes its position a footer row, and one with dataType 0 becomes
        // a TableViewHolder.
        return mList.get(position).getDataType();
    }

    class TableViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_face;
        TextView tv_name;
        TextView tv_area;
        TextView tv_price;

        TableViewHolder(View itemView) {
            super(itemView);
            iv_face = (ImageView) itemView.findViewById(R.id.iv_face);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_area = (TextView) itemView.findViewById(R.id.tv_area);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after the rows were created still
                    // applies; with none set, the click is ignored.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
