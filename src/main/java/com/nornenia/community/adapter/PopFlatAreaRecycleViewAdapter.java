/*
 * Feeds the area-selection popup list, with each WelfareFlatFilterAreaBean becoming one row that
 * shows its region name. A row is highlighted with the yellow_round_btn_press colour and a visible
 * divider when isSelect() is true. The click listener is attached to each row's text when the
 * holder is built, and the bean is stored as that text's tag, so the listener reads the tapped
 * area from the view. setSelectAreaListener must therefore run before rows are created. Changing
 * the selection means updating the beans and then calling setAreaList or a notify method so rows
 * rebind.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.data.WelfareFlatFilterAreaBean;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域弹出的RecycleView的Adapter
 */

public class PopFlatAreaRecycleViewAdapter extends RecyclerView.Adapter<PopFlatAreaRecycleViewAdapter.PopAreaViewHolder> {

    /**
     * The Activity is used only to resolve text colours from its resources.
     */
    private Activity root;

    private List<WelfareFlatFilterAreaBean> mFilterAreaBeen;

    private View.OnClickListener selectAreaListener;

    public PopFlatAreaRecycleViewAdapter(Activity root) {
        this.root = root;
        setAreaList(null);
    }

    @Override
    public PopAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_flat_area, parent, false);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PopAreaViewHolder holder = new PopAreaViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(PopAreaViewHolder holder, int position) {
        WelfareFlatFilterAreaBean areaBean = mFilterAreaBeen.get(position);
        // Both branches set the colour and the divider because a recycled row keeps the state of
        // the area it showed before.
        if (areaBean.isSelect()) {
            holder.mTvArea.setTextColor(root.getResources().getColor(R.color.yellow_round_btn_press));
            ViewUtil.visiable(holder.mDividerSelect);
        } else {
            holder.mTvArea.setTextColor(root.getResources().getColor(R.color.theme_black));
            ViewUtil.gone(holder.mDividerSelect);
        }
        holder.mTvArea.setText(areaBean.getRegionSubsort());
        // The tag lets the shared click listener get the bean for the tapped area.
        holder.mTvArea.setTag(areaBean);
    }

    @Override
    public int getItemCount() {
        return mFilterAreaBeen.size();
    }


    class PopAreaViewHolder extends BaseRecycleViewHolder {

        @BindView(R.id.tv_area)
        TextView mTvArea;
        @BindView(R.id.divider_select)
        View mDividerSelect;

        public PopAreaViewHolder(View view) {
            super(view);
            // Fills mTvArea and mDividerSelect through the matching binding class; this must come
            // before the listener line, which reads mTvArea.
            ButterKnife.bind(this, view);
            mTvArea.setOnClickListener(selectAreaListener);
        }
    }

    public void setSelectAreaListener(View.OnClickListener listener) {
        selectAreaListener = listener;
    }

    public void setAreaList(List<WelfareFlatFilterAreaBean> areaList) {
        // A null list becomes an empty one so getItemCount never sees null; the given list is
        // stored without copying.
        mFilterAreaBeen = areaList == null ? new ArrayList<WelfareFlatFilterAreaBean>() : areaList;
        notifyDataSetChanged();
    }

}
