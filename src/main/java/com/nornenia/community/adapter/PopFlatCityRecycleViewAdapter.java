/*
 * Lists the cities in the location picker's left column, and highlights each city whose bean is
 * flagged selected with an accent color and a visible divider. Each city label carries its
 * WelfareFlatFilterCityBean as tag. A click first runs the outside listener and then redraws the
 * whole list, so selection flags changed by that listener show at once.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.WelfareFlatFilterCityBean;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置弹出框左侧的城市列表
 */
public class PopFlatCityRecycleViewAdapter extends RecyclerView.Adapter<PopFlatCityRecycleViewAdapter.PopCityViewHolder> {

    /**
     * Supplies the resources for the text colors.
     */
    private Activity root;
    private List<WelfareFlatFilterCityBean> mCityList = new ArrayList<>();
    private View.OnClickListener selectCityListener;

    public PopFlatCityRecycleViewAdapter(Activity root) {
        this.root = root;
    }

    /**
     * 城市文字以 tag 带着它的 WelfareFlatFilterCityBean
     */
    public void setSelectCityListener(View.OnClickListener listener) {
        selectCityListener = listener;
    }

    public void setCityList(List<WelfareFlatFilterCityBean> cityList) {
        // Null becomes an empty list, so getItemCount and binding need no null checks.
        mCityList = cityList == null ? new ArrayList<WelfareFlatFilterCityBean>() : cityList;
        notifyDataSetChanged();
    }

    @Override
    public PopCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_flat_area, parent, false);
        // Replaces the inflated params so the row fills the width and wraps its height.
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PopCityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PopCityViewHolder holder, int position) {
        WelfareFlatFilterCityBean cityBean = mCityList.get(position);
        if (cityBean.isSelect()) {
            holder.mTvCity.setTextColor(root.getResources().getColor(R.color.yellow_round_btn_press));
            ViewUtil.visiable(holder.mDividerSelect);
        } else {
            holder.mTvCity.setTextColor(root.getResources().getColor(R.color.theme_black));
            ViewUtil.gone(holder.mDividerSelect);
        }
        holder.mTvCity.setText(cityBean.getRegionSort());
        // Rebound for each position so a recycled label reports the right city.
        holder.mTvCity.setTag(cityBean);
    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }

    class PopCityViewHolder extends BaseRecycleViewHolder {
        TextView mTvCity;
        View mDividerSelect;

        PopCityViewHolder(View view) {
            super(view);
            mTvCity = (TextView) view.findViewById(R.id.tv_area);
            mDividerSelect = view.findViewById(R.id.divider_select);
            // 选中城市时刷新整个列表的选中状态
            mTvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so the listener may be set before or after
                    // rows exist.
                    if (selectCityListener != null) {
                        selectCityListener.onClick(v);
                    }
                    // Runs after the listener so the new selection is drawn; it rebinds every row.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
