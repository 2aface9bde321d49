/*
 * Lists pass-authentication records plus a footer spacer, with each record's getDateType()
 * choosing the record layout (0) or the spacer (any other value). Binding shows the project name
 * and description only when they are non-empty and prints the validity end date. It then hides
 * both action buttons and the status icon, and reveals at most one of them according to leave and
 * audit status. Both buttons carry the bound record as their tag and share the listeners given
 * through the two setters. Those listeners are read when each holder is built, so they must be set
 * before rows are created.
 */
package com.nornenia.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.PassAuthenticationModle;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class PassAuthenticationRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Never null after construction, because setList swaps in an empty list when given null.
     */
    private List<PassAuthenticationModle> passAuthenticationModleList;
    private View.OnClickListener reIdentyListener;
    private View.OnClickListener renewalIdentyListener;

    public PassAuthenticationRecyclerViewAdapter() {
        setList(null);
    }

    public void setList(List<PassAuthenticationModle> list) {
        // The caller's list is kept, not copied; a null list shows zero rows.
        passAuthenticationModleList = list == null ? new ArrayList<PassAuthenticationModle>() : list;
        notifyDataSetChanged();
    }

    /**
     * 重新认证事件监听
     */
    public void setReIdentyListener(View.OnClickListener reIdentyListener) {
        this.reIdentyListener = reIdentyListener;
    }

    /**
     * 更新认证事件监听
     */
    public void setRenewalIdentyListener(View.OnClickListener renewalIdentyListener) {
        this.renewalIdentyListener = renewalIdentyListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflated against the parent without attaching, then the params are replaced with
            // full width and wrapped height.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_pass_auth, parent, false);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PassAuthenticationViewHolder holder = new PassAuthenticationViewHolder(v);
            return holder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_space, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FootViewHolder holder = new FootViewHolder(v);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PassAuthenticationViewHolder) {
            PassAuthenticationViewHolder vholder = (PassAuthenticationViewHolder) holder;
            // Each bind hides both buttons and the status icon before deciding what to show,
            // because holders are reused and a previous row's visible button would otherwise stay.
            // The buttons also get this record as their tag so the shared listeners know which
            // record was clicked.
            PassAuthenticationModle passAuthenticationModle = passAuthenticationModleList.get(position);
            // Empty or null text hides the view entirely instead of leaving a blank line.
            if (TextUtils.isEmpty(passAuthenticationModle.getProjectName())) {
                ViewUtil.gone(vholder.tvProject);
            } else {
                ViewUtil.visiable(vholder.tvProject);
                vholder.tvProject.setText(passAuthenticationModle.getProjectName());
            }

            if (TextUtils.isEmpty(passAuthenticationModle.getCname())) {
                ViewUtil.gone(vholder.tvDescrption);
            } else {
                ViewUtil.visiable(vholder.tvDescrption);
                vholder.tvDescrption.setText(passAuthenticationModle.getCname());
            }
            // Prefixes the raw lose-time string with the label meaning "valid until"; no date
            // formatting is applied.
            vholder.tvLostTime.setText("有效期至" + passAuthenticationModle.getLoseTime());
            //重新发送认证事件绑定数据
            vholder.btnReIdenty.setTag(passAuthenticationModle);
            //更新认证按钮绑定状态
            vholder.btnRenewalIdenty.setTag(passAuthenticationModle);
            //重新发送认证按钮
            ViewUtil.gone(vholder.btnReIdenty);
            //更新认证按钮
            ViewUtil.gone(vholder.btnRenewalIdenty);
            //状态图标
            ViewUtil.gone(vholder.ivStatus);

            //有效期
            if (passAuthenticationModle.getLleave() != PassAuthenticationModle.STATUS_LEAVE
                    && (passAuthenticationModle.getLleave() == PassAuthenticationModle.STATUS_NOT_LEAVE || passAuthenticationModle.getLleave() == PassAuthenticationModle.STATUS_LEAVE_UNKONW)) {
                //审核状态
                if (passAuthenticationModle.getaStatus() == PassAuthenticationModle.STATUS_AUDITING) {
                    // Reached only when the leave status is not-left or unknown and the audit is
                    // still in progress; the icon hidden above is shown again with the auditing
                    // image.
                    vholder.ivStatus.setImageResource(R.drawable.acc_audit);
                    ViewUtil.visiable(vholder.ivStatus);
                } else if (passAuthenticationModle.getaStatus() == PassAuthenticationModle.STATUS_AUDIT_PASS) {
                    // An approved record shows the renewal button only when Lstatus equals
                    // STATUS_RENEWAL; otherwise the row shows no button or icon.
                    if (passAuthenticationModle.getLstatus() == PassAuthenticationModle.STATUS_RENEWAL) {
                        ViewUtil.visiable(vholder.btnRenewalIdenty);
                    }
                } else if (passAuthenticationModle.getaStatus() == PassAuthenticationModle.STATUS_AUDIT_NOT_PASS) {
                    // A rejected record shows only the re-send button, and the status icon stays
                    // hidden.
                    ViewUtil.gone(vholder.ivStatus);
                    ViewUtil.visiable(vholder.btnReIdenty);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return passAuthenticationModleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's getDateType() decides whether this position is a record row (0) or the
        // footer spacer.
        return passAuthenticationModleList.get(position).getDateType();
    }


    /**
     * Holds no child views; the footer row only adds spacing at the end of the list.
     */
    class FootViewHolder extends BaseRecycleViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    class PassAuthenticationViewHolder extends BaseRecycleViewHolder {
        public TextView tvProject;
        public TextView tvDescrption;
        public TextView tvLostTime;
        public Button btnReIdenty;
        public Button btnRenewalIdenty;
        public ImageView ivStatus;

        public PassAuthenticationViewHolder(View view) {
            super(view);
            tvProject = (TextView) view.findViewById(R.id.tv_project_item_pass_auth_adapter);
            tvDescrption = (TextView) view.findViewById(R.id.tv_description_item_pass_auth_adapter);
            tvLostTime = (TextView) view.findViewById(R.id.tv_lost_time_item_pass_auth_adapter);
            btnReIdenty = (Button) view.findViewById(R.id.btn_reidenty_item_pass_auth_adapter);
            btnRenewalIdenty = (Button) view.findViewById(R.id.btn_renewalidenty_item_pass_auth_adapter);
            ivStatus = (ImageView) view.findViewById(R.id.iv_status_item_pass_auth_adapter);

            // The listeners are read at construction, so setters called after a holder exists do
            // not reach that holder.
            btnReIdenty.setOnClickListener(reIdentyListener);
            btnRenewalIdenty.setOnClickListener(renewalIdentyListener);
        }

    }

}
