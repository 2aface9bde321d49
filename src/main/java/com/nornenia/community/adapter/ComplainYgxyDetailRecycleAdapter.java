/*
 * Feeds a RecyclerView that shows one service order as a header card followed by a chain of its
 * steps. Each position's row type comes from the date type of the matching entry in the appraisal
 * list: 2 builds the header holder, 0 builds the step holder RepairDetailItemViewHolder1, and any
 * other value throws. The header draws from the order model set through setSubscribeDetailsInfo,
 * while step rows draw from their own list entry and also read the order model for the supplier
 * line. Click listeners are handed to holders when the holders are built, so the setters must run
 * before the list is first shown. The connector lines and dots of each step row depend on its
 * position and on the total count.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenia.community.data.RepairSubscribeDetailModle;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the order model, the row list and the click callbacks that all holders share. The holders
 * are inner classes so their click handlers can reach mContext, the model and the callbacks
 * directly.
 */
public class ComplainYgxyDetailRecycleAdapter extends RecyclerView.Adapter {
    private final String TAG = "ComplainDetailAdapter";
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Order data for the header and for the supplier line of step rows. It is null until
     * setSubscribeDetailsInfo runs, and both binders skip their model-based parts while it is.
     */
    private RepairSubscribeDetailModle repairSubscribeDetailModle;
    /**
     * One entry per row, with the header counted as a row. The entry at a position decides the row
     * type through getDateType. It is null until setAppraisalInfos runs.
     */
    private List<RetSubscribeDetails.AppraisalInfo> mAppraisalInfos;
    /**
     * Callback for the header's comment area. It is read once, when a header holder is
     * constructed.
     */
    private View.OnClickListener commentListener;
    /**
     * Receives the image string and the tapped slot index when an appraisal image is clicked.
     */
    private LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener;
    /**
     * Shared by the header's submit-comment text and by the confirm and comment buttons of step
     * rows.
     */
    private View.OnClickListener commentOrConfirmListener;
    /**
     * Attached to the pay button of both the header and the step rows.
     */
    private View.OnClickListener payListener;
    /**
     * Defaults to true. When false, the header hides the expected-service-time row instead of
     * filling it.
     */
    private boolean mIsHaveExpectTime = true;
    private View.OnClickListener lookDetailPicListener; //点击查看详情图

    /**
     * Only stores the context and its inflater. getItemCount reads the row list directly, so
     * setAppraisalInfos must run before the adapter is attached to a RecyclerView.
     */
    public ComplainYgxyDetailRecycleAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The header is one of the counted entries. A list holding the header and one step
        // therefore gives 2, which is the single-step case the step binder checks for.
        return mAppraisalInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is taken from the data, not the position. setSubscribeDetailsInfo refreshes
        // position 0 and the step binder treats position 1 as the first step, which fits a list
        // whose header entry sits at position 0.
        return mAppraisalInfos.get(position).getDateType();
    }

    /**
     * Replaces the order model and redraws only position 0, the header's slot. Step rows that show
     * the supplier line pick up the new model only when they are next bound.
     */
    public void setSubscribeDetailsInfo(RepairSubscribeDetailModle repairSubscribeDetailModle) {
        this.repairSubscribeDetailModle = repairSubscribeDetailModle;
        notifyItemChanged(0);
    }

    /**
     * A null list is replaced by an empty one, so getItemCount and getItemViewType keep working. A
     * non-null list is kept by reference, so later changes the caller makes to it appear only
     * after another notify call.
     */
    public void setAppraisalInfos(List<RetSubscribeDetails.AppraisalInfo> appraisalInfos) {
        if (appraisalInfos != null) {
            this.mAppraisalInfos = appraisalInfos;
        } else {
            this.mAppraisalInfos = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter. The flag is read when the header is next bound, so set it
     * before setSubscribeDetailsInfo or before the first layout.
     */
    public void setIsHaveExpectTime(boolean isHaveExpectTime) {
        this.mIsHaveExpectTime = isHaveExpectTime;
    }

    /**
     * Like the other listener setters, this only stores the callback. Holders copy the callback in
     * their constructors, so a holder built earlier keeps the old value.
     */
    public void setCommentListener(View.OnClickListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Used by the appraisal image clicks, which pass the full image string and the tapped slot, 0,
     * 1 or 2.
     */
    public void setLookCommentPicListener(LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener) {
        this.lookCommentPicListener = lookCommentPicListener;
    }

    public void setPayListener(View.OnClickListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Attached to the header picture when a header holder is built.
     */
    public void setLookDetailPicListener(View.OnClickListener lookDetailPicListener) {
        this.lookDetailPicListener = lookDetailPicListener;
    }

    public void setCommentOrConfirmListener(View.OnClickListener commentOrConfirmListener) {
        this.commentOrConfirmListener = commentOrConfirmListener;
    }

    /**
     * Both layouts are inflated without a parent, which drops the root layout params from the XML.
     * Each view therefore gets full width and content height set by hand before it is wrapped in
     * its holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // 2: header, 0: step item
        if (2 == viewType) {
            View layout = mLayoutInflater.inflate(R.layout.layout_head_com_detail, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            holder = new RepairDetailHeadViewHolder(layout);
        } else if (0 == viewType) {
            View layout = mLayoutInflater.inflate(R.layout.layout_list_item_subscribe_step_ygxy, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            holder = new RepairDetailItemViewHolder1(layout);
        } else {
            // Any date type other than 2 or 0 ends here, so every list entry must carry one of
            // those two values.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }

        return holder;
    }

    /**
     * Dispatches on the holder's class. The header branch fills the order fields from the model.
     * The step branch picks connector visibility from the position and the total count, then fills
     * its texts from the entry at that position and from the order model.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int i = position;
        if (holder instanceof RepairDetailHeadViewHolder) {
            RepairDetailHeadViewHolder headViewHolder = (RepairDetailHeadViewHolder) holder;
            // With no model yet, the header keeps whatever its layout or a previous bind left in
            // it.
            if (repairSubscribeDetailModle != null) {
                // With a code, the text is the order-number label followed by the code. Without
                // one, only the label is shown.
                headViewHolder.tvIncidentId.setText(!TextUtils.isEmpty(repairSubscribeDetailModle.getSubscribeCode()) ? Utils.getString(R.string.order_num) + repairSubscribeDetailModle.getSubscribeCode() : "" + Utils.getString(R.string.order_num));
                headViewHolder.tvShortDescription.setText(!TextUtils.isEmpty(repairSubscribeDetailModle.getSubject()) ? repairSubscribeDetailModle.getSubject() : "");
                headViewHolder.tvLocation.setText(!TextUtils.isEmpty(repairSubscribeDetailModle.getAddr()) ? repairSubscribeDetailModle.getAddr() : "");
                headViewHolder.tvDetailDescription.setText(!TextUtils.isEmpty(repairSubscribeDetailModle.getDescription()) ? repairSubscribeDetailModle.getDescription() : "");

                // The date line is the formatted expected time, a space, then the weekday text
                // from the model.
                if (mIsHaveExpectTime) {
                    headViewHolder.tvExpectDate.setText(Utils.formatTime(repairSubscribeDetailModle.getExpectedServiceTime()) + " " + repairSubscribeDetailModle.getWeekDay());


                } else {
                    ViewUtil.gone(headViewHolder.expect_service_time);
                }
                // Utils parses the model's pay price text, and the result decides whether the
                // price view appears.
                float price = Utils.getFloatPrice(repairSubscribeDetailModle.getPayPrice());
                LogUtils.i("price", "金额" + price);
                // The price is set and shown only when it is greater than 0. Otherwise tvPrice is
                // hidden.
                if (price > 0) {
                    LogUtils.i("price", "" + price);
                    ViewUtil.visiable(headViewHolder.tvPrice);
                    // A float appended to a string prints in Java's float form. For example, 12.5
                    // shows as the currency label then "12.5", and a whole amount of 10 shows as
                    // the label then "10.0".
                    headViewHolder.tvPrice.setText(mContext.getString(R.string.money_unit_rmb) + price);
                } else {
                    ViewUtil.gone(headViewHolder.tvPrice);
                }
                // The customer block is shown when a customer name is present. Its text is the
                // service label plus the vendor, and its phone view shows the vendor contact
                // number. The phone view is hidden on its own when that number is empty.
                if (TextUtils.isEmpty(repairSubscribeDetailModle.getCusName())) {
                    ViewUtil.gone(headViewHolder.customerContainer);
                } else {
                    ViewUtil.visiable(headViewHolder.customerContainer);
                    headViewHolder.tvCustomerName.setText(Utils.getString(R.string.service_commercial) + repairSubscribeDetailModle.getVendor());
                    if (TextUtils.isEmpty(repairSubscribeDetailModle.getVendorContactTel())) {
                        ViewUtil.gone(headViewHolder.tvCustomerPhone);
                    } else {
                        headViewHolder.tvCustomerPhone.setText(repairSubscribeDetailModle.getVendorContactTel());
                        ViewUtil.visiable(headViewHolder.tvCustomerPhone);
                    }
                }
                if (repairSubscribeDetailModle != null) {
                    GlideUtil.loadPic(mContext, repairSubscribeDetailModle.getImgId(), headViewHolder.ivRepairDetail, R.drawable.bg_release_repair4);
                }
                // In this adapter the header's comment area and pay button are hidden on every
                // bind.
                ViewUtil.gone(headViewHolder.commentContainer);
                ViewUtil.gone(headViewHolder.btnPay);
            }
        } else if (holder instanceof RepairDetailItemViewHolder) {
            RepairDetailItemViewHolder itemViewHolder = (RepairDetailItemViewHolder) holder;
            if (getItemCount() == 2) {
                itemViewHolder.tv_line_up.setVisibility(View.INVISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.visiable(itemViewHolder.dividerBottom);
            } else if (position == 1) {
                itemViewHolder.tv_line_up.setVisibility(View.INVISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.VISIBLE);
                if (getItemCount() == 2) {
                    ViewUtil.visiable(itemViewHolder.dividerBottom);
                } else {
                    ViewUtil.invisible(itemViewHolder.dividerBottom);
                }
            } else if (position == getItemCount() - 1) {
                itemViewHolder.tv_line_up.setVisibility(View.VISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.visiable(itemViewHolder.dividerBottom);
            } else {
                itemViewHolder.tv_line_up.setVisibility(View.VISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.VISIBLE);
                ViewUtil.invisible(itemViewHolder.dividerBottom);
            }
            final RetSubscribeDetails.AppraisalInfo info = mAppraisalInfos.get(i);
            if (info != null) {
                itemViewHolder.tv_step.setText(!TextUtils.isEmpty(info.getWoStep()) ? info.getWoStep() : "");
                itemViewHolder.tv_name.setText(!TextUtils.isEmpty(info.getStepName()) ? info.getStepName() : "");
                itemViewHolder.tv_time.setText(!TextUtils.isEmpty(info.getCreateTime()) ? info.getCreateTime() : "");
                if (!info.getIndividualName().equals("")) {
                    itemViewHolder.lly_contact.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_contact.setText(!TextUtils.isEmpty(info.getIndividualName()) ? info.getIndividualName() : "");
                } else {
                    itemViewHolder.lly_contact.setVisibility(View.GONE);
                }
                if (!info.getContactVal().equals("")) {
                    itemViewHolder.lly_phone.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_phone.setText(!TextUtils.isEmpty(info.getContactVal()) ? info.getContactVal() : "");
                    final String phone = info.getContactVal();
                    itemViewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                    itemViewHolder.tvComment.setText(!TextUtils.isEmpty(info.getAppraisalComment()) ? info.getAppraisalComment() : "");
                }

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
                    String[] spicPaths = UploadAdapter.splitImage(info.getAppraisalImg());
                    int length = spicPaths.length;
                    if (length >= 3) {
                        ViewUtil.visiable(itemViewHolder.appraisalImg1);
                        ViewUtil.visiable(itemViewHolder.appraisalImg2);
                        ViewUtil.visiable(itemViewHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, spicPaths[0], itemViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, spicPaths[1], itemViewHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, spicPaths[2], itemViewHolder.appraisalImg3, R.drawable.pic_smallpicplaceholder);
                    } else if (length == 2) {
                        ViewUtil.visiable(itemViewHolder.appraisalImg1);
                        ViewUtil.visiable(itemViewHolder.appraisalImg2);
                        ViewUtil.gone(itemViewHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, spicPaths[0], itemViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, spicPaths[1], itemViewHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                    } else {
                        ViewUtil.visiable(itemViewHolder.appraisalImg1);
                        ViewUtil.gone(itemViewHolder.appraisalImg2);
                        ViewUtil.gone(itemViewHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, spicPaths[0], itemViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                    }
                    itemViewHolder.appraisalImg1.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    itemViewHolder.appraisalImg2.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    itemViewHolder.appraisalImg3.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                }
            }
        } else if (holder instanceof RepairDetailItemViewHolder1) {
            // Step row of this screen. The action button row is always hidden. Position 1 gets the
            // first-step dot, and every later position gets the normal dot.
            RepairDetailItemViewHolder1 itemViewHolder = (RepairDetailItemViewHolder1) holder;
            ViewUtil.gone(itemViewHolder.btnContainer);
            if (position == 1) {
                ViewUtil.visiable(itemViewHolder.pointFirst);
                ViewUtil.gone(itemViewHolder.pointNormal);
            } else {
                ViewUtil.gone(itemViewHolder.pointFirst);
                ViewUtil.visiable(itemViewHolder.pointNormal);
            }
            // A count of 2 means the header plus a single step. Both connector lines and the dot's
            // lower line are hidden, and the bottom placeholder replaces the divider. With more
            // entries, position 1 opens the chain with only a lower line. The last position closes
            // it with only an upper line and the placeholder. Rows in between show both lines and
            // the divider. Example with four entries: position 1 is first, 2 is a middle row, and
            // 3 is last.
            if (getItemCount() == 2) {
                itemViewHolder.tv_line_up.setVisibility(View.INVISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.invisible(itemViewHolder.line_point_normal);
                ViewUtil.invisible(itemViewHolder.dividerBottom);
                ViewUtil.visiable(itemViewHolder.placeholderBottom);
            } else if (position == 1) {
                itemViewHolder.tv_line_up.setVisibility(View.INVISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.VISIBLE);
                ViewUtil.visiable(itemViewHolder.line_point_normal);

                if (getItemCount() == 2) {
                    ViewUtil.invisible(itemViewHolder.dividerBottom);
                    ViewUtil.visiable(itemViewHolder.placeholderBottom);
                } else {
                    ViewUtil.visiable(itemViewHolder.dividerBottom);
                    ViewUtil.gone(itemViewHolder.placeholderBottom);
                }
            } else if (position == getItemCount() - 1) {
                itemViewHolder.tv_line_up.setVisibility(View.VISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.invisible(itemViewHolder.line_point_normal);
                ViewUtil.invisible(itemViewHolder.dividerBottom);
                ViewUtil.visiable(itemViewHolder.placeholderBottom);
            } else {
                itemViewHolder.tv_line_up.setVisibility(View.VISIBLE);
                itemViewHolder.tv_line_down.setVisibility(View.VISIBLE);
                ViewUtil.visiable(itemViewHolder.line_point_normal);
                ViewUtil.visiable(itemViewHolder.dividerBottom);
                ViewUtil.gone(itemViewHolder.placeholderBottom);
            }
            // The entry is read at the bound position, the same index getItemViewType used when
            // choosing this row type.
            final RetSubscribeDetails.AppraisalInfo info = mAppraisalInfos.get(i);
            if (info != null) {
                // Step number, name and time are set without empty checks. TextView treats a null
                // text as empty.
                itemViewHolder.tv_step.setText(info.getWoStep());
                // Joins the current step and its processing time with no separator. A step
                // "Accepted" and a time "2h" give "Accepted2h", and Java string concatenation
                // prints a null part as the word null.
                itemViewHolder.tv_name.setText(info.getCurrStep() + info.getProcessTime());
                itemViewHolder.tv_time.setText(info.getCreateTime());
                // A non-empty description is shown. Without one, the view is removed, except for
                // the lone step of a two-entry list. There it is cleared and made INVISIBLE, so it
                // still takes its space in the row.
                if (info.getDesc() != null && !TextUtils.isEmpty(info.getDesc().getDeac())) {
                    ViewUtil.visiable(itemViewHolder.tv_step_desc);
                    itemViewHolder.tv_step_desc.setText(!TextUtils.isEmpty(info.getDesc().getDeac()) ? info.getDesc().getDeac() : "");
                } else {
                    if (getItemCount() == 2 && position == 1) {
                        itemViewHolder.tv_step_desc.setText("");
                        ViewUtil.invisible(itemViewHolder.tv_step_desc);
                    } else {
                        ViewUtil.gone(itemViewHolder.tv_step_desc);
                    }
                }

                // Contact name and phone each appear only when the entry's desc part holds them.
                if (info.getDesc() != null && !TextUtils.isEmpty(info.getDesc().getConName())) {
                    itemViewHolder.lly_contact.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_contact.setText(info.getDesc().getConName());
                } else {
                    itemViewHolder.lly_contact.setVisibility(View.GONE);
                }
                if (info.getDesc() != null && !TextUtils.isEmpty(info.getDesc().getConTel())) {
                    itemViewHolder.lly_phone.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_phone.setText(info.getDesc().getConTel());
                    final String phone = info.getDesc().getConTel();
                    // The click dials the number captured at this bind. The listener is replaced
                    // on every bind that has a phone, so a recycled row dials the number of the
                    // entry it now shows.
                    itemViewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.callUp(mContext, phone);
                        }
                    });
                } else {
                    itemViewHolder.lly_phone.setVisibility(View.GONE);
                }

                // This row type never shows the appraisal comment, rating or images, whatever the
                // entry holds.
                ViewUtil.gone(itemViewHolder.tvComment);
                ViewUtil.gone(itemViewHolder.mRatingBar);
                ViewUtil.gone(itemViewHolder.container_appraisalImg);
            }
            // When the model has both a vendor and a contact number, the supplier text is set. An
            // AppraisalInfo carrying that name and number is stored as the view's tag, and the
            // click handler built in the holder dials from it.
            if (repairSubscribeDetailModle != null && !TextUtils.isEmpty(repairSubscribeDetailModle.getVendor()) && !TextUtils.isEmpty(repairSubscribeDetailModle.getContactTel())) {
                itemViewHolder.tvSupplier.setText(repairSubscribeDetailModle.getVendor() + " " + repairSubscribeDetailModle.getContactTel());
                RetSubscribeDetails.AppraisalInfo supplierInfo = new RetSubscribeDetails.AppraisalInfo();
                supplierInfo.setContactVal(repairSubscribeDetailModle.getContactTel());
                supplierInfo.setIndividualName(repairSubscribeDetailModle.getVendor());
                itemViewHolder.tvSupplier.setTag(supplierInfo);
            }

            ViewUtil.gone(itemViewHolder.tvSupplier);
        }
    }

    /**
     * Looks up every header view once and wires the clicks. The comment, submit, pay and picture
     * listeners are read from the adapter fields at this moment, so setters called later do not
     * reach an existing header.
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
        public TextView tvPrice;

        public RelativeLayout mRlIntroduce;
        public RelativeLayout mRlComment;
        public TextView mTvIntroduce;
        public TextView mTvComment;
        public View mIntroduceLine;
        public View mCommentLine;
        public LinearLayout expect_service_time;


        public RepairDetailHeadViewHolder(View itemView) {
            super(itemView);
            mRlIntroduce = (RelativeLayout) itemView.findViewById(R.id.rl_introduce);
            mRlComment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
            mTvIntroduce = (TextView) itemView.findViewById(R.id.tv_introduce);
            mTvComment = (TextView) itemView.findViewById(R.id.tv_service_comment);
            mIntroduceLine = itemView.findViewById(R.id.view_introduce_line);
            mCommentLine = itemView.findViewById(R.id.view_comment_line);
            expect_service_time = (LinearLayout) itemView.findViewById(R.id.expect_service_time);

            //设置view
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
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price_repair_detail);

            //设置响应
            tvCustomerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the model at click time, so the tap dials the vendor contact of the
                    // current model. A tap before any model is set does nothing.
                    if (repairSubscribeDetailModle != null) {
                        Utils.callUp(mContext, repairSubscribeDetailModle.getVendorContactTel());
                    }

                }
            });
            mRlComment.setOnClickListener(commentListener);
            tvSubmitComment.setOnClickListener(commentOrConfirmListener);
            btnPay.setOnClickListener(payListener);
            ivRepairDetail.setOnClickListener(lookDetailPicListener);
        }
    }

    //   #  item holder.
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

        public RepairDetailItemViewHolder(View convertView) {
            super(convertView);
            this.tv_step = (TextView) convertView.findViewById(R.id.tv_step);
            this.tv_name = (TextView) convertView.findViewById(R.id.tv_step_name);
            this.tv_time = (TextView) convertView.findViewById(R.id.tv_step_time);
            this.tv_line_up = convertView.findViewById(R.id.tv_cutline_up);
            this.tv_line_down = convertView.findViewById(R.id.tv_cutline_down);
            this.lly_contact = (LinearLayout) convertView.findViewById(R.id.id_contact);
            this.tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
            this.lly_phone = (LinearLayout) convertView.findViewById(R.id.id_phone);
            this.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            this.tvComment = (TextView) convertView.findViewById(R.id.tv_comment_item_subscribe_list);
            this.mRatingBar = (RatingBar) convertView.findViewById(R.id.rb_item_subscribe_list);
            this.container_appraisalImg = (LinearLayout) convertView.findViewById(R.id.container_appraisalImg);
            this.appraisalImg1 = (ImageView) convertView.findViewById(R.id.iv_appraisalImg1);
            this.appraisalImg2 = (ImageView) convertView.findViewById(R.id.iv_appraisalImg2);
            this.appraisalImg3 = (ImageView) convertView.findViewById(R.id.iv_appraisalImg3);
            this.dividerBottom = convertView.findViewById(R.id.divider_bottom_item_subscribe_list);

            appraisalImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picPath = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picPath)) {
                        lookCommentPicListener.onLookPic(picPath, 0);
                    }
                }
            });
            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picPath = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picPath)) {
                        lookCommentPicListener.onLookPic(picPath, 1);
                    }
                }
            });
            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picPath = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picPath)) {
                        lookCommentPicListener.onLookPic(picPath, 2);
                    }
                }
            });
        }
    }

    /**
     * Step-row holder for view type 0. It finds every view of the step layout, including the
     * button row, supplier line and three appraisal image slots, and wires their clicks once per
     * holder.
     */
    class RepairDetailItemViewHolder1 extends BaseRecycleViewHolder {
        public TextView tv_step;
        public TextView tv_step_desc;
        public TextView tv_name;
        public TextView tv_time;
        public View tv_line_up;
        public View tv_line_down;
        public View line_point_normal;
        public View pointFirst;
        public View pointNormal;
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
        public View btnContainer;
        public Button btnPay;
        public Button btnCancel;
        public Button btnConfirm;
        public Button btnComment;
        public TextView tvSupplier;
        public View placeholderBottom;

        public RepairDetailItemViewHolder1(View convertView) {
            super(convertView);
            this.tv_step = (TextView) convertView.findViewById(R.id.tv_step);
            this.tv_step_desc = (TextView) convertView.findViewById(R.id.tv_current_step_desc);
            this.tv_name = (TextView) convertView.findViewById(R.id.tv_step_name);
            this.tv_time = (TextView) convertView.findViewById(R.id.tv_step_time);
            this.tv_line_up = convertView.findViewById(R.id.tv_cutline_up);
            this.tv_line_down = convertView.findViewById(R.id.tv_cutline_down);
            this.line_point_normal = convertView.findViewById(R.id.tv_cutline_down_point_normal);
            this.pointFirst = convertView.findViewById(R.id.tv_point_first);
            this.pointNormal = convertView.findViewById(R.id.tv_point_normal);
            this.lly_contact = (LinearLayout) convertView.findViewById(R.id.id_contact);
            this.tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
            this.lly_phone = (LinearLayout) convertView.findViewById(R.id.id_phone);
            this.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            this.tvComment = (TextView) convertView.findViewById(R.id.tv_comment_item_subscribe_list);
            this.mRatingBar = (RatingBar) convertView.findViewById(R.id.rb_item_subscribe_list);
            this.container_appraisalImg = (LinearLayout) convertView.findViewById(R.id.container_appraisalImg);
            this.appraisalImg1 = (ImageView) convertView.findViewById(R.id.iv_appraisalImg1);
            this.appraisalImg2 = (ImageView) convertView.findViewById(R.id.iv_appraisalImg2);
            this.appraisalImg3 = (ImageView) convertView.findViewById(R.id.iv_appraisalImg3);
            this.dividerBottom = convertView.findViewById(R.id.divider_bottom_item_subscribe_list);
            this.placeholderBottom = convertView.findViewById(R.id.place_holder_bottom_item_subscribe_list);
            this.btnContainer = convertView.findViewById(R.id.ll_btn_container);
            this.btnPay = (Button) convertView.findViewById(R.id.btn_pay);
            this.btnCancel = (Button) convertView.findViewById(R.id.btn_cancel_order);
            this.btnConfirm = (Button) convertView.findViewById(R.id.btn_confirm);
            this.btnComment = (Button) convertView.findViewById(R.id.btn_comment);

            //设置按钮响应
            btnPay.setOnClickListener(payListener);
            // The pay, confirm and comment buttons take the adapter's listeners as they stand at
            // construction. The confirm and comment buttons share one callback, and the cancel
            // button gets no listener here.
            btnConfirm.setOnClickListener(commentOrConfirmListener);
            btnComment.setOnClickListener(commentOrConfirmListener);

            this.tvSupplier = (TextView) convertView.findViewById(R.id.tv_company_supplier);

            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the AppraisalInfo built during binding. With no tag or an empty
                    // number, the click does nothing.
                    RetSubscribeDetails.AppraisalInfo supplierInfo = (RetSubscribeDetails.AppraisalInfo) v.getTag();
                    if (supplierInfo != null && !TextUtils.isEmpty(supplierInfo.getContactVal())) {
                        Utils.callUp(mContext, supplierInfo);
                    }
                }
            });

            // Each image slot reads the full image string from its tag and passes it with its slot
            // index, 0 to 2, to the look-pic callback. An empty or missing tag skips the call, and
            // the callback must be set before a slot with a tag can be tapped.
            appraisalImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picPath = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picPath)) {
                        lookCommentPicListener.onLookPic(picPath, 0);
                    }
                }
            });
            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picPath = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picPath)) {
                        lookCommentPicListener.onLookPic(picPath, 1);
                    }
                }
            });
            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picPath = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picPath)) {
                        lookCommentPicListener.onLookPic(picPath, 2);
                    }
                }
            });
        }
    }

}
