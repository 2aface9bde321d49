/*
 * Shows audit records in a RecyclerView. Each list entry becomes a content row when its date type
 * is 0, or a footer row when it is 1. The host passes the records through setList and sets four
 * click listeners. A holder attaches those listeners only when it is created, so they must be set
 * before rows are built. Each bind stores the row's AuditInfo as the tag of its clickable views,
 * so one shared listener can tell which record was tapped. The audit status string decides the
 * status colour and which action buttons show.
 */
package com.nornenia.community.mifc2.tenement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.mifc2.tenement.data.AuditInfo;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.List;

public class AuditRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Null until setList is called; getItemCount then reports 0, so getItemViewType and
     * onBindViewHolder are not reached while it is null.
     */
    private List<AuditInfo> mList;
    private View.OnClickListener itemListener;
    private View.OnClickListener deleteListener;
    private View.OnClickListener rejectListener;
    private View.OnClickListener passListener;

    public AuditRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<AuditInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemListener = listener;
    }

    public void setDeleteListener(View.OnClickListener listener) {
        deleteListener = listener;
    }

    public void setRejectListener(View.OnClickListener listener) {
        rejectListener = listener;
    }

    public void setPassListener(View.OnClickListener listener) {
        passListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the entry's own date type from getItemViewType: 0 builds a content row,
        // 1 builds the footer, and any other value reaches the exception below.
        if (viewType == 0) {
            // Inflating with a null parent drops the layout params of the XML root, so the next
            // line sets full width and wrapped height explicitly.
            View resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_audit_list, null);
            resultView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AuditRecyclerAdapter.ContentViewHolder(resultView);
        } else if (1 == viewType) {
            View resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            resultView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(resultView);
        }

        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Footer holders are left as inflated; only content rows get data bound.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder proHolder = (ContentViewHolder) holder;

            AuditInfo auditInfo = mList.get(position);

            if (auditInfo != null) {

                proHolder.showView(auditInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is an ordinary list entry whose date type is 1, so the caller decides whether
        // and where a footer appears by what it puts in the list.
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecycleViewHolder {

        private TextView tv_name, tv_identity, tv_phone, tv_house, tv_status, tv_time;
        private View v_item;
        private Button btn_delete, btn_reject, btn_pass;

        public ContentViewHolder(View itemView) {
            super(itemView);

            v_item = itemView.findViewById(R.id.id_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_identity = (TextView) itemView.findViewById(R.id.tv_identity);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_house = (TextView) itemView.findViewById(R.id.tv_house);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
            btn_reject = (Button) itemView.findViewById(R.id.btn_reject);
            btn_pass = (Button) itemView.findViewById(R.id.btn_pass);

            // The listener fields are read once, here; calling a setter later does not change
            // holders that already exist.
            btn_delete.setOnClickListener(deleteListener);
            btn_reject.setOnClickListener(rejectListener);
            btn_pass.setOnClickListener(passListener);
            v_item.setOnClickListener(itemListener);
        }

        public void showView(AuditInfo auditInfo) {
            tv_name.setText(auditInfo.getCustName());
            tv_identity.setText(auditInfo.getIdentityTypeStr());
            tv_phone.setText(auditInfo.getCustPhone());
            tv_house.setText(auditInfo.getAddr());
            tv_time.setText(auditInfo.getReviewTime());
            tv_status.setText(auditInfo.getAuditStatusStr());

            // Status "1" is orange and "2" is green; every other value, including null, is red,
            // because equals is called on the literal.
            if ("1".equals(auditInfo.getAuditStatus())) {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.home_orange));
            } else if ("2".equals(auditInfo.getAuditStatus())) {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.home_green));
            } else {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.home_red));
            }

            // Status "1" shows reject and pass, status "2" shows only delete, and any other status
            // hides all three buttons.
            if ("1".equals(auditInfo.getAuditStatus())) {
                ViewUtil.gone(btn_delete);
                ViewUtil.visiable(btn_reject);
                ViewUtil.visiable(btn_pass);
            } else if ("2".equals(auditInfo.getAuditStatus())) {
                ViewUtil.visiable(btn_delete);
                ViewUtil.gone(btn_reject);
                ViewUtil.gone(btn_pass);
            } else {
                ViewUtil.gone(btn_delete);
                ViewUtil.gone(btn_reject);
                ViewUtil.gone(btn_pass);
            }

            // Tags are reset on every bind because rows are recycled; a listener reads the record
            // back with getTag on the clicked view.
            btn_delete.setTag(auditInfo);
            btn_reject.setTag(auditInfo);
            btn_pass.setTag(auditInfo);
            v_item.setTag(auditInfo);
        }
    }
}
