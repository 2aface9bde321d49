/*
 * Feeds a RecyclerView that shows one order's detail: a header row with subject, description,
 * order code, price and pay, cancel and confirm buttons, followed by a timeline of step rows. Each
 * item in appraisalInfoList picks its own row type through getDateType, 2 for the header and 0 for
 * a step. The shared subscribeDetailsInfo decides which buttons, labels and price appear in the
 * header and in the first step rows. Click listeners are copied from the adapter's fields into
 * each holder when it is created, so the listener setters must be called before rows are first
 * created. The header holder also hands its buttons back to the adapter so the gone methods can
 * hide them later.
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
 * Header and steps share one position space: the code treats position 0 as the header, position 1
 * as the first step and getItemCount - 1 as the last step, with the header counted in
 * getItemCount.
 */
public class SubscribeStepRecycleAdapter1 extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backs every row, header included; it is kept by reference, not copied, and is never null
     * after construction because setAppraisalInfoList swaps null for an empty list.
     */
    private List<RetSubscribeDetails.AppraisalInfo> appraisalInfoList;
    /**
     * These three listeners are read only inside the holder constructors, so replacing one later
     * does not reach holders that already exist.
     */
    private View.OnClickListener payListener;
    private View.OnClickListener cancelOrderListener;
    private View.OnClickListener confirmListener;
    /**
     * Receives the tapped image's full picture string and the index 0, 1 or 2 of the thumbnail
     * that was tapped.
     */
    private LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener;
    @Deprecated
    private String orderNumber;
    /**
     * btnComment and btnPay are filled by the most recently created header holder and stay null
     * until a header has been created, which the gone methods check before using them.
     */
    private Button btnComment;
    private Button btnPay;

    /**
     * A null argument becomes an empty list, so getItemCount returns 0 and getItemViewType never
     * sees a null list; notifyDataSetChanged then makes the RecyclerView re-query types and rebind
     * every row.
     */
    public void setAppraisalInfoList(List<RetSubscribeDetails.AppraisalInfo> appraisalInfoList) {
        if (appraisalInfoList == null) {
            this.appraisalInfoList = new ArrayList<>();
        } else {
            this.appraisalInfoList = appraisalInfoList;
        }
        notifyDataSetChanged();
    }

    public void setLookCommentPicListener(LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener) {
        this.lookCommentPicListener = lookCommentPicListener;
    }

    /**
     * Calling setAppraisalInfoList(null) here sets up the non-null empty list that every other
     * method relies on.
     */
    public SubscribeStepRecycleAdapter1(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        setAppraisalInfoList(null);
    }

    /**
     * Shared by the header bind and every step bind; while it is null the header keeps its
     * inflated state and step rows hide their button container.
     */
    private RetSubscribeDetails.SubscribeDetailsInfo subscribeDetailsInfo;

    /**
     * Only position 0 is rebound here; step rows read the new value the next time they are bound,
     * for example after setAppraisalInfoList.
     */
    public void setSubscribeDetailsInfo(RetSubscribeDetails.SubscribeDetailsInfo s) {
        subscribeDetailsInfo = s;
        notifyItemChanged(0);
    }

    /**
     * Must be set before holders are created, because each holder copies the listener into its
     * buttons in its constructor.
     */
    public void setPayListener(View.OnClickListener payListener) {
        this.payListener = payListener;
    }

    public void setCancelOrderListener(View.OnClickListener cancelOrderListener) {
        this.cancelOrderListener = cancelOrderListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Deprecated
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Only view types 2 (header) and 0 (step) are accepted, and any other dateType throws here.
     * Inflating with a null parent drops the XML root layout params, so full-width, wrap-content
     * params are set on the view by hand.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder;
        View view;
        if (2 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_list_item_subscribe_head, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new SubscribeStepDetailHeadViewHolder(view);
        } else if (0 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_list_item_subscribe_step_new, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new SubscribeStepDetailViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }

        return holder;
    }

    /**
     * Dispatches on the holder class rather than on position: the header bind fills order info and
     * button states from subscribeDetailsInfo, and the step bind combines the order status, the
     * row's position and the row's AppraisalInfo.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SubscribeStepDetailHeadViewHolder) {
            final SubscribeStepDetailHeadViewHolder holderHead = (SubscribeStepDetailHeadViewHolder) holder;
            // With no details yet the header is left untouched; setSubscribeDetailsInfo rebinds
            // position 0 once data arrives.
            if (subscribeDetailsInfo != null) {
                // Hidden first and shown again further down for every status except "2".
                holderHead.tv_paid.setVisibility(View.GONE);
                holderHead.tv_name.setText(subscribeDetailsInfo.getSubject());
                holderHead.tv_desc.setText(subscribeDetailsInfo.getDesc());
                // The order row appears only when a subscribe code is present, with the code
                // appended to the localized prefix.
                if (TextUtils.isEmpty(subscribeDetailsInfo.getSubscribeCode()))
                    ViewUtil.gone(holderHead.tv_order);
                else {
                    ViewUtil.visiable(holderHead.tv_order);
                    holderHead.tv_order.setText(mContext.getString(R.string.order_subsribr_detail) + subscribeDetailsInfo.getSubscribeCode());
                }

                String status = subscribeDetailsInfo.getProStatus();

                // Unpaid amount wins over paid price: notPay "0" with payPrice "12.5" shows the
                // formatted payPrice, notPay "30" shows the formatted notPay, and notPay "" with
                // payPrice "" hides the price row.
                if (subscribeDetailsInfo.getNotPay().equals("") || subscribeDetailsInfo.getNotPay().equals("0")) {
                    if (subscribeDetailsInfo.getPayPrice().equals("")) {
                        holderHead.rtly_price.setVisibility(View.GONE);
                    } else {
                        holderHead.rtly_price.setVisibility(View.VISIBLE);
                        holderHead.tv_price.setText(Utils.formatPrice(subscribeDetailsInfo.getPayPrice(), 2));
                    }
                } else {
                    holderHead.rtly_price.setVisibility(View.VISIBLE);
                    holderHead.tv_price.setText(Utils.formatPrice(subscribeDetailsInfo.getNotPay(), 2));
                }

                if (status.equals("2") == false) {
                    holderHead.tv_paid.setVisibility(View.VISIBLE);
                }
                // Status "5" gets its own label and every other status gets the shared label; the
                // label itself is visible only when the status is not "2".
                if (status.equals("5")) {
                    holderHead.tv_paid.setText("已取消");
                } else
                    holderHead.tv_paid.setText("已支付");
                // Status "2" is the only status that shows the pay button, and it also hides the
                // operate layout.
                if (status.equals("2")) {
                    holderHead.lly_operate.setVisibility(View.GONE);
                    holderHead.btn_pay.setVisibility(View.VISIBLE);
                } else {
                    holderHead.btn_pay.setVisibility(View.GONE);
                }
                // Statuses "3" and "6" hide the confirm button but still set its text; for "6" the
                // text depends on the business name.
                if (status.equals("3")) {
                    holderHead.btn_confirm.setVisibility(View.GONE);
                    holderHead.btn_confirm.setText("亲,给个评价吧");
                } else if (status.equals("6")) {
                    holderHead.btn_confirm.setVisibility(View.GONE);
                    if (subscribeDetailsInfo.getBusinessName().equals("吃货"))//吃货床头显示确认收货
                        holderHead.btn_confirm.setText("确认收货");
                    else
                        holderHead.btn_confirm.setText("确  认");

                }
                // The confirm listener can read the whole order from the button's tag.
                holderHead.btn_confirm.setTag(subscribeDetailsInfo);//把当前项目信息放到tag

                // Two branches differ only in how the cancel button is shown: when displayPrice is
                // not "1" and some price is present, the repair business keeps cancel hidden;
                // otherwise cancel is shown whenever the status test passes.
                if (!subscribeDetailsInfo.getDisplayPrice().equals("1") && (!TextUtils.isEmpty(subscribeDetailsInfo.getNotPay()) || !TextUtils.isEmpty(subscribeDetailsInfo.getPayPrice()))) {

                    if (TextUtils.isEmpty(subscribeDetailsInfo.getNotPay()) && !TextUtils.isEmpty(subscribeDetailsInfo.getPayPrice())) {
                        // A paid order with nothing outstanding returns here, so the placeholder
                        // visibility at the end of this block is left as it was.
                        return;
                    } else if (status.equals("2") || (status.equals("0") || status.equals("1") || status.equals("2")) && subscribeDetailsInfo.getCancelStatus().equals("0")) {
                        if ((subscribeDetailsInfo.getBusinessName().equals("报修")))
                            holderHead.btn_cancel.setVisibility(View.GONE);
                        else
                            holderHead.btn_cancel.setVisibility(View.VISIBLE);
                        holderHead.lly_operate.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.isEmpty(subscribeDetailsInfo.getNotPay()) && !TextUtils.isEmpty(subscribeDetailsInfo.getPayPrice())) {
                        return;
                    } else if (status.equals("2") || (status.equals("0") || status.equals("1") || status.equals("2")) && subscribeDetailsInfo.getCancelStatus().equals("0")) {
                        holderHead.lly_operate.setVisibility(View.GONE);
                        holderHead.btn_cancel.setVisibility(View.VISIBLE);
                    }
                }

                // The placeholder shows only when cancel and pay are both visible.
                if (holderHead.btn_cancel.getVisibility() == View.VISIBLE && holderHead.btn_pay.getVisibility() == View.VISIBLE) {
                    holderHead.holderView.setVisibility(View.VISIBLE);
                } else
                    holderHead.holderView.setVisibility(View.GONE);
            }
        } else if (holder instanceof SubscribeStepDetailViewHolder) {
            SubscribeStepDetailViewHolder holder1 = (SubscribeStepDetailViewHolder) holder;

            // The button container appears on at most the first one or two step rows, and which
            // buttons it holds depends on the order status.
            if (subscribeDetailsInfo != null) {
                String status = subscribeDetailsInfo.getProStatus();
                // Status "1": position 1 offers cancel only.
                if (status.equals("1")) {
                    if (position == 1) {
                        ViewUtil.visiable(holder1.btnContainer);
                        ViewUtil.gone(holder1.btnPay);
                        ViewUtil.visiable(holder1.btnCancel);
                        ViewUtil.gone(holder1.btnConfirm);
                        ViewUtil.gone(holder1.btnComment);
                        // Nothing outstanding with a paid price means cancel is hidden. Repair or
                        // "cmplain" orders show cancel only when cancelStatus is not "1" and use
                        // the shorter label; other orders keep cancel with the longer label.
                        if (TextUtils.isEmpty(subscribeDetailsInfo.getNotPay()) && !TextUtils.isEmpty(subscribeDetailsInfo.getPayPrice())) {
                            ViewUtil.gone(holder1.btnCancel);
                        } else if (subscribeDetailsInfo.getBusinessName().equals("报修") || subscribeDetailsInfo.getAppraisalType().equals("cmplain")) {
                            if (subscribeDetailsInfo.getCancelStatus().equals("1")) {
                                ViewUtil.gone(holder1.btnCancel);
                            } else {
                                ViewUtil.visiable(holder1.btnCancel);
                            }
                            holder1.btnCancel.setText("取 消");
                        } else
                            holder1.btnCancel.setText("取消订单");
                    } else {
                        ViewUtil.gone(holder1.btnContainer);
                    }
                } else if (status.equals("2")) {
                    // Status "2": position 1 shows pay and position 2 shows cancel, so the two
                    // buttons sit on separate rows.
                    if (position == 1) {
                        ViewUtil.visiable(holder1.btnContainer);
                        ViewUtil.visiable(holder1.btnPay);
                        ViewUtil.gone(holder1.btnCancel);
                        ViewUtil.gone(holder1.btnConfirm);
                        ViewUtil.gone(holder1.btnComment);
                    } else if (position == 2) {
                        ViewUtil.visiable(holder1.btnContainer);
                        ViewUtil.gone(holder1.btnPay);
                        // The repair business with cancelStatus "1" hides cancel on the second
                        // row.
                        if ((subscribeDetailsInfo.getBusinessName().equals("报修")) && (subscribeDetailsInfo.getCancelStatus().equals("1"))) {
                            ViewUtil.gone(holder1.btnCancel);
                        } else {
                            ViewUtil.visiable(holder1.btnCancel);
                        }
                        ViewUtil.gone(holder1.btnConfirm);
                        ViewUtil.gone(holder1.btnComment);
                    } else {
                        ViewUtil.gone(holder1.btnContainer);
                    }
                } else if (status.equals("3")) {
                    // Status "3": only the comment button, on position 1.
                    if (position == 1) {
                        ViewUtil.visiable(holder1.btnContainer);
                        ViewUtil.gone(holder1.btnPay);
                        ViewUtil.gone(holder1.btnCancel);
                        ViewUtil.gone(holder1.btnConfirm);
                        ViewUtil.visiable(holder1.btnComment);
                    } else {
                        ViewUtil.gone(holder1.btnContainer);
                    }
                } else if (status.equals("4")) {
                    // Statuses "4" and "5" never show buttons on any step row.
                    ViewUtil.gone(holder1.btnContainer);
                } else if (status.equals("5")) {
                    ViewUtil.gone(holder1.btnContainer);
                } else if (status.equals("6")) {
                    // Status "6": position 1 shows confirm, with the same business-dependent text
                    // as the header.
                    if (position == 1) {
                        ViewUtil.visiable(holder1.btnContainer);
                        ViewUtil.gone(holder1.btnPay);
                        ViewUtil.gone(holder1.btnCancel);
                        ViewUtil.visiable(holder1.btnConfirm);
                        ViewUtil.gone(holder1.btnComment);
                        if (subscribeDetailsInfo.getBusinessName().equals("吃货"))
                            holder1.btnConfirm.setText("确认收货");
                        else
                            holder1.btnConfirm.setText("确  认");
                    } else {
                        ViewUtil.gone(holder1.btnContainer);
                    }
                } else
                    ViewUtil.gone(holder1.btnContainer);
            } else {
                // Without order details no step row shows buttons.
                ViewUtil.gone(holder1.btnContainer);
            }

            // Position 1 gets the first-step dot and every later row the normal dot.
            if (position == 1) {
                ViewUtil.visiable(holder1.pointFirst);
                ViewUtil.gone(holder1.pointNormal);
            } else {
                ViewUtil.gone(holder1.pointFirst);
                ViewUtil.visiable(holder1.pointNormal);
            }

            // A count of 2 means the header plus a single step, so no connecting lines are drawn.
            // INVISIBLE keeps each line's space in the layout so the dots stay aligned, unlike
            // GONE.
            if (getItemCount() == 2) {// 当只存在一条显示线
                holder1.tv_line_up.setVisibility(View.INVISIBLE);
                holder1.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.invisible(holder1.line_point_normal);
                ViewUtil.gone(holder1.dividerBottom);
                ViewUtil.visiable(holder1.placeholderBottom);
            } else if (position == 1) {// 当存在多条且为第一条时
                holder1.tv_line_up.setVisibility(View.INVISIBLE);
                holder1.tv_line_down.setVisibility(View.VISIBLE);
                ViewUtil.visiable(holder1.line_point_normal);
                if (getItemCount() == 2) {
                    ViewUtil.gone(holder1.dividerBottom);
                    ViewUtil.visiable(holder1.placeholderBottom);
                } else {
                    ViewUtil.visiable(holder1.dividerBottom);
                    ViewUtil.gone(holder1.placeholderBottom);
                }
            } else if (position == getItemCount() - 1) { // 最后一条
                holder1.tv_line_up.setVisibility(View.VISIBLE);
                holder1.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.invisible(holder1.line_point_normal);
                ViewUtil.gone(holder1.dividerBottom);
                ViewUtil.visiable(holder1.placeholderBottom);
            } else {
                // Middle steps draw both lines and the divider.
                holder1.tv_line_up.setVisibility(View.VISIBLE);
                holder1.tv_line_down.setVisibility(View.VISIBLE);
                ViewUtil.visiable(holder1.line_point_normal);
                ViewUtil.visiable(holder1.dividerBottom);
                ViewUtil.gone(holder1.placeholderBottom);
            }

            // The position indexes appraisalInfoList directly, because the header occupies index 0
            // of the same list.
            final RetSubscribeDetails.AppraisalInfo info = appraisalInfoList.get(position);

            if (info != null) {
                //显示信息
                holder1.tv_step.setText(info.getWoStep());
                holder1.tv_name.setText(info.getStepName());
                holder1.tv_time.setText(info.getCreateTime());
                // The contact row and the phone row are each shown only when their value is
                // non-empty.
                if (!TextUtils.isEmpty(info.getIndividualName())) {
                    holder1.lly_contact.setVisibility(View.VISIBLE);
                    holder1.tv_contact.setText(info.getIndividualName());
                } else {
                    holder1.lly_contact.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(info.getContactVal())) {
                    holder1.lly_phone.setVisibility(View.VISIBLE);
                    holder1.tv_phone.setText(info.getContactVal());
                    info.getContactVal();
                    // Tapping the number passes the whole step info to Utils.callUp.
                    holder1.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.callUp(mContext, info);
                        }
                    });
                } else {
                    holder1.lly_phone.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(info.getAppraisalComment())) {
                    ViewUtil.gone(holder1.tvComment);
                } else {
                    ViewUtil.visiable(holder1.tvComment);
                    holder1.tvComment.setText(info.getAppraisalComment());
                }

                // A non-empty rating must be text that Float.parseFloat accepts.
                if (TextUtils.isEmpty(info.getAppraisalVal())) {
                    ViewUtil.gone(holder1.mRatingBar);
                } else {
                    ViewUtil.visiable(holder1.mRatingBar);
                    holder1.mRatingBar.setRating(Float.parseFloat(info.getAppraisalVal()));
                }

                if (TextUtils.isEmpty(info.getAppraisalImg())) {
                    ViewUtil.gone(holder1.container_appraisalImg);
                } else {
                    ViewUtil.visiable(holder1.container_appraisalImg);
                    // The image string is split by UploadAdapter.splitImage, and the thumbnails
                    // shown depend on how many parts come back.
                    String[] picArray = UploadAdapter.splitImage(info.getAppraisalImg());

                    // At most three thumbnails: 5 parts show the first 3, 2 parts show 2, and any
                    // other count shows only the first.
                    if (picArray.length >= 3) {
                        ViewUtil.visiable(holder1.appraisalImg1);
                        ViewUtil.visiable(holder1.appraisalImg2);
                        ViewUtil.visiable(holder1.appraisalImg3);
                        GlideUtil.loadPic(mContext, picArray[0], holder1.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, picArray[1], holder1.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, picArray[2], holder1.appraisalImg3, R.drawable.pic_smallpicplaceholder);
                    } else if (picArray.length == 2) {
                        ViewUtil.visiable(holder1.appraisalImg1);
                        ViewUtil.visiable(holder1.appraisalImg2);
                        ViewUtil.gone(holder1.appraisalImg3);
                        GlideUtil.loadPic(mContext, picArray[0], holder1.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, picArray[1], holder1.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                    } else {
                        ViewUtil.visiable(holder1.appraisalImg1);
                        ViewUtil.gone(holder1.appraisalImg2);
                        ViewUtil.gone(holder1.appraisalImg3);
                        GlideUtil.loadPic(mContext, picArray[0], holder1.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                    }

                    // Each thumbnail keeps the full, unsplit string under tag_pic_detail so a tap
                    // can open the whole set at that thumbnail's index.
                    holder1.appraisalImg1.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    holder1.appraisalImg2.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    holder1.appraisalImg3.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                }


            }

            // The tag carries an AppraisalInfo built from vendor name and phone, so the supplier
            // tap goes through the same Utils.callUp path as a step's phone number.
            if (subscribeDetailsInfo != null && !TextUtils.isEmpty(subscribeDetailsInfo.getVendor()) && !TextUtils.isEmpty(subscribeDetailsInfo.getContactTel())) {
                holder1.tvSupplier.setText(subscribeDetailsInfo.getVendor() + " " + subscribeDetailsInfo.getContactTel());
                final RetSubscribeDetails.AppraisalInfo subscribeSupplier = new RetSubscribeDetails.AppraisalInfo();
                subscribeSupplier.setContactVal(subscribeDetailsInfo.getContactTel());
                subscribeSupplier.setIndividualName(subscribeDetailsInfo.getVendor());
                holder1.tvSupplier.setTag(subscribeSupplier);
            }

            // The supplier line shows only under the last step row, whether or not its text was
            // set above.
            if (position == getItemCount() - 1) {
                ViewUtil.visiable(holder1.tvSupplier);
            } else {
                ViewUtil.gone(holder1.tvSupplier);
            }
        }
    }

    /**
     * Holds one timeline step: marker dots and lines, step text, contact and phone rows, the
     * rating and comment with up to three images, the action buttons and the supplier line.
     */
    class SubscribeStepDetailViewHolder extends BaseRecycleViewHolder {

        public Button btnPay;
        public Button btnCancel;
        public Button btnConfirm;
        public Button btnComment;

        public TextView tv_step;
        public TextView tv_name;
        public TextView tv_time;
        public View tv_line_up;
        public View tv_line_down;
        public View line_point_normal;
        public View pointFirst;
        public View pointNormal;
        public TextView tv_contact;
        public TextView tv_phone;
        public LinearLayout lly_contact;
        public LinearLayout lly_phone;

        public TextView tvComment;                     // 服务评价
        public RatingBar mRatingBar;                   // 动态显示评分等级
        public LinearLayout container_appraisalImg;    // 评价图片容器
        public ImageView appraisalImg1;                // 评价图片1
        public ImageView appraisalImg2;                // 评价图片2
        public ImageView appraisalImg3;                // 评价图片3

        public View dividerBottom;                     // 底端分割线
        public View placeholderBottom;                 // 占位布局

        public View btnContainer;

        public TextView tvSupplier;

        /**
         * Looks up every child once and wires the click handlers at creation, so binding only
         * changes text, visibility and tags.
         */
        public SubscribeStepDetailViewHolder(View itemView) {
            super(itemView);

            tv_step = (TextView) itemView.findViewById(R.id.tv_step);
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

            // The current listener fields are copied here, so they must be set on the adapter
            // before this holder is created.
            btnPay.setOnClickListener(payListener);
            btnCancel.setOnClickListener(cancelOrderListener);
            btnConfirm.setOnClickListener(confirmListener);
            // The comment button shares confirmListener with the confirm button.
            btnComment.setOnClickListener(confirmListener);

            tvSupplier = (TextView) itemView.findViewById(R.id.tv_company_supplier);
            // Calls only when the tag holds an AppraisalInfo with a non-empty contact value, which
            // onBindViewHolder sets for the last row.
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RetSubscribeDetails.AppraisalInfo appraisalInfo = (RetSubscribeDetails.AppraisalInfo) v.getTag();
                    if (appraisalInfo != null && !TextUtils.isEmpty(appraisalInfo.getContactVal())) {
                        Utils.callUp(mContext, appraisalInfo);
                    }
                }
            });

            // The three image handlers differ only in the index passed on: 0, 1 or 2.
            appraisalImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urlCollection = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(urlCollection)) {
                        lookCommentPicListener.onLookPic(urlCollection, 0);
                    }
                }
            });
            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urlCollection = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(urlCollection)) {
                        lookCommentPicListener.onLookPic(urlCollection, 1);
                    }
                }
            });
            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urlCollection = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(urlCollection)) {
                        lookCommentPicListener.onLookPic(urlCollection, 2);
                    }
                }
            });
        }
    }

    /**
     * Finds the supplier text view and wires a click handler that reads an AppraisalInfo from the
     * view's tag before calling Utils.callUp.
     */
    class SubscribeStepDetailFootViewHolder extends BaseRecycleViewHolder {

        public TextView tvSupplier;

        public SubscribeStepDetailFootViewHolder(View itemView) {
            super(itemView);

            tvSupplier = (TextView) itemView.findViewById(R.id.tv_company_supplier);
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RetSubscribeDetails.AppraisalInfo appraisalInfo = (RetSubscribeDetails.AppraisalInfo) v.getTag();
                    if (appraisalInfo != null && TextUtils.isEmpty(appraisalInfo.getContactVal())) {
                        Utils.callUp(mContext, appraisalInfo);
                    }
                }
            });
        }
    }

    /**
     * Holds the order header: name, description, order code, price row, paid label, the operate
     * layout, the pay, cancel and confirm buttons, and a placeholder view.
     */
    class SubscribeStepDetailHeadViewHolder extends BaseRecycleViewHolder {

        public Button btn_pay;
        public Button btn_confirm;
        public TextView tv_name;
        public TextView tv_desc;
        public TextView tv_order;
        public TextView tv_price;
        public TextView tv_paid;
        public Button btn_cancel;
        public LinearLayout lly_operate;
        public View holderView;
        public RelativeLayout rtly_price;

        public SubscribeStepDetailHeadViewHolder(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_product_name_subscribe_head);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc_subscribe_head);
            tv_order = (TextView) itemView.findViewById(R.id.tv_order_subscribe_head);
            rtly_price = (RelativeLayout) itemView.findViewById(R.id.id_price_subscribe_head);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price_value_subcribe_head);
            tv_paid = (TextView) itemView.findViewById(R.id.tv_pay_state_subscribe_head);
            lly_operate = (LinearLayout) itemView.findViewById(R.id.layout_operate_subscribe_head);
            btn_pay = (Button) itemView.findViewById(R.id.btn_pay_subscribe_head);
            btn_cancel = (Button) itemView.findViewById(R.id.btn_cancel_subscribe_head);
            btn_confirm = (Button) itemView.findViewById(R.id.btn_confirm_subscribe_head);
            holderView = itemView.findViewById(R.id.place_holde);
            // Hands the confirm button, operate layout and pay button to the adapter so
            // goneBtnComment, goneOpreateLayout and goneBtnPay can reach them; a later header
            // holder replaces these references.
            SubscribeStepRecycleAdapter1.this.btnComment = btn_confirm;
            SubscribeStepRecycleAdapter1.this.opreateLayout = lly_operate;
            SubscribeStepRecycleAdapter1.this.btnPay = btn_pay;

            // As with step rows, the listener fields are read once here at creation.
            btn_pay.setOnClickListener(payListener);
            btn_cancel.setOnClickListener(cancelOrderListener);
            btn_confirm.setOnClickListener(confirmListener);
        }
    }

    // 视图类型取自每一项的 dateType
    @Override
    public int getItemViewType(int position) {
        int type;
        // Each item's dateType must be 2 or 0, since onCreateViewHolder throws on any other type.
        type = appraisalInfoList.get(position).getDateType();
        return type;
    }

    @Override
    public int getItemCount() {
        // Counts the header item as well, so a count of 2 means one step row.
        int count = appraisalInfoList.size();
        return count;
    }

    /**
     * Hides the view held from the latest header holder, then asks for position 0 to be rebound;
     * it does nothing before a header exists.
     */
    public void goneBtnComment() {
        if (btnComment != null) {
            ViewUtil.gone(btnComment);
            notifyItemChanged(0);
        }
    }

    /**
     * Set by the header holder constructor, like btnComment and btnPay.
     */
    private LinearLayout opreateLayout;

    /**
     * Same pattern as goneBtnComment, applied to the operate layout.
     */
    public void goneOpreateLayout() {
        if (opreateLayout != null) {
            ViewUtil.gone(opreateLayout);
            notifyItemChanged(0);
        }
    }

    /**
     * Same pattern as goneBtnComment, applied to the header pay button.
     */
    public void goneBtnPay() {
        if (btnPay != null) {
            ViewUtil.gone(btnPay);
            notifyItemChanged(0);
        }
    }

}
