/*
 * Shows a detail screen in a RecyclerView: one header card built from a
 * RepairSubscribeDetailModle, followed by rows built from CommentInfo entries. Each entry's
 * getDateType picks its view. Type 2 inflates the header and type 0 inflates a comment row.
 * setList supplies every entry, header included, and setSubscribeDetailsInfo supplies the header
 * data and rebinds position 0. Click listeners are only stored by their setters and are copied
 * onto views when a holder is constructed, so they must be set before the RecyclerView creates
 * holders. Header binding fills the text fields, hides empty sections and shows the price only
 * when it is positive.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenia.community.data.RepairSubscribeDetailModle;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ComplainDetailRecyViewAdapter extends RecyclerView.Adapter {
    private final String TAG = "ComplainDetailAdapter";
    private Activity rootActivity;
    private View.OnClickListener scheduleListener;
    private View.OnClickListener payListener;
    private View.OnClickListener commentOrConfirmListener;
    /**
     * Backs every position, the header included. getItemCount is its size and getItemViewType
     * reads each entry's getDateType, so the header has to be present here as an entry of type 2.
     */
    private List<RetSubscribeDetails.CommentInfo> appraisalInfos;
    /**
     * Null until setSubscribeDetailsInfo runs. While it is null, binding the header changes
     * nothing, and its views keep what they had when inflated or last bound.
     */
    private RepairSubscribeDetailModle repairSubscribeDetailModle;
    private View.OnClickListener praiseOtherListener;
    private View.OnClickListener lookDetailPicListener;

    public ComplainDetailRecyViewAdapter(Activity activity) {
        this.rootActivity = activity;
        // Starts with an empty list instead of null, so getItemCount and the other callbacks work
        // before any data arrives.
        setList(null);
    }

    public void setPraiseOtherListener(View.OnClickListener praiseOtherListener) {
        this.praiseOtherListener = praiseOtherListener;
    }

    public void setList(List<RetSubscribeDetails.CommentInfo> appraisalInfos) {
        // A null argument becomes an empty list, which gives zero items rather than a crash.
        if (null == appraisalInfos) {
            appraisalInfos = new ArrayList<>();
        }
        this.appraisalInfos = appraisalInfos;
        // A full refresh is used because any position or view type may have changed with the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 2 (header) and 0 (comment row) are handled. An entry with any other
        // getDateType, for example 1, throws as soon as its view is created.
        if (2 == viewType) {
            // Inflating with a null parent drops the layout's root params, so width and height are
            // set explicitly on the next line.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_head_com_detail, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RepairDetailHeadViewHolder(view);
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
            // The adapter position indexes the list directly, because the header occupies a slot
            // in the same list.
            RetSubscribeDetails.CommentInfo appraisalInfo = appraisalInfos.get(position);
            ComplainDetailViewHolder complainHodler = (ComplainDetailViewHolder) holder;
            GlideUtil.loadPic(rootActivity, appraisalInfo.getHeadImg(), complainHodler.civCustomerHead, R.drawable.pic_headplaceholder, true);
            complainHodler.tvComplain.setText(appraisalInfo.getAppraisalComment());
            LogUtils.i("ComplainDetailRecyclerViewAdapter", "appraisalInfo.getAppraisalComment():" + appraisalInfo.getAppraisalComment());
            complainHodler.tvTime.setText(appraisalInfo.getCreateTime());
            // The count is concatenated with a fixed text suffix; for example, a count of 5 shows
            // "5" followed by that suffix.
            complainHodler.tvApprovalNum.setText(appraisalInfo.getAppraisalCount() + "票赞同");
            // The row's entry is attached to the praise icon so the shared praiseOtherListener,
            // which receives only the clicked view, can find the entry through getTag.
            complainHodler.ivPraise.setTag(appraisalInfo);
        } else if (holder instanceof RepairDetailHeadViewHolder) {
            RepairDetailHeadViewHolder repairDetailHeadViewHolder = (RepairDetailHeadViewHolder) holder;
            if (repairSubscribeDetailModle != null) {
                // When the subscribe code is empty or null, only the order_num label is shown.
                // Otherwise the label is followed by the code, so a code "A12" shows as the label
                // plus "A12".
                repairDetailHeadViewHolder.tvIncidentId.setText(TextUtils.isEmpty(repairSubscribeDetailModle.getSubscribeCode()) ? "" + Utils.getString(R.string.order_num) : Utils.getString(R.string.order_num) + repairSubscribeDetailModle.getSubscribeCode());
                // TextUtils.isEmpty is true for null as well as "", so a missing subject, address
                // or description shows as blank text.
                repairDetailHeadViewHolder.tvShortDescription.setText(TextUtils.isEmpty(repairSubscribeDetailModle.getSubject()) ? "" : repairSubscribeDetailModle.getSubject());
                repairDetailHeadViewHolder.tvLocation.setText(TextUtils.isEmpty(repairSubscribeDetailModle.getAddr()) ? "" : repairSubscribeDetailModle.getAddr());
                repairDetailHeadViewHolder.tvDetailDescription.setText(TextUtils.isEmpty(repairSubscribeDetailModle.getDescription()) ? "" : repairSubscribeDetailModle.getDescription());
                // The expected-service-time row is hidden on every header bind, whatever the model
                // holds.
                ViewUtil.gone(repairDetailHeadViewHolder.expect_service_time);
                float price = Utils.getFloatPrice(repairSubscribeDetailModle.getPayPrice());
                LogUtils.i("price", "金额" + price);
                // When the price is 0 or below, tvPrice is hidden.
                if (price > 0) {
                    LogUtils.i("price", "" + price);
                    ViewUtil.visiable(repairDetailHeadViewHolder.tvPrice);
                    // The float is appended to the currency unit string; for example, a price of
                    // 12.5 shows the unit followed by "12.5".
                    repairDetailHeadViewHolder.tvPrice.setText(rootActivity.getString(R.string.money_unit_rmb) + price);
                } else {
                    ViewUtil.gone(repairDetailHeadViewHolder.tvPrice);
                }
                // This container's visibility depends on getCusName, while the text inside it
                // comes from getVendor and getVendorContactTel.
                if (TextUtils.isEmpty(repairSubscribeDetailModle.getCusName())) {
                    ViewUtil.gone(repairDetailHeadViewHolder.customerContainer);
                } else {
                    ViewUtil.visiable(repairDetailHeadViewHolder.customerContainer);
                    //这里是购买服务的联系电话
                    repairDetailHeadViewHolder.tvCustomerName.setText(Utils.getString(R.string.service_commercial) + repairSubscribeDetailModle.getVendor());
                    // The phone view is hidden when there is no vendor number. The click handler
                    // in the holder dials that same number.
                    if (TextUtils.isEmpty(repairSubscribeDetailModle.getVendorContactTel())) {
                        ViewUtil.gone(repairDetailHeadViewHolder.tvCustomerPhone);
                    } else {
                        repairDetailHeadViewHolder.tvCustomerPhone.setText(repairSubscribeDetailModle.getVendorContactTel());
                        ViewUtil.visiable(repairDetailHeadViewHolder.tvCustomerPhone);
                    }
                }

                if (repairSubscribeDetailModle != null) {
                    GlideUtil.loadPic(rootActivity, repairSubscribeDetailModle.getImgId(), repairDetailHeadViewHolder.ivRepairDetail, R.drawable.bg_release_repair4);
                }
                // The comment container and the pay button are hidden on every header bind,
                // whatever the model holds.
                ViewUtil.gone(repairDetailHeadViewHolder.commentContainer);
                ViewUtil.gone(repairDetailHeadViewHolder.btnPay);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes the header entry, so an empty list shows nothing at all, not even the header.
        return appraisalInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the data itself and must be 0 or 2 to match onCreateViewHolder.
        return appraisalInfos.get(position).getDateType();
    }

    public void setSubscribeDetailsInfo(RepairSubscribeDetailModle repairSubscribeDetailModle) {
        this.repairSubscribeDetailModle = repairSubscribeDetailModle;
        // Only position 0 is rebound, so the new model appears only when the type-2 header entry
        // is first in the list.
        notifyItemChanged(0);
    }

    /**
     * These setters only store the listener. Holders copy it when they are constructed, so a call
     * made after holders exist does not reach those views.
     */
    public void setScheduleListener(View.OnClickListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    public void setPayListener(View.OnClickListener payListener) {
        this.payListener = payListener;
    }

    public void setLookDetailPicListener(View.OnClickListener lookDetailPicListener) {
        this.lookDetailPicListener = lookDetailPicListener;
    }

    public void setCommentOrConfirmListener(View.OnClickListener commentOrConfirmListener) {
        this.commentOrConfirmListener = commentOrConfirmListener;
    }

    /**
     * Row holder for one comment entry. It looks up its views once, and onBindViewHolder refills
     * them for each position it is reused for.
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
            // Captures the listener current at construction. If setPraiseOtherListener has not yet
            // been called, the icon gets a null listener.
            ivPraise.setOnClickListener(praiseOtherListener);
        }
    }

    class RepairDetailHeadViewHolder extends BaseRecycleViewHolder {
        public RelativeLayout mRlIntroduce;
        public RelativeLayout mRlComment;
        public TextView tvIncidentId;
        public LinearLayout expect_service_time;
        public ImageView ivRepairDetail;
        public TextView tvShortDescription;
        public TextView tvLocation;

        public TextView tvDetailDescription;
        public TextView tvExpectDate;
        public TextView mTvIntroduce;
        public TextView mTvComment;
        public View mIntroduceLine;
        public View mCommentLine;
        public View commentContainer;
        public TextView tvSubmitComment;
        public View customerContainer;
        public TextView tvCustomerName;
        public TextView tvCustomerPhone;
        public Button btnPay;
        public TextView tvPrice;

        public RepairDetailHeadViewHolder(View itemView) {
            super(itemView);
            mRlIntroduce = (RelativeLayout) itemView.findViewById(R.id.rl_introduce);
            mRlComment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
            mTvIntroduce = (TextView) itemView.findViewById(R.id.tv_introduce);
            mTvComment = (TextView) itemView.findViewById(R.id.tv_service_comment);
            mIntroduceLine = itemView.findViewById(R.id.view_introduce_line);
            mCommentLine = itemView.findViewById(R.id.view_comment_line);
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

            tvCustomerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the model at click time, so it dials nothing until a model is set. The
                    // number dialed is getVendorContactTel, the number shown in tvCustomerPhone.
                    if (repairSubscribeDetailModle != null)
                        Utils.callUp(rootActivity, repairSubscribeDetailModle.getVendorContactTel());
                }
            });
            // Selecting the comment tab recolors both tab labels and moves the underline to the
            // comment tab. Rapid repeat clicks are dropped by Utils.isFastDoubleClick.
            mRlComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    mTvComment.setTextColor(0xe1e6b53e);
                    mTvIntroduce.setTextColor(0x88888888);
                    ViewUtil.gone(mIntroduceLine);
                    ViewUtil.visiable(mCommentLine);
                    LogUtils.i(TAG, "评论2");
                }
            });
            // Runs the comment tab's handler once, so a new header starts with that tab shown as
            // selected, unless Utils.isFastDoubleClick returns true for this call.
            mRlComment.performClick();
            // These listeners are copied now, so their setters must be called before the header
            // holder is created.
            mRlIntroduce.setOnClickListener(scheduleListener);
            tvSubmitComment.setOnClickListener(commentOrConfirmListener);
            btnPay.setOnClickListener(payListener);

            ivRepairDetail.setOnClickListener(lookDetailPicListener);

        }
    }
}
