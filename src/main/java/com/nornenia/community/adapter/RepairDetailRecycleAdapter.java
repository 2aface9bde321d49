/*
 * Feeds a RecyclerView for a repair-order detail page whose list mixes one header row with
 * timeline step rows, each row's view type being read from its own list element (2 for the header,
 * 0 for a step). The header is bound from a separate detail model set through
 * setSubscribeDetailsInfo, while step rows are bound from the AppraisalInfo element at their
 * position. Click listeners are handed to view holders when those holders are built, so the
 * listener setters have to be called before the RecyclerView creates its first holders. Image taps
 * in step rows call the look-pic listener with the joined image string and the tapped slot index.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nornenia.community.data.RepairSubscribeDetailModle;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检修详情的适配器
 */
public class RepairDetailRecycleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null after construction; holds every row, header included, since getItemCount and
     * getItemViewType both read it directly.
     */
    private List<RetSubscribeDetails.AppraisalInfo> appraisalInfoList;    //接收数据的集合
    private RepairSubscribeDetailModle repairSubscribeDetailModle;    //头部显示的详情数据
    private View.OnClickListener payListener;
    private View.OnClickListener lookDetailPicListener;
    private View.OnClickListener commentOrConfirmListener;
    /**
     * Called from the step rows' image click handlers with the full image string and the slot
     * index 0, 1 or 2.
     */
    private LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener;
    public RepairDetailRecycleAdapter(Context context) {
        this.mContext=context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Passing null installs an empty list so getItemCount can return 0 before any data arrives
        // instead of dereferencing null.
        setAppraisalInfoList(null);
    }

    /**
     * 数据列表更新
     */
    public void setAppraisalInfoList(List<RetSubscribeDetails.AppraisalInfo> appraisalInfoList) {
        // A null argument is replaced by an empty list, so clearing the adapter is done by passing
        // null; the caller's list is kept by reference, not copied.
        this.appraisalInfoList = appraisalInfoList != null ? appraisalInfoList : new ArrayList<RetSubscribeDetails.AppraisalInfo>(0);
        notifyDataSetChanged();
    }

    public void setLookCommentPicListener(LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener) {
        this.lookCommentPicListener = lookCommentPicListener;
    }

    public void setSubscribeDetailsInfo(RepairSubscribeDetailModle repairSubscribeDetailModle) {
        // Only position 0 is refreshed, which relies on the header element being first in
        // appraisalInfoList; if the list is empty the header is never shown.
        this.repairSubscribeDetailModle = repairSubscribeDetailModle;
        notifyItemChanged(0);
    }

    /**
     * Read only in the header holder's constructor, so a holder created before this call keeps the
     * old listener.
     */
    public void setPayListener(View.OnClickListener payListener) {
        this.payListener = payListener;
    }

    public void setLookDetailPicListener(View.OnClickListener lookDetailPicListener) {
        this.lookDetailPicListener = lookDetailPicListener;
    }

    /**
     * The same listener serves the submit view whether it reads as the comment prompt or the
     * confirm label; the header binding picks the label from the order status.
     */
    public void setCommentOrConfirmListener(View.OnClickListener commentOrConfirmListener) {
        this.commentOrConfirmListener = commentOrConfirmListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getDateType of the element at that position, so any value other
        // than 2 or 0 reaches the exception below.
        if (viewType == 2) {//头部的item
            // Inflated with a null root, which drops the layout's own root layout params, so
            // MATCH_PARENT width and WRAP_CONTENT height are set explicitly to make the row fill
            // the list width.
            View itemViewHead = mLayoutInflater.inflate(R.layout.layout_head_repair_detail, null);
            itemViewHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RepairDetailHeadViewHolder(itemViewHead);
        }

        if (viewType == 0) {//常规的item
            View itemView = mLayoutInflater.inflate(R.layout.layout_list_item_subscribe_step, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RepairDetailItemViewHolder(itemView);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RepairDetailHeadViewHolder) {//头部
            RepairDetailHeadViewHolder headViewHolder = (RepairDetailHeadViewHolder) holder;

            // With no detail model yet, the header views keep whatever the layout or an earlier
            // bind left in them.
            if (repairSubscribeDetailModle != null) {
                headViewHolder.tvIncidentId.setText("事件号:" + repairSubscribeDetailModle.getIncidentCode());
                headViewHolder.tvShortDescription.setText(repairSubscribeDetailModle.getSubject());
                headViewHolder.tvLocation.setText(repairSubscribeDetailModle.getAddr());
                headViewHolder.tvDetailDescription.setText(repairSubscribeDetailModle.getDescription());
                // Joins the formatted expected service time and the weekday with one space.
                headViewHolder.tvExpectDate.setText(Utils.formatTime(repairSubscribeDetailModle.getExpectedServiceTime()) + " " + repairSubscribeDetailModle.getWeekDay());
                // Each branch sets visibility in both directions because a recycled holder may
                // still show state from a previous bind.
                if (TextUtils.isEmpty(repairSubscribeDetailModle.getCusName())) {
                    ViewUtil.gone(headViewHolder.customerContainer);
                } else {
                    ViewUtil.visiable(headViewHolder.customerContainer);
                    headViewHolder.tvCustomerName.setText("联系人:" + repairSubscribeDetailModle.getCusName());
                    if (TextUtils.isEmpty(repairSubscribeDetailModle.getContactVal())) {
                        ViewUtil.gone(headViewHolder.tvCustomerPhone);
                    } else {
                        headViewHolder.tvCustomerPhone.setText(repairSubscribeDetailModle.getContactVal());
                        ViewUtil.visiable(headViewHolder.tvCustomerPhone);
                    }
                }
                if (repairSubscribeDetailModle != null) {
                    GlideUtil.loadPic(mContext, repairSubscribeDetailModle.getImgId(), headViewHolder.ivRepairDetail, R.drawable.bg_release_repair4);
                }
                // Pay and comment/confirm actions are offered only when the self-order flag equals
                // "1"; every other case hides both.
                if (repairSubscribeDetailModle.getIsSelfOrder().equals("1")) {
                    // Status 2 shows only the pay button, 3 shows the comment box with the review
                    // prompt, 6 shows it with the confirm label, and any other status hides both.
                    if (repairSubscribeDetailModle.getStatus() == 2) {//等待支付
                        ViewUtil.visiable(headViewHolder.btnPay);
                        ViewUtil.gone(headViewHolder.commentContainer);
                    } else if (repairSubscribeDetailModle.getStatus() == 3) {//完成维修
                        ViewUtil.visiable(headViewHolder.commentContainer);
                        headViewHolder.tvSubmitComment.setText("亲,给个评价吧");
                        ViewUtil.gone(headViewHolder.btnPay);
                    } else if (repairSubscribeDetailModle.getStatus() == 6) {//确认结单
                        ViewUtil.visiable(headViewHolder.commentContainer);
                        ViewUtil.gone(headViewHolder.btnPay);
                        headViewHolder.tvSubmitComment.setText("确  认");
                    } else {
                        ViewUtil.gone(headViewHolder.commentContainer);
                        ViewUtil.gone(headViewHolder.btnPay);
                    }
                } else {
                    ViewUtil.gone(headViewHolder.commentContainer);
                    ViewUtil.gone(headViewHolder.btnPay);
                }
            }

        } else if (holder instanceof RepairDetailItemViewHolder) {
            RepairDetailItemViewHolder itemViewHolder = (RepairDetailItemViewHolder) holder;
            // A count of 2 means the header plus exactly one step, so that step has no neighbour
            // to connect to and both timeline connectors are hidden.
            if (getItemCount() == 2) {//只有一个item的时候
                itemViewHolder.tv_line_up.setVisibility(View.INVISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.visiable(itemViewHolder.dividerBottom);
            } else if (position == 1) {
                itemViewHolder.tv_line_up.setVisibility(View.INVISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.VISIBLE);
                if (getItemCount() == 2) {
                    ViewUtil.visiable(itemViewHolder.dividerBottom);
                } else {
                    ViewUtil.gone(itemViewHolder.dividerBottom);
                }
            } else if (position == getItemCount() - 1) {
                itemViewHolder.tv_line_up.setVisibility(View.VISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.visiable(itemViewHolder.dividerBottom);
            } else {
                itemViewHolder.tv_line_up.setVisibility(View.VISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.VISIBLE);
                ViewUtil.gone(itemViewHolder.dividerBottom);

            }
            // The same list that supplies the header's view type supplies step data, so position
            // maps straight to the element with no header offset.
            final RetSubscribeDetails.AppraisalInfo info = appraisalInfoList.get(position);
            if (info != null) {
                itemViewHolder.tv_step.setText(info.getWoStep());
                itemViewHolder.tv_name.setText(info.getStepName());
                itemViewHolder.tv_time.setText(info.getCreateTime());
                // Empty contact name or phone hides the matching row; the comparison is against
                // the empty string only.
                if (!info.getIndividualName().equals("")) {
                    itemViewHolder.lly_contact.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_contact.setText(info.getIndividualName());
                } else {
                    itemViewHolder.lly_contact.setVisibility(View.GONE);
                }
                if (!info.getContactVal().equals("")) {
                    itemViewHolder.lly_phone.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_phone.setText(info.getContactVal());
                    final String phoneNo = info.getContactVal();
                    itemViewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.callUp(mContext, info);
                        }
                    });
                } else {
                    itemViewHolder.lly_phone.setVisibility(View.GONE);
                }


                if (TextUtils.isEmpty(info.getAppraisalComment())) {
                    ViewUtil.gone(itemViewHolder.tvComment);
                } else {
                    ViewUtil.visiable(itemViewHolder.tvComment);
                    itemViewHolder.tvComment.setText(info.getAppraisalComment());
                }

                // The rating text is parsed with Float.parseFloat, so "4.5" shows four and a half
                // stars and a non-numeric value throws NumberFormatException during binding.
                if (TextUtils.isEmpty(info.getAppraisalVal())) {
                    ViewUtil.gone(itemViewHolder.mRatingBar);
                } else {
                    ViewUtil.visiable(itemViewHolder.mRatingBar);
                    itemViewHolder.mRatingBar.setRating(Float.parseFloat(info.getAppraisalVal()));
                }
                if (TextUtils.isEmpty(info.getAppraisalImg())) {
                    ViewUtil.gone(itemViewHolder.container_appraisalImg);
                } else {
                    ViewUtil.visiable(itemViewHolder.container_appraisalImg);
                    // Up to three image slots are filled from the split result; for example 4 URLs
                    // show the first three, 2 URLs hide the third slot, and 1 URL shows only the
                    // first.
                    String[] imageUrls = UploadAdapter.splitImage(info.getAppraisalImg());
                    int length = imageUrls.length;
                    if (length >= 3) {
                        ViewUtil.visiable(itemViewHolder.appraisalImg1);
                        ViewUtil.visiable(itemViewHolder.appraisalImg2);
                        ViewUtil.visiable(itemViewHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, imageUrls[0], itemViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, imageUrls[1], itemViewHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, imageUrls[2], itemViewHolder.appraisalImg3, R.drawable.pic_smallpicplaceholder);
                    } else if (length == 2) {
                        ViewUtil.visiable(itemViewHolder.appraisalImg1);
                        ViewUtil.visiable(itemViewHolder.appraisalImg2);
                        ViewUtil.gone(itemViewHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, imageUrls[0], itemViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, imageUrls[1], itemViewHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                    } else {
                        ViewUtil.visiable(itemViewHolder.appraisalImg1);
                        ViewUtil.gone(itemViewHolder.appraisalImg2);
                        ViewUtil.gone(itemViewHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, imageUrls[0], itemViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                    }
                    // All three slots carry the whole joined image string rather than their own
                    // URL, so the viewer receives every image plus the index of the tapped one.
                    itemViewHolder.appraisalImg1.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    itemViewHolder.appraisalImg2.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    itemViewHolder.appraisalImg3.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every element, header included, so a list holding only the header reports 1 row.
        return appraisalInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if the element at this position is null, since the type is read from the element
        // itself.
        return appraisalInfoList.get(position).getDateType();
    }

    /**
     * 头部item
     */
    class RepairDetailHeadViewHolder extends BaseRecycleViewHolder {
        public TextView tvIncidentId;
        public ImageView ivRepairDetail;
        public TextView tvShortDescription;
        public TextView tvLocation;
        public TextView tvDetailDescription;
        public TextView tvExpectDate;
        public View customerContainer;
        public TextView tvCustomerName;
        public TextView tvCustomerPhone;
        public View commentContainer;
        public TextView tvSubmitComment;
        public Button btnPay;


        /**
         * Listeners are read from the adapter fields here, once per holder, which fixes the click
         * targets for that holder's whole life.
         */
        public RepairDetailHeadViewHolder(View itemView) {
            super(itemView);
            tvIncidentId = (TextView) itemView.findViewById(R.id.tv_incident_id_acticity_repair_detail);
            ivRepairDetail = (ImageView) itemView.findViewById(R.id.iv_activity_repair_detail);
            tvShortDescription = (TextView) itemView.findViewById(R.id.tv_short_description_acticity_repair_detail);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location_acticity_repair_detail);
            tvDetailDescription = (TextView) itemView.findViewById(R.id.tv_detail_description_acticity_repair_detail);
            tvExpectDate = (TextView) itemView.findViewById(R.id.tv_expect_date_acticity_repair_detail);
            customerContainer = itemView.findViewById(R.id.container_customer_info_acticity_repair_detail);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name_acticity_repair_detail);
            tvCustomerPhone = (TextView) itemView.findViewById(R.id.tv_customer_phone_acticity_repair_detail);
            commentContainer = itemView.findViewById(R.id.container_comment_acticity_repair_detail);
            tvSubmitComment = (TextView) itemView.findViewById(R.id.tv_submit_comment_acticity_repair_detail);
            btnPay = (Button) itemView.findViewById(R.id.btn_pay_acticity_repair_detail);
            // Reads the detail model at tap time, so the number dialled is the current model's
            // contact value, not the one present when the row was bound.
            tvCustomerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (repairSubscribeDetailModle != null) {
                        Utils.callUp(mContext, repairSubscribeDetailModle.getContactVal());
                    }
                }
            });
            tvSubmitComment.setOnClickListener(commentOrConfirmListener);
            btnPay.setOnClickListener(payListener);
            ivRepairDetail.setOnClickListener(lookDetailPicListener);

        }
    }

    /**
     * 常规item
     */
    class RepairDetailItemViewHolder extends BaseRecycleViewHolder {
        public TextView tv_step;
        public TextView tv_name;
        public TextView tv_time;
        public View tv_line_up;
        public View tv_line_down;
        public LinearLayout lly_contact;
        public TextView tv_contact;
        public LinearLayout lly_phone;
        public TextView tv_phone;
        public TextView tvComment;
        public RatingBar mRatingBar;
        public LinearLayout container_appraisalImg;
        public ImageView appraisalImg1;
        public ImageView appraisalImg2;
        public ImageView appraisalImg3;
        public View dividerBottom;

        /**
         * Image click handlers are set once here and read the data from view tags at tap time, so
         * a recycled holder opens the images of the row it currently shows.
         */
        public RepairDetailItemViewHolder(View itemView) {
            super(itemView);
            tv_step = (TextView) itemView.findViewById(R.id.tv_step);
            tv_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_step_time);
            tv_line_up = itemView.findViewById(R.id.tv_cutline_up);
            tv_line_down = itemView.findViewById(R.id.tv_cutline_down);
            lly_contact = (LinearLayout) itemView.findViewById(R.id.id_contact);
            tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
            lly_phone = (LinearLayout) itemView.findViewById(R.id.id_phone);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment_item_subscribe_list);
            mRatingBar = (RatingBar) itemView.findViewById(R.id.rb_item_subscribe_list);
            container_appraisalImg = (LinearLayout) itemView.findViewById(R.id.container_appraisalImg);
            appraisalImg1 = (ImageView) itemView.findViewById(R.id.iv_appraisalImg1);
            appraisalImg2 = (ImageView) itemView.findViewById(R.id.iv_appraisalImg2);
            appraisalImg3 = (ImageView) itemView.findViewById(R.id.iv_appraisalImg3);
            dividerBottom = itemView.findViewById(R.id.divider_bottom_item_subscribe_list);
            appraisalImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An untagged slot yields null, which TextUtils.isEmpty treats as empty, so
                    // taps on slots never bound with images do nothing.
                    String pics = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pics)) {
                        lookCommentPicListener.onLookPic(pics, 0);
                    }

                }
            });
            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pics = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pics)) {
                        lookCommentPicListener.onLookPic(pics, 1);
                    }

                }
            });
            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String pics = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pics)) {
                        lookCommentPicListener.onLookPic(pics, 2);
                    }
                }

            });
        }
    }
}
