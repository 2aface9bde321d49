/*
 * Shows a complaint detail in a RecyclerView: one header card built from a
 * RetRepairList.IncidentInfo, followed by rows built from AppraisalInfo entries. Each entry's
 * getDateType picks the header (2) or a row (0). The header shows title, description, image and
 * praise, stamp and comment counters, and each counter view is tagged with the incident so its
 * click listener can read it. Listeners are copied onto views when holders are constructed, so
 * setters must run before holders exist. setRecyclerView lets the header's inner ScrollView scroll
 * by stopping the list from taking over the drag.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ComplainDetailRecyclerViewAdapter extends RecyclerView.Adapter {
    private final String TAG = "ComplainDetailRecyclerViewAdapter";
    private Activity rootActivity;
    private View.OnClickListener commentListener;
    private View.OnClickListener stampListener;
    private View.OnClickListener praiseListener;
    /**
     * Holds every position, header included. getItemCount is its size and each entry's getDateType
     * decides its view type.
     */
    private List<RetSubscribeDetails.AppraisalInfo> appraisalInfos;
    /**
     * Read directly when the header binds, so it must be set before a type-2 entry is bound.
     * setDetailIncidentInfo triggers no refresh, so it is called before setList or followed by a
     * manual notify.
     */
    private RetRepairList.IncidentInfo detailInfo;
    private View.OnClickListener praiseOtherListener;
    private View.OnClickListener lookPicListener;
    /**
     * Used only by the header's ScrollView touch handler. When it is null, the list may intercept
     * drags made inside the description.
     */
    private RecyclerView recyclerView;

    public ComplainDetailRecyclerViewAdapter(Activity activity) {
        this.rootActivity = activity;
        setList(null);
    }

    public void setList(List<RetSubscribeDetails.AppraisalInfo> appraisalInfos) {
        if (null == appraisalInfos) {
            appraisalInfos = new ArrayList<>();
        }
        this.appraisalInfos = appraisalInfos;
        notifyDataSetChanged();
    }

    public void setDetailIncidentInfo(RetRepairList.IncidentInfo info) {
        detailInfo = info;
    }

    public void setPraiseListener(View.OnClickListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setStampListener(View.OnClickListener stampListener) {
        this.stampListener = stampListener;
    }

    public void setPraiseOtherListener(View.OnClickListener praiseOtherListener) {
        this.praiseOtherListener = praiseOtherListener;
    }

    public void setCommentListener(View.OnClickListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setLookPicListener(View.OnClickListener lookPicListener) {
        this.lookPicListener = lookPicListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 2 and 0 are handled. Any other getDateType value throws when the view is
        // created.
        if (2 == viewType) {
            // A null parent drops the layout's root params, which is why they are set explicitly
            // afterwards.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_head_complain_detail, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ComplainDetailHeadViewHolder(view);
        } else if (0 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_complain_detail, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ComplainDetailViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ComplainDetailViewHolder) {
            // The position indexes the list directly, because the header entry shares it.
            RetSubscribeDetails.AppraisalInfo appraisalInfo = appraisalInfos.get(position);
            ComplainDetailViewHolder complainHodler = (ComplainDetailViewHolder) holder;
            GlideUtil.loadPic(rootActivity, appraisalInfo.getHeadImg(), complainHodler.civCustomerHead, R.drawable.pic_headplaceholder, true);
            complainHodler.tvComplain.setText(appraisalInfo.getAppraisalComment());
            LogUtils.i("ComplainDetailRecyclerViewAdapter", "appraisalInfo.getAppraisalComment():" + appraisalInfo.getAppraisalComment());
            complainHodler.tvTime.setText(appraisalInfo.getCreateTime());
            // The count is followed by a fixed suffix, the same format the other adapter uses for
            // rows.
            complainHodler.tvApprovalNum.setText(appraisalInfo.getAppraisalCount() + "票赞同");
            // Lets praiseOtherListener recover this row's entry from the clicked icon through
            // getTag.
            complainHodler.ivPraise.setTag(appraisalInfo);
        } else if (holder instanceof ComplainDetailHeadViewHolder) {
            ComplainDetailHeadViewHolder complainDetailHeadViewHolder = (ComplainDetailHeadViewHolder) holder;
            // A null detailInfo throws NullPointerException here as soon as the header binds.
            complainDetailHeadViewHolder.tvTitle.setText(detailInfo.getSubject());
            complainDetailHeadViewHolder.tvDescription.setText(detailInfo.getDescription());
            GlideUtil.loadPic(rootActivity, detailInfo.getImgId(), complainDetailHeadViewHolder.imgBackground, R.drawable.bg_release_repair4);
            // The state string is parsed as an int, and the stamp view is shown only above 3. For
            // example, "4" shows it while "3" or "0" hides it. A non-numeric state throws
            // NumberFormatException.
            if (Integer.parseInt(detailInfo.getIncidentState()) > 3) {
                ViewUtil.visiable(complainDetailHeadViewHolder.tvStamp);
            } else {
                ViewUtil.gone(complainDetailHeadViewHolder.tvStamp);
            }
            // Each counter view is tagged with the incident so its listener can identify the
            // incident from the view it receives.
            complainDetailHeadViewHolder.tvComment.setTag(detailInfo);
            complainDetailHeadViewHolder.tvComment.setText(detailInfo.getAppraisalNum());
            LogUtils.i("ComplainDetailRecyclerViewAdapter", "detailInfo.getAppraisalNum():" + detailInfo.getAppraisalNum());
            complainDetailHeadViewHolder.tvStamp.setTag(detailInfo);
            complainDetailHeadViewHolder.tvStamp.setText(detailInfo.getDownNum());
            complainDetailHeadViewHolder.tvPraise.setTag(detailInfo);
            complainDetailHeadViewHolder.tvPraise.setText(detailInfo.getUpNum());
            complainDetailHeadViewHolder.tvStamp.setTag(detailInfo);
            complainDetailHeadViewHolder.tvPraise.setTag(detailInfo);
        }
    }

    @Override
    public int getItemCount() {
        return appraisalInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return appraisalInfos.get(position).getDateType();
    }

    /**
     * Same row layout and binding as the other complain adapter, but it holds AppraisalInfo
     * entries.
     */
    class ComplainDetailViewHolder extends BaseRecycleViewHolder {
        public CircleImageView civCustomerHead;
        public ImageView ivPraise;
        public EmojiconTextView tvComplain;
        public TextView tvTime;
        public TextView tvApprovalNum;

        public ComplainDetailViewHolder(View itemView) {
            super(itemView);
            civCustomerHead = (CircleImageView) itemView.findViewById(R.id.civ_item_complain_detail_adapter);
            ivPraise = (ImageView) itemView.findViewById(R.id.iv_praise_item_complain_detail_adapter);
            tvComplain = (EmojiconTextView) itemView.findViewById(R.id.tv_complain_item_complain_detail_adapter);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_item_complain_detail_adapter);
            tvApprovalNum = (TextView) itemView.findViewById(R.id.tv_approval_number_item_complain_detail_adapter);
            // Captures the listener current at construction, so setPraiseOtherListener must come
            // first.
            ivPraise.setOnClickListener(praiseOtherListener);
        }
    }

    class ComplainDetailHeadViewHolder extends BaseRecycleViewHolder {
        public ImageView imgBackground;
        public TextView tvTitle;
        private ScrollView scrollView;
        public TextView tvDescription;
        public TextView tvStamp;
        public TextView tvComment;
        public TextView tvPraise;

        public ComplainDetailHeadViewHolder(View itemView) {
            super(itemView);
            imgBackground = (ImageView) itemView.findViewById(R.id.iv_bg_complain_detail_head);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_complain_detail_head);
            scrollView = (ScrollView) itemView.findViewById(R.id.scrollView_complain_detail_head);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description_complain_detail_head);
            tvStamp = (TextView) itemView.findViewById(R.id.tv_stamp_complain_detail_head);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment_complain_detail_head);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise_complain_detail_head);
            // All four listeners are copied here, so a later setter call does not reach an
            // already-created header.
            tvPraise.setOnClickListener(praiseListener);
            tvStamp.setOnClickListener(stampListener);
            tvComment.setOnClickListener(commentListener);
            imgBackground.setOnClickListener(lookPicListener);
            // Coordinates the inner ScrollView with the outer RecyclerView so the description can
            // be scrolled without the list stealing the gesture.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 手指离开后恢复
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (recyclerView != null) {
                            // Once the finger lifts, the RecyclerView may intercept again and
                            // scroll the list normally.
                            recyclerView.requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        // 按住Scrollview拖动的时候，获取焦点，事件不向下传递
                        if (recyclerView != null) {
                            // Every action other than ACTION_UP, ACTION_CANCEL included, takes
                            // this branch and blocks the parent from intercepting.
                            recyclerView.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the ScrollView still
                    // processes it and scrolls.
                    return false;
                }
            });
        }
    }
}
