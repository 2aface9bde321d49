/*
 * Feeds a RecyclerView on a complaint detail screen from one list of CmplainAppraisalInfo. Each
 * entry's getDataType() picks its row: 2 is a head row showing the comment count, 0 is a comment
 * row with avatar, name and text, and 1 is a footer. Callers swap the data through setList, which
 * triggers a full rebind. The count text from setCommentCount is read only when the head row is
 * bound.
 */
package com.nornenia.community.mifc.complain;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.mifc.data.CmplainAppraisalInfo;
import com.nornenia.community.utils.GlideUtil;
import com.mifc.o.R;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ComplainDetailRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Never null after construction, because setList replaces null with an empty list. The
     * caller's list is kept by reference, not copied.
     */
    private List<CmplainAppraisalInfo> appraisalInfos;
    private final String TAG = "ComplainDetailRecyclerViewAdapter";

    private Activity rootActivity;

    private String mCommentCount;
    private View.OnClickListener praiseListener;
    private View.OnClickListener stampListener;
    private View.OnClickListener praiseOtherListener;
    private View.OnClickListener commentListener;
    private View.OnClickListener lookPicListener;
    private RecyclerView recyclerView;

    private RetRepairList.IncidentInfo detailInfo;

    /**
     * setList(null) here makes the adapter start with an empty list, so getItemCount() returns 0
     * until data arrives.
     */
    public ComplainDetailRecyclerAdapter(Activity activity) {
        rootActivity = activity;
        setList(null);
    }

    /**
     * notifyDataSetChanged() rebinds every visible row, including the head row with the current
     * comment count.
     */
    public void setList(List<CmplainAppraisalInfo> list) {
        appraisalInfos = null == list ? new ArrayList<CmplainAppraisalInfo>() : list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify. The head row shows the new count only when it is next bound, for example
     * after a later setList call.
     */
    public void setCommentCount(String commentCount) {
        mCommentCount = commentCount;
    }

    public void setPraiseListener(View.OnClickListener listener) {
        praiseListener = listener;
    }

    public void setStampListener(View.OnClickListener listener) {
        stampListener = listener;
    }

    public void setPraiseOtherListener(View.OnClickListener listener) {
        praiseOtherListener = listener;
    }

    public void setCommentListener(View.OnClickListener listener) {
        commentListener = listener;
    }

    public void setLookPicListener(View.OnClickListener listener) {
        lookPicListener = listener;
    }

    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType values come from getItemViewType, that is, each entry's getDataType(). Only
        // 0, 1 and 2 are accepted.
        if (2 == viewType) {
            View headView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_complain_detail_head, null);
            // The params are set here because inflating with a null parent
            // leaves the row without layout params.
            headView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ComplainDetailHeadViewHolder(headView);
        } else if (0 == viewType) {
            View contentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_complain_comment, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ComplainDetailViewHolder(contentView);
        } else if (1 == viewType) {
            View footView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_foot_recyclerview, null);
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(footView);
        } else {
            // Any other data type aborts row creation.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders match neither branch and keep their layout exactly as inflated.
        if (holder instanceof ComplainDetailViewHolder) {
            // position indexes the same list that holds the head and footer entries. With
            // [head(2), comment(0), comment(0), foot(1)], comments sit at positions 1 and 2.
            CmplainAppraisalInfo appraisalInfo = appraisalInfos.get(position);
            ComplainDetailViewHolder viewHolder = (ComplainDetailViewHolder) holder;
            GlideUtil.loadPic(rootActivity, appraisalInfo.getHeadImg(), viewHolder.civCustomerHead, R.drawable.pic_headplaceholder, true);
            viewHolder.tvCustomerName.setText(appraisalInfo.getIndividualName());
            viewHolder.tvComplain.setText(appraisalInfo.getAppraisalComment());
        } else if (holder instanceof ComplainDetailHeadViewHolder) {
            ComplainDetailHeadViewHolder headViewHolder = (ComplainDetailHeadViewHolder) holder;
            // For a count of "12" this shows 评论（12）. A count never set is concatenated as "null".
            headViewHolder.tvCommentCount.setText("评论（" + mCommentCount + "）");
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any head and footer entries, since they live in the same list.
        return appraisalInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries must report 0, 1 or 2, or onCreateViewHolder throws.
        return appraisalInfos.get(position).getDataType();
    }

    /**
     * Holds one comment row's views, looked up once when the holder is created and reused on every
     * rebind.
     */
    class ComplainDetailViewHolder extends BaseRecycleViewHolder {

        public CircleImageView civCustomerHead;
        public EmojiconTextView tvComplain;
        public TextView tvCustomerName;

        public ComplainDetailViewHolder(View itemView) {
            super(itemView);
            civCustomerHead = (CircleImageView) itemView.findViewById(R.id.civ_item_complain_detail_adapter);
            tvComplain = (EmojiconTextView) itemView.findViewById(R.id.tv_complain_item_complain_detail_adapter);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tv_comment_name);
        }
    }

    /**
     * Holds the head row's single count label.
     */
    class ComplainDetailHeadViewHolder extends BaseRecycleViewHolder {

        public TextView tvCommentCount;

        public ComplainDetailHeadViewHolder(View itemView) {
            super(itemView);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
        }
    }
}
