/*
 * RecyclerView adapter for company search results with two row kinds: a bean whose getDateType()
 * is 1 becomes a footer row, and any other bean a company row. Company rows show name, building,
 * address and phone. Each row carries its bean as tag and the phone view carries the number. The
 * holder's click handlers read the outer listeners only when a click happens, so those listeners
 * may be set before or after rows are created.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenia.community.data.CompanySearchBean;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业黄页搜索结果: 企业名称、楼宇、地址和电话; 行的 tag 为该企业, 电话的 tag 为号码.
 * dateType 为 1 的项是列表末尾的提示行.
 */
public class CompanyListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_COMPANY = 0;
    private static final int TYPE_FOOT = 1;

    private Fragment mFragment;
    private List<CompanySearchBean> mList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mTelClickListener;

    public CompanyListRecyclerViewAdapter(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void setList(List<CompanySearchBean> list) {
        this.mList = list == null ? new ArrayList<CompanySearchBean>() : list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setTelClickListener(View.OnClickListener listener) {
        this.mTelClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Row type is chosen per item, so a footer appears only if the list holds a bean with
        // dateType 1; the adapter appends none.
        return mList.get(position).getDateType() == 1 ? TYPE_FOOT : TYPE_COMPANY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            // Footer rows use a shared holder and are not bound below.
            return new RecyclerViewFootViewHolder(inflater.inflate(R.layout.layout_foot_recyclerview, parent, false));
        }
        return new CompanyViewHolder(inflater.inflate(R.layout.layout_list_item_company_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only company rows take data; footer holders stay as inflated.
        if (holder instanceof CompanyViewHolder) {
            CompanySearchBean bean = mList.get(position);
            CompanyViewHolder companyHolder = (CompanyViewHolder) holder;
            companyHolder.tvName.setText(bean.getEnterpriseName());
            companyHolder.tvBuilding.setText(bean.getBuildName());
            companyHolder.tvAddr.setText(bean.getAddr());
            companyHolder.tvTel.setText(bean.getTel());
            // The phone listener can read the number from the clicked view's tag without knowing
            // the position.
            companyHolder.tvTel.setTag(bean.getTel());
            // The row listener reads the company bean from this tag.
            companyHolder.itemView.setTag(bean);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CompanyViewHolder extends BaseRecycleViewHolder {
        TextView tvName;
        TextView tvBuilding;
        TextView tvAddr;
        TextView tvTel;

        CompanyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_company_name);
            tvBuilding = (TextView) view.findViewById(R.id.tv_company_building);
            tvAddr = (TextView) view.findViewById(R.id.tv_company_addr);
            tvTel = (TextView) view.findViewById(R.id.tv_company_tel);
            // Attached once per holder; it reads mOnClickListener at click time, so changing the
            // listener later affects rows that already exist.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            });
            // Same pattern for the phone view, which has its own listener separate from the row
            // click.
            tvTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTelClickListener != null) {
                        mTelClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
