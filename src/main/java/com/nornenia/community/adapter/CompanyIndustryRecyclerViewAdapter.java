/*
 * Shows company industry entries as icon-and-title cells, loading icons through GlideUtil with the
 * fragment. setList swaps in the data, using an empty list for null, and notifies. getItemViewType
 * returns 0 for every position. A tapped cell carries its bean as the root view's tag for
 * mListener. Each holder picks up that listener when it is created, so it must be set before rows
 * appear.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.CompanyIndustryBean;
import com.nornenia.community.utils.GlideUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyIndustryRecyclerViewAdapter extends RecyclerView.Adapter {

    private List<CompanyIndustryBean> mList;
    /**
     * Passed to GlideUtil.loadPic so image loads are tied to this fragment.
     */
    private Fragment fragment;

    public CompanyIndustryRecyclerViewAdapter(Fragment fragment) {
        this.fragment = fragment;
        // Starting with an empty list lets the adapter be attached before any data is loaded.
        this.setList(null);
    }

    public void setList(List<CompanyIndustryBean> list) {
        this.mList = null == list ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    private View.OnClickListener mListener;

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycle_item_company_industry, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            CompanyIndustryViewHolder viewHolder = new CompanyIndustryViewHolder(view);
            return viewHolder;
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            RecyclerViewFootViewHolder footHolder = new RecyclerViewFootViewHolder(view);
            return footHolder;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CompanyIndustryViewHolder) {
            CompanyIndustryViewHolder viewHolder = (CompanyIndustryViewHolder) holder;

            CompanyIndustryBean bean = mList.get(position);
            // A null bean leaves the cell with whatever a recycled holder last showed.
            if (bean != null) {
                GlideUtil.loadPic(fragment, bean.getIconUrl(), viewHolder.iv_icon, R.drawable.pic_smallpicplaceholder);
                viewHolder.tv_name.setText(bean.getVal());
                // The root view is the click target, so tagging it gives mListener the tapped
                // bean.
                viewHolder.rootView.setTag(bean);
            }
        } else if (holder instanceof RecyclerViewFootViewHolder) {
            RecyclerViewFootViewHolder footViewHolder = (RecyclerViewFootViewHolder) holder;
            View view = footViewHolder.root;
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Full span makes the footer occupy every column of the staggered grid instead of a
            // single one.
            layoutParams.setFullSpan(true);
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
        return 0;
    }

    private class CompanyIndustryViewHolder extends BaseRecycleViewHolder {

        public View rootView;
        public ImageView iv_icon;
        public TextView tv_name;

        public CompanyIndustryViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_title);
            // Read once here, so a listener set after holders exist is not applied to them.
            rootView.setOnClickListener(mListener);
        }
    }
}
