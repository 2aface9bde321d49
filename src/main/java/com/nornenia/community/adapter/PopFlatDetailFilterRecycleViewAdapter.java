/*
 * Feeds the detail-filter popup list, with each WelfareFlatDetailFilterBean becoming one row that
 * shows its getVal() text. Selected beans, meaning isSelect() is true, get the
 * yellow_round_btn_press text colour and a visible divider; the others get theme_black and a
 * hidden divider. The click listener is attached to each row's text when its holder is built, and
 * the bound bean is stored as that text's tag for the listener to read.
 * setSelectDetailFilterListener must therefore be called before rows are created. New selections
 * show only after setDetailFilterList or a notify call rebinds the rows.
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

import com.nornenia.community.data.WelfareFlatDetailFilterBean;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class PopFlatDetailFilterRecycleViewAdapter extends RecyclerView.Adapter<PopFlatDetailFilterRecycleViewAdapter.PopDetailFilterViewHolder> {

    /**
     * Used only to resolve the two text colours from resources.
     */
    private Activity root;

    private View.OnClickListener selectDetailFilterListener;

    /**
     * Never null after construction, because setDetailFilterList swaps in an empty list for null.
     */
    List<WelfareFlatDetailFilterBean> mFilterDetailBeanList;

    public PopFlatDetailFilterRecycleViewAdapter(Activity root) {
        this.root = root;
        setDetailFilterList(null);
    }

    public void setSelectDetailFilterListener(View.OnClickListener listener) {
        selectDetailFilterListener = listener;
    }

    @Override
    public PopDetailFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_flat_detail_filter, parent, false);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PopDetailFilterViewHolder holder = new PopDetailFilterViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(PopDetailFilterViewHolder holder, int position) {
        WelfareFlatDetailFilterBean detailBean = mFilterDetailBeanList.get(position);
        // Both branches set the colour and the divider explicitly because recycled rows keep the
        // previous bean's look.
        if (detailBean.isSelect()) {
            holder.mTvFilterName.setTextColor(root.getResources().getColor(R.color.yellow_round_btn_press));
            ViewUtil.visiable(holder.mDividerSelect);
        } else {
            holder.mTvFilterName.setTextColor(root.getResources().getColor(R.color.theme_black));
            ViewUtil.gone(holder.mDividerSelect);
        }
        holder.mTvFilterName.setText(detailBean.getVal());
        // Stores the bean on the tapped view so the shared listener knows which filter value was
        // chosen.
        holder.mTvFilterName.setTag(detailBean);
    }

    @Override
    public int getItemCount() {
        return mFilterDetailBeanList.size();
    }

    class PopDetailFilterViewHolder extends BaseRecycleViewHolder {

        @BindView(R.id.tv_filter_name)
        TextView mTvFilterName;
        @BindView(R.id.divider_select)
        View mDividerSelect;

        public PopDetailFilterViewHolder(View view) {
            super(view);
            // Fills the annotated fields before the next line uses mTvFilterName.
            ButterKnife.bind(this, view);
            // selectDetailFilterListener is read here, so a listener set later does not reach
            // holders that already exist.
            mTvFilterName.setOnClickListener(selectDetailFilterListener);
        }
    }

    public void setDetailFilterList(List<WelfareFlatDetailFilterBean> filterDetailBeen) {
        // The given list is stored without copying, so outside changes show only after a rebind.
        mFilterDetailBeanList = filterDetailBeen == null ? new ArrayList<WelfareFlatDetailFilterBean>() : filterDetailBeen;
        notifyDataSetChanged();
    }
}
