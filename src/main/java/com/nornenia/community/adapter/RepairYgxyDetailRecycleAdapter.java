/*
 * Feeds a RecyclerView that shows one repair order: a header row with the order's code, subject,
 * address, description, expected time, price, vendor contact and picture, followed by a timeline
 * of step rows built from RetSubscribeDetails.AppraisalInfo entries. Each list element picks its
 * own row type through getDateType, so the header is itself an element of appraisalInfoList, and
 * setSubscribeDetailsInfo refreshes position 0 on that basis. Step rows choose their connector
 * lines, dots, divider and bottom spacer from their position and the total row count, then fill
 * the step's text, contact and phone views. The pay, comment/confirm and picture listeners are
 * copied into each holder when the holder is created, so their setters need to run before the list
 * is first laid out.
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
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a single list that alone decides the row count and every row's type; the detail model and
 * the expect-time flag only change how the header row is filled.
 */
public class RepairYgxyDetailRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Never null after construction, because setAppraisalInfoList replaces null with an empty
     * list, so getItemCount and getItemViewType read it without checks.
     */
    private List<RetSubscribeDetails.AppraisalInfo> appraisalInfoList;
    private Context mContext;

    private LayoutInflater mLayoutInflater;
    /**
     * Order-level data for the header row; it stays null until setSubscribeDetailsInfo runs, and
     * while it is null the header's views keep whatever the layout or an earlier bind left in
     * them.
     */
    private RepairSubscribeDetailModle repairSubscribeDetailModle;
    /**
     * These three listeners are handed to views in the holder constructors, not in
     * onBindViewHolder, so a holder only ever gets the value a field had when that holder was
     * created.
     */
    private View.OnClickListener payListener;
    private View.OnClickListener commentOrConfirmListener;
    private View.OnClickListener lookDetailPicListener;
    /**
     * Starts true, so the expected service time row shows unless setIsHaveExpectTime(false) is
     * called.
     */
    private boolean mIsHaveExpectTime = true;

    /**
     * Called from the thumbnail click handlers with the tagged picture string and the index of the
     * tapped image, 0, 1 or 2.
     */
    private LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener;

    /**
     * Caches the inflater from the given context once; starting with setAppraisalInfoList(null)
     * yields an empty list, so the adapter reports zero rows until data arrives.
     */
    public RepairYgxyDetailRecycleAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        setAppraisalInfoList(null);
    }

    /**
     * Stores the given list object itself and redraws every row; a null argument becomes a new
     * empty list. Later edits the caller makes to the same list only show after another notify
     * call.
     */
    public void setAppraisalInfoList(List<RetSubscribeDetails.AppraisalInfo> appraisalInfoList) {
        this.appraisalInfoList = (appraisalInfoList == null) ? (new ArrayList<RetSubscribeDetails.AppraisalInfo>()) : appraisalInfoList;
        notifyDataSetChanged();
    }

    public void setLookCommentPicListener(LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener) {
        this.lookCommentPicListener = lookCommentPicListener;
    }

    /**
     * Redraws only position 0, which relies on the header element being first in
     * appraisalInfoList.
     */
    public void setSubscribeDetailsInfo(RepairSubscribeDetailModle model) {
        this.repairSubscribeDetailModle = model;
        notifyItemChanged(0);
    }

    /**
     * Must be set before holders are created: the header's pay button and each step row's pay
     * button receive this listener inside their constructors.
     */
    public void setPayListener(View.OnClickListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Reaches only the header picture, again at holder construction time.
     */
    public void setLookDetailPicListener(View.OnClickListener lookDetailPicListener) {
        this.lookDetailPicListener = lookDetailPicListener;
    }

    /**
     * Shared by the header's submit-comment text and by the step rows' confirm and comment
     * buttons.
     */
    public void setCommentOrConfirmListener(View.OnClickListener commentOrConfirmListener) {
        this.commentOrConfirmListener = commentOrConfirmListener;
    }

    /**
     * Inflating with a null parent drops the layout root's own params, so match-parent width and
     * wrap-content height are set here explicitly. Any other view type, for example an element
     * whose getDateType returns 1, ends in the RuntimeException.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // view type 2 is the header, 0 is a step item
        if (2 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_head_repair_detail, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            RepairDetailHeadViewHolder viewHolder = new RepairDetailHeadViewHolder(view);
            return viewHolder;
        } else if (0 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_list_item_subscribe_step_ygxy, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            RepairDetailItemViewHolder1 viewHolder = new RepairDetailItemViewHolder1(view);
            return viewHolder;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    /**
     * Branches on the holder's class rather than the view type, so each holder kind follows its
     * own filling rules; position indexes appraisalInfoList directly, and the header element
     * counts as row 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Step rows of this kind decide connector lines and the bottom divider from where they sit
        // among the getItemCount() rows, the first of which is the header.
        if (viewHolder instanceof RepairDetailItemViewHolder) {
            RepairDetailItemViewHolder itemViewHolder = (RepairDetailItemViewHolder) viewHolder;
            //只有一条数据的时候的处理
            if (getItemCount() == 2) {
                // Two rows means the header plus one step, so nothing lies above or below it: both
                // connector lines are hidden and the divider closes the list.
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
            // A null entry skips all filling, so a recycled holder keeps the text it showed for
            // its previous entry.
            final RetSubscribeDetails.AppraisalInfo info = appraisalInfoList.get(position);
            if (info != null) {
                // Empty or null strings are written as "" so a recycled row does not keep an
                // earlier step's text.
                itemViewHolder.tv_step.setText(!TextUtils.isEmpty(info.getWoStep()) ? info.getWoStep() : "");
                itemViewHolder.tv_name.setText(!TextUtils.isEmpty(info.getStepName()) ? info.getStepName() : "");
                itemViewHolder.tv_time.setText(!TextUtils.isEmpty(info.getCreateTime()) ? info.getCreateTime() : "");
                if (!info.getIndividualName().equals("")) {
                    itemViewHolder.lly_contact.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_contact.setText(!TextUtils.isEmpty(info.getIndividualName()) ? info.getIndividualName() : "");
                } else {
                    itemViewHolder.lly_contact.setVisibility(View.GONE);
                }
                // A new click listener is set on every bind, so a recycled row dials the contact
                // of the entry it now shows; Utils.callUp receives the whole entry rather than the
                // number string.
                if (!info.getContactVal().equals("")) {
                    itemViewHolder.lly_phone.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_phone.setText(!TextUtils.isEmpty(info.getContactVal()) ? info.getContactVal() : "");
                    String phone = info.getContactVal();
                    itemViewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.callUp(mContext, info);
                        }
                    });
                } else {
                    itemViewHolder.lly_phone.setVisibility(View.GONE);
                }

                //处理步骤评价字段
                if (TextUtils.isEmpty(info.getAppraisalComment())) {
                    // Comment text, rating and pictures are each hidden on their own when their
                    // field is empty, so a step can show a rating without a comment or pictures
                    // without a rating.
                    ViewUtil.gone(itemViewHolder.tvComment);
                } else {
                    ViewUtil.visiable(itemViewHolder.tvComment);
                    itemViewHolder.tvComment.setText(!TextUtils.isEmpty(info.getAppraisalComment()) ? info.getAppraisalComment() : "");
                }

                // The rating string must parse as a float, e.g. "4.5" sets a rating of 4.5; text
                // that does not parse makes Float.parseFloat throw NumberFormatException during
                // binding.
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
                    // The stored picture string is split by UploadAdapter.splitImage; only three
                    // thumbnails exist, so with five pictures the row shows pics[0] to pics[2] and
                    // the rest are reached only through the viewer.
                    String[] pics = UploadAdapter.splitImage(info.getAppraisalImg());
                    int picSize = pics.length;
                    if (picSize >= 3) {
                        ViewUtil.visiable(itemViewHolder.appraisalImg1);
                        ViewUtil.visiable(itemViewHolder.appraisalImg2);
                        ViewUtil.visiable(itemViewHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, pics[0], itemViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, pics[1], itemViewHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, pics[2], itemViewHolder.appraisalImg3, R.drawable.pic_smallpicplaceholder);

                    } else if (picSize == 2) {
                        ViewUtil.visiable(itemViewHolder.appraisalImg1);
                        ViewUtil.visiable(itemViewHolder.appraisalImg2);
                        ViewUtil.gone(itemViewHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, pics[0], itemViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, pics[1], itemViewHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                    } else {
                        ViewUtil.visiable(itemViewHolder.appraisalImg1);
                        ViewUtil.gone(itemViewHolder.appraisalImg2);
                        ViewUtil.gone(itemViewHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, pics[0], itemViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                    }
                    // All three thumbnails carry the full, unsplit picture string; their click
                    // handlers pass it on with their own index so the viewer can open the set at
                    // the tapped picture.
                    itemViewHolder.appraisalImg1.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    itemViewHolder.appraisalImg2.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    itemViewHolder.appraisalImg3.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                }
            }
        } else if (viewHolder instanceof RepairDetailHeadViewHolder) {
            RepairDetailHeadViewHolder headViewHolder = (RepairDetailHeadViewHolder) viewHolder;
            // Header fields are filled only once the detail model is set; before that the layout's
            // defaults remain.
            if (repairSubscribeDetailModle != null) {
                // With a code such as A100 the text is the order_num label followed by A100; with
                // no code it shows the label alone.
                headViewHolder.tvIncidentId.setText(!TextUtils.isEmpty(repairSubscribeDetailModle.getSubscribeCode()) ? Utils.getString(R.string.order_num) + repairSubscribeDetailModle.getSubscribeCode() : "" + Utils.getString(R.string.order_num));
                headViewHolder.tvShortDescription.setText(!TextUtils.isEmpty(repairSubscribeDetailModle.getSubject()) ? repairSubscribeDetailModle.getSubject() : "");
                headViewHolder.tvLocation.setText(!TextUtils.isEmpty(repairSubscribeDetailModle.getAddr()) ? repairSubscribeDetailModle.getAddr() : "");
                headViewHolder.tvDetailDescription.setText(!TextUtils.isEmpty(repairSubscribeDetailModle.getDescription()) ? repairSubscribeDetailModle.getDescription() : "");
                // The date comes from Utils.formatTime and is followed by a space and the weekday
                // string; when the flag is false the whole expected-time row collapses.
                if (mIsHaveExpectTime) {
                    ViewUtil.visiable(headViewHolder.expect_service_time);
                    headViewHolder.tvExpectDate.setText(Utils.formatTime(repairSubscribeDetailModle.getExpectedServiceTime()) + " " + repairSubscribeDetailModle.getWeekDay());
                } else {
                    ViewUtil.gone(headViewHolder.expect_service_time);
                }

                // Utils.getFloatPrice turns the pay price into a float, which is also written to
                // the log under the tag price.
                float price = Utils.getFloatPrice(repairSubscribeDetailModle.getPayPrice());
                LogUtils.i("price", "金额" + price);
                // The price view is made visible when the parsed price is above zero, else hidden.
                if (price > 0) {
                    LogUtils.i("price", "" + price);
                    ViewUtil.visiable(headViewHolder.tvPrice);
                    // String concatenation prints Java's float form, so a price of 12 shows the
                    // currency unit followed by 12.0, and 8.5 shows as 8.5.
                    headViewHolder.tvPrice.setText(mContext.getString(R.string.money_unit_rmb) + price);
                } else {
                    ViewUtil.gone(headViewHolder.tvPrice);
                }
                // The customer block appears when the customer name is non-empty, yet its text is
                // the service_commercial label plus the vendor; the phone line inside hides on its
                // own when the vendor telephone is empty.
                if (!TextUtils.isEmpty(repairSubscribeDetailModle.getCusName())) {
                    ViewUtil.visiable(headViewHolder.customerContainer);
                    headViewHolder.tvCustomerName.setText(Utils.getString(R.string.service_commercial) + repairSubscribeDetailModle.getVendor());

                    if (TextUtils.isEmpty(repairSubscribeDetailModle.getVendorContactTel())) {
                        ViewUtil.gone(headViewHolder.tvCustomerPhone);
                    } else {
                        headViewHolder.tvCustomerPhone.setText(repairSubscribeDetailModle.getVendorContactTel());
                        ViewUtil.visiable(headViewHolder.tvCustomerPhone);
                    }
                } else {
                    ViewUtil.gone(headViewHolder.customerContainer);
                }
                if (repairSubscribeDetailModle != null) {
                    // Loads the order picture through GlideUtil with bg_release_repair4 as the
                    // placeholder resource.
                    GlideUtil.loadPic(mContext, repairSubscribeDetailModle.getImgId(), headViewHolder.ivRepairDetail, R.drawable.bg_release_repair4);
                }
                // The comment area and pay button are hidden on every header bind, whatever the
                // order data holds.
                ViewUtil.gone(headViewHolder.commentContainer);
                ViewUtil.gone(headViewHolder.btnPay);
            }
        } else if (viewHolder instanceof RepairDetailItemViewHolder1) {
            RepairDetailItemViewHolder1 itemViewHolder = (RepairDetailItemViewHolder1) viewHolder;
            // Action buttons in these step rows are always hidden by this adapter.
            ViewUtil.gone(itemViewHolder.btnContainer);

            // The first step, at position 1 right after the header, uses the distinct first dot;
            // every later step uses the normal dot.
            if (position == 1) {
                ViewUtil.visiable(itemViewHolder.pointFirst);
                ViewUtil.gone(itemViewHolder.pointNormal);
            } else {
                ViewUtil.gone(itemViewHolder.pointFirst);
                ViewUtil.visiable(itemViewHolder.pointNormal);
            }

            //只有一条数据的时候的处理
            if (getItemCount() == 2) {
                // Single step: both connectors and the dot's tail line are hidden, and the bottom
                // placeholder takes the divider's place to pad the end of the list.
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
            // Texts here are set without empty checks, and the step name joins getCurrStep and
            // getProcessTime with no separator, e.g. "Accepted" and "2h" give "Accepted2h".
            RetSubscribeDetails.AppraisalInfo info = appraisalInfoList.get(position);
            if (info != null) {
                itemViewHolder.tv_step.setText(info.getWoStep());
                itemViewHolder.tv_name.setText(info.getCurrStep() + info.getProcessTime());
                itemViewHolder.tv_time.setText(info.getCreateTime());
                // Description, contact and phone all come from the nested getDesc() object, and
                // each check guards against a null desc before reading it.
                if (info.getDesc() != null && !TextUtils.isEmpty(info.getDesc().getDeac())) {
                    ViewUtil.visiable(itemViewHolder.tv_step_desc);
                    itemViewHolder.tv_step_desc.setText(!TextUtils.isEmpty(info.getDesc().getDeac()) ? info.getDesc().getDeac() : "");
                } else {
                    // For a lone step an empty description is set INVISIBLE rather than GONE, so
                    // it still takes layout space and the single row keeps its height; in any
                    // other row it collapses.
                    if (getItemCount() == 2 && position == 1) {
                        itemViewHolder.tv_step_desc.setText("");
                        ViewUtil.invisible(itemViewHolder.tv_step_desc);
                    } else {
                        ViewUtil.gone(itemViewHolder.tv_step_desc);
                    }
                }
                if (info.getDesc() != null && !TextUtils.isEmpty(info.getDesc().getConName())) {
                    itemViewHolder.lly_contact.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_contact.setText(info.getDesc().getConName());
                } else {
                    itemViewHolder.lly_contact.setVisibility(View.GONE);
                }
                if (info.getDesc() != null && !TextUtils.isEmpty(info.getDesc().getConTel())) {
                    itemViewHolder.lly_phone.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_phone.setText(info.getDesc().getConTel());
                    // The number is captured in a final local, so the listener dials the value
                    // from this bind even after the holder is recycled and bound again.
                    final String phone = info.getDesc().getConTel();
                    itemViewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.callUp(mContext, phone);
                        }
                    });
                } else {
                    itemViewHolder.lly_phone.setVisibility(View.GONE);
                }
                // Appraisal comment, rating and picture views are always hidden for this row kind.
                ViewUtil.gone(itemViewHolder.tvComment);
                ViewUtil.gone(itemViewHolder.mRatingBar);
                ViewUtil.gone(itemViewHolder.container_appraisalImg);
            }
            // When vendor and contact telephone are both non-empty, the supplier text joins them
            // with a space and the view is tagged with a new AppraisalInfo holding the same two
            // values, which the tvSupplier click handler reads back.
            if (repairSubscribeDetailModle != null) {
                if (!TextUtils.isEmpty(repairSubscribeDetailModle.getVendor()) && !TextUtils.isEmpty(repairSubscribeDetailModle.getContactTel())) {
                    itemViewHolder.tvSupplier.setText(repairSubscribeDetailModle.getVendor() + " " + repairSubscribeDetailModle.getContactTel());
                    RetSubscribeDetails.AppraisalInfo info1 = new RetSubscribeDetails.AppraisalInfo();
                    info1.setContactVal(repairSubscribeDetailModle.getContactTel());
                    info1.setIndividualName(repairSubscribeDetailModle.getVendor());
                    itemViewHolder.tvSupplier.setTag(info1);
                }
            }
            // The supplier view is hidden on every bind, whether or not it was filled above.
            ViewUtil.gone(itemViewHolder.tvSupplier);
        }
    }

    /**
     * Counts every element of appraisalInfoList, the header element included, so an empty list
     * shows no rows at all.
     */
    @Override
    public int getItemCount() {
        return appraisalInfoList.size();
    }

    /**
     * Row type comes from each element's getDateType, so the data decides which rows are headers
     * (2) and which are steps (0).
     */
    @Override
    public int getItemViewType(int position) {
        return appraisalInfoList.get(position).getDateType();
    }

    /**
     * Header holder: looks up its views once and wires the click handlers at construction.
     */
    class RepairDetailHeadViewHolder extends BaseRecycleViewHolder {

        public LinearLayout expect_service_time;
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

        public RepairDetailHeadViewHolder(View itemView) {
            super(itemView);
            expect_service_time = (LinearLayout) itemView.findViewById(R.id.expect_service_time);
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

            // Reads the model when clicked rather than when built, so the call goes to the vendor
            // telephone of the latest model set.
            tvCustomerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (repairSubscribeDetailModle != null) {
                        Utils.callUp(mContext, repairSubscribeDetailModle.getVendorContactTel());
                    }
                }
            });
            // These take whatever the adapter's listener fields hold right now; a null field
            // leaves the view with no click handler, and setting the listener later does not reach
            // holders already built.
            tvSubmitComment.setOnClickListener(commentOrConfirmListener);
            btnPay.setOnClickListener(payListener);
            ivRepairDetail.setOnClickListener(lookDetailPicListener);
        }
    }

    /**
     * Step holder with an appraisal comment, a rating and up to three pictures; onBindViewHolder
     * fills it in the branch for this class.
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


            // Each thumbnail handler reads the tagged picture string and forwards it with that
            // thumbnail's index; an untagged view or an empty tag does nothing.
            appraisalImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picIds = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picIds)) {
                        lookCommentPicListener.onLookPic(picIds, 0);
                    }

                }
            });
            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picIds = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picIds)) {
                        lookCommentPicListener.onLookPic(picIds, 1);
                    }

                }
            });
            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picIds = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picIds)) {
                        lookCommentPicListener.onLookPic(picIds, 2);
                    }

                }
            });
        }
    }

    /**
     * Step holder for timeline rows with first and normal dots, a description line, a bottom
     * placeholder, a supplier line and action buttons; view type 0 creates it.
     */
    class RepairDetailItemViewHolder1 extends BaseRecycleViewHolder {

        public TextView tv_step;
        public TextView tv_step_desc;
        public View pointFirst;
        public View pointNormal;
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
        public View line_point_normal;
        public View placeholderBottom;
        public View btnContainer;
        public Button btnPay;
        public Button btnCancel;
        public Button btnConfirm;

        public TextView tvSupplier;
        public Button btnComment;


        public RepairDetailItemViewHolder1(View itemView) {
            super(itemView);
            tv_step = (TextView) itemView.findViewById(R.id.tv_step);
            tv_step_desc = (TextView) itemView.findViewById(R.id.tv_current_step_desc);
            tv_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_step_time);
            tv_line_up = itemView.findViewById(R.id.tv_cutline_up);
            tv_line_down = itemView.findViewById(R.id.tv_cutline_down);
            line_point_normal = itemView.findViewById(R.id.tv_cutline_down_point_normal);
            pointFirst = itemView.findViewById(R.id.tv_point_first);
            pointNormal = itemView.findViewById(R.id.tv_point_normal);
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
            placeholderBottom = itemView.findViewById(R.id.place_holder_bottom_item_subscribe_list);
            btnContainer = itemView.findViewById(R.id.ll_btn_container);
            btnPay = (Button) itemView.findViewById(R.id.btn_pay);
            btnCancel = (Button) itemView.findViewById(R.id.btn_cancel_order);
            btnConfirm = (Button) itemView.findViewById(R.id.btn_confirm);
            btnComment = (Button) itemView.findViewById(R.id.btn_comment);

            // Pay, confirm and comment buttons get the listener fields as they are at
            // construction, and confirm and comment share the same listener.
            btnPay.setOnClickListener(payListener);
            btnConfirm.setOnClickListener(commentOrConfirmListener);
            btnComment.setOnClickListener(commentOrConfirmListener);
            tvSupplier = (TextView) itemView.findViewById(R.id.tv_company_supplier);
            // Dials the contact stored in the tag set by onBindViewHolder, and only when a tag
            // exists and its contact value is non-empty.
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RetSubscribeDetails.AppraisalInfo info = (RetSubscribeDetails.AppraisalInfo) v.getTag();
                    if (info != null && !TextUtils.isEmpty(info.getContactVal())) {
                        Utils.callUp(mContext, info);
                    }
                }
            });

            // Same thumbnail handlers as in the other step holder, passing index 0, 1 or 2 by
            // thumbnail.
            appraisalImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picIds = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picIds)) {
                        lookCommentPicListener.onLookPic(picIds, 0);
                    }

                }
            });
            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picIds = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picIds)) {
                        lookCommentPicListener.onLookPic(picIds, 1);
                    }

                }
            });
            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picIds = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(picIds)) {
                        lookCommentPicListener.onLookPic(picIds, 2);
                    }

                }
            });
        }
    }

    /**
     * Holder with just the supplier text and its tag-driven call handler, which reads an
     * AppraisalInfo tag the same way as the step holder.
     */
    class RepairDetailFootViewHolder extends BaseRecycleViewHolder {
        public TextView tvSupplier;

        public RepairDetailFootViewHolder(View itemView) {
            super(itemView);
            tvSupplier = (TextView) itemView.findViewById(R.id.tv_company_supplier);
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RetSubscribeDetails.AppraisalInfo info = (RetSubscribeDetails.AppraisalInfo) v.getTag();
                    if (info != null && !TextUtils.isEmpty(info.getContactVal())) {
                        Utils.callUp(mContext, info);
                    }

                }
            });
        }
    }

    /**
     * Only stores the flag without notifying; call it before the header is bound, or follow it
     * with a notify call, for the expected time row to change.
     */
    public void setIsHaveExpectTime(boolean isHaveExpectTime) {
        mIsHaveExpectTime = isHaveExpectTime;
    }
}
