/*
 * Binds a repair order's detail screen into a RecyclerView. The first row is a header filled from
 * a separately set RepairSubscribeDetailModle, and the rows after it are steps filled from a list
 * of AppraisalInfo entries. Each position's row type comes from that entry's getDateType: 2 builds
 * the header holder and 0 builds the step holder. The step rows draw a vertical timeline whose
 * connectors depend on the position and the total item count. Position 0 is expected to hold the
 * header entry, because setSubscribeDetailsInfo refreshes only item 0 and the timeline treats
 * position 1 as the first step.
 */
package com.nornenia.community.mifc.repair;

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

import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.data.RepairSubscribeDetailModle;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders are built in onCreateViewHolder and filled in onBindViewHolder. Listeners given through
 * the setters are read either when a holder is created or when a view is tapped, as noted on each
 * one.
 */
public class RepairDetailRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list for every row, the header entry included. It is never null after construction
     * because setAppraisalInfoList swaps null for an empty list, so getItemCount can call size()
     * without a check.
     */
    private List<RetSubscribeDetails.AppraisalInfo> appraisalInfoList;
    /**
     * Source for the header row and the step rows' vendor tag. It is null until
     * setSubscribeDetailsInfo is called, and while it is null header binding does nothing, leaving
     * the views as inflated or as last bound.
     */
    private RepairSubscribeDetailModle repairSubscribeDetailModle;
    private View.OnClickListener payListener;// 支付的事件监听
    private View.OnClickListener commentOrConfirmListener;// 确定、评价的事件监听
    private View.OnClickListener lookDetailPicListener;
    /**
     * Receives picture taps from the header and step holders. It is called without a null check
     * whenever a tagged picture is tapped, so it must be set before pictures can be tapped.
     */
    private LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener;
    /**
     * 是否有预计时间
     */
    private boolean mIsHaveExpectTime = true;

    /**
     * Starting from an empty list means getItemCount returns 0 and nothing is bound until data
     * arrives.
     */
    public RepairDetailRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        setAppraisalInfoList(null);
    }

    /**
     * The caller's list is kept by reference, so later changes to it show only after another
     * notify call. notifyDataSetChanged rebinds every row because the count and the view types may
     * all differ.
     */
    public void setAppraisalInfoList(List<RetSubscribeDetails.AppraisalInfo> appraisalInfoList) {
        this.appraisalInfoList = (null == appraisalInfoList ? new ArrayList<RetSubscribeDetails.AppraisalInfo>() : appraisalInfoList);
        notifyDataSetChanged();
    }

    public void setLookCommentPicListener(LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener) {
        this.lookCommentPicListener = lookCommentPicListener;
    }

    /**
     * Only position 0 is invalidated, which assumes the header is the first row. Step rows that
     * read this model are not rebound by this call.
     */
    public void setSubscribeDetailsInfo(RepairSubscribeDetailModle repairSubscribeDetailModle) {
        this.repairSubscribeDetailModle = repairSubscribeDetailModle;
        notifyItemChanged(0);
    }

    /**
     * Read by RepairDetailItemViewHolder1's constructor, so it reaches only holders created after
     * this call. Set it before the adapter first creates rows.
     */
    public void setPayListener(View.OnClickListener listener) {
        this.payListener = listener;
    }

    public void setLookDetailPicListener(View.OnClickListener lookDetailPicListener) {
        this.lookDetailPicListener = lookDetailPicListener;
    }

    /**
     * Same timing rule as the pay listener: it is handed to the confirm and comment buttons when a
     * step holder is created, not when it is bound.
     */
    public void setCommentOrConfirmListener(View.OnClickListener commentOrConfirmListener) {
        this.commentOrConfirmListener = commentOrConfirmListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /** 列表头 */
        if (2 == viewType) {
            // Inflating with a null parent drops the layout params of the XML root, so width
            // MATCH_PARENT and height WRAP_CONTENT are set by hand on the next line.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_repair_detail_head, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            RepairDetailHeadViewHolder viewHolder = new RepairDetailHeadViewHolder(view);
            return viewHolder;
        } else /** 列表item */if (0 == viewType) {
            // Step rows get the same explicit params for the same reason as the header.
            View view = mLayoutInflater.inflate(R.layout.layout_list_item_subscribe_step_ygxy, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            RepairDetailItemViewHolder1 viewHolder1 = new RepairDetailItemViewHolder1(view);
            return viewHolder1;
        }
        // Any type other than 2 or 0, for example 1, ends here, so every entry's getDateType must
        // return one of those two values.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, chosen by onCreateViewHolder from the view type, decides which set
        // of views is filled.
        if (holder instanceof RepairDetailHeadViewHolder) {
            RepairDetailHeadViewHolder holder1 = (RepairDetailHeadViewHolder) holder;
            if (null != repairSubscribeDetailModle) {
                // Loading and failure both show the same placeholder drawable, and
                // DiskCacheStrategy.ALL keeps both the source and the transformed image in the
                // disk cache.
                Glide.with(mContext).load(repairSubscribeDetailModle.getUserHeadPhoto())
                        .placeholder(R.drawable.pic_picplaceholder)
                        .error(R.drawable.pic_picplaceholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder1.ivHead);
                // The name falls back from nickname to real name to empty text. For example, an
                // empty nickname with a real name of "A" shows "A".
                String name ="";
                if(!TextUtils.isEmpty(repairSubscribeDetailModle.getCusNickName())){
                    name = repairSubscribeDetailModle.getCusNickName();
                } else if(!TextUtils.isEmpty(repairSubscribeDetailModle.getCusName())){
                    name = repairSubscribeDetailModle.getCusName();
                }
                holder1.tvName.setText(name);
                // The status text is not used on this screen and is hidden on each bind.
                ViewUtil.gone(holder1.tvStatus);
                holder1.tvDesc.setText(repairSubscribeDetailModle.getDescription());
                // 图片
                String image = repairSubscribeDetailModle.getImgId();
                // An empty image string hides the whole picture strip instead of leaving three
                // blank slots.
                if (TextUtils.isEmpty(image)) {
                    ViewUtil.gone(holder1.vPic);
                } else {
                    String[] imges = UploadAdapter.splitImage(image);
                    // A split that yields null or no entries is treated the same as no images.
                    if (null != imges && 0 < imges.length) {
                        ViewUtil.visiable(holder1.vPic);
                        // All three slots are reset to invisible before the first ones are shown,
                        // so a recycled holder cannot keep a picture from an earlier order.
                        // Invisible rather than gone keeps their space, so the visible slots stay
                        // in place.
                        ViewUtil.invisible(holder1.ivPics[0]);
                        ViewUtil.invisible(holder1.ivPics[1]);
                        ViewUtil.invisible(holder1.ivPics[2]);
                        // At most three pictures are shown. Five images fill slots 0 to 2 and drop
                        // the rest, while one image shows slot 0 and leaves slots 1 and 2
                        // invisible.
                        for (int i = 0; i < imges.length && i < 3; i++) {
                            ViewUtil.visiable(holder1.ivPics[i]);
                            Glide.with(mContext).load(imges[i])
                                    .placeholder(R.drawable.pic_picplaceholder)
                                    .error(R.drawable.pic_picplaceholder)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(holder1.ivPics[i]);
                            // Each slot carries the whole unsplit string rather than its own URL,
                            // so the click handler can pass the full set plus the slot's index to
                            // the viewer.
                            holder1.ivPics[i].setTag(R.id.tag_pic_detail, repairSubscribeDetailModle.getImgId());
                        }
                    } else {
                        ViewUtil.gone(holder1.vPic);
                    }
                }
                holder1.tvAddr.setText(repairSubscribeDetailModle.getAddr());
                // The creation time is shown as month and day with the Chinese month and day
                // markers, followed by a 24-hour clock time.
                holder1.tvTime.setText(Utils.formatTime(repairSubscribeDetailModle.getCreateTime(), "M月d日 HH:mm"));
                // The expected service time uses Utils.formatTime's default pattern, with the
                // weekday appended after a space.
                holder1.tvExpectTime.setText(Utils.formatTime(repairSubscribeDetailModle.getExpectedServiceTime())+" "+repairSubscribeDetailModle.getWeekDay());
                holder1.tvMerchant.setText(repairSubscribeDetailModle.getVendor());// 商家
                holder1.tvTel.setText(repairSubscribeDetailModle.getVendorContactTel());//电话
                holder1.tvSubId.setText(repairSubscribeDetailModle.getSubscribeCode());
                // The price is parsed to a float so the paid and free cases can be told apart by
                // sign.
                float price = Utils.getFloatPrice(repairSubscribeDetailModle.getPayPrice());
                LogUtils.i("price", "金额" + price);
                // A positive price labels the order a paid service and shows the pay section,
                // printing the float by string concatenation, so 12.5 becomes "12.5". Zero or a
                // negative price labels it free and hides the pay section.
                if (0 < price) {
                    holder1.tvChargeType.setText("收费服务");
                    ViewUtil.visiable(holder1.vPay);
                    holder1.tvPrice.setText(price + "");
                } else {
                    holder1.tvChargeType.setText("免费服务");
                    ViewUtil.gone(holder1.vPay);
                }

                // A new listener is attached on each bind. It reads the field when tapped, so it
                // dials the vendor number of whichever model is current at that moment.
                holder1.tvTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != repairSubscribeDetailModle) {
                            Utils.callUp(mContext, repairSubscribeDetailModle.getVendorContactTel());
                        }
                    }
                });
            }
        } else if (holder instanceof RepairDetailItemViewHolder) {
            final RepairDetailItemViewHolder viewHolder = (RepairDetailItemViewHolder) holder;
            if(getItemCount() == 2){
                viewHolder.tv_line_up.setVisibility(View.INVISIBLE);
                viewHolder.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.visiable(viewHolder.dividerBottom);
            } else if(position == 1){
                viewHolder.tv_line_up.setVisibility(View.INVISIBLE);
                viewHolder.tv_line_down.setVisibility(View.VISIBLE);
                if(getItemCount() == 2){
                    ViewUtil.visiable(viewHolder.dividerBottom);
                }else {
                    ViewUtil.invisible(viewHolder.dividerBottom);
                }
            } else if(position == getItemCount()-1 ){
                viewHolder.tv_line_up.setVisibility(View.VISIBLE);
                viewHolder.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.visiable(viewHolder.dividerBottom);
            } else {
                viewHolder.tv_line_up.setVisibility(View.VISIBLE);
                viewHolder.tv_line_down.setVisibility(View.VISIBLE);
                ViewUtil.invisible(viewHolder.dividerBottom);
            }
            final RetSubscribeDetails.AppraisalInfo info = appraisalInfoList.get(position);
            if (null != info) {
                viewHolder.tv_step.setText( (TextUtils.isEmpty(info.getWoStep()) ? "" : info.getWoStep() ));
                viewHolder.tv_name.setText( (TextUtils.isEmpty(info.getStepName()) ? "" : info.getStepName() ));
                viewHolder.tv_time.setText( (TextUtils.isEmpty(info.getCreateTime()) ? "" : info.getCreateTime() ));

                /**
                 * 通讯联络
                 */
                if (!info.getIndividualName().equals("")){
                    viewHolder.lly_contact.setVisibility(View.VISIBLE);

                    viewHolder.tv_contact.setText( ( TextUtils.isEmpty(info.getIndividualName()) ? "" : info.getIndividualName() ));

                }else {
                    viewHolder.lly_contact.setVisibility(View.GONE);
                }

                /**
                 * 通讯电话
                 */
                if (!info.getContactVal().equals("")){
                    viewHolder.lly_phone.setVisibility(View.VISIBLE);
                    viewHolder.tv_phone.setText( ( TextUtils.isEmpty(info.getContactVal()) ? "" : info.getContactVal() ));

                    final String phone = info.getContactVal();

                    viewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.callUp(mContext,info);
                        }
                    });

                }else {
                    viewHolder.lly_phone.setVisibility(View.GONE);
                }

                if(TextUtils.isEmpty(info.getAppraisalComment())){
                    ViewUtil.gone(viewHolder.tvComment);
                } else{
                    ViewUtil.visiable(viewHolder.tvComment);
                    viewHolder.tvComment.setText((TextUtils.isEmpty(info.getAppraisalComment()) ? "" : info.getAppraisalComment()));
                }
                if(TextUtils.isEmpty(info.getAppraisalVal())){
                    ViewUtil.gone(viewHolder.mRatingBar);
                } else{
                    ViewUtil.visiable(viewHolder.mRatingBar);
                    viewHolder.mRatingBar.setRating(Float.parseFloat(info.getAppraisalVal()));
                }
                if(TextUtils.isEmpty(info.getAppraisalImg())){
                    ViewUtil.gone(viewHolder.container_appraisalImg);
                } else {
                    ViewUtil.visiable(viewHolder.container_appraisalImg);
                    String[] imgs = UploadAdapter.splitImage(info.getAppraisalImg());
                    int length = imgs.length;
                    if (length >=3){
                        ViewUtil.visiable(viewHolder.appraisalImg1);
                        ViewUtil.visiable(viewHolder.appraisalImg2);
                        ViewUtil.visiable(viewHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, imgs[0], viewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, imgs[1], viewHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, imgs[2], viewHolder.appraisalImg3, R.drawable.pic_smallpicplaceholder);
                    }else if (length ==2){
                        ViewUtil.visiable(viewHolder.appraisalImg1);
                        ViewUtil.visiable(viewHolder.appraisalImg2);
                        ViewUtil.gone(viewHolder.appraisalImg3);
                        GlideUtil.loadPic ( mContext, imgs[0], viewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic ( mContext, imgs[1], viewHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                    }else
                    {
                        ViewUtil.visiable(viewHolder.appraisalImg1);
                        ViewUtil.gone(viewHolder.appraisalImg2);
                        ViewUtil.gone(viewHolder.appraisalImg3);
                        GlideUtil.loadPic ( mContext, imgs[0], viewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                    }

                    viewHolder.appraisalImg1.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    viewHolder.appraisalImg2.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    viewHolder.appraisalImg3.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                }
            }
        } else if (holder instanceof RepairDetailItemViewHolder1) {
            final RepairDetailItemViewHolder1 viewHolder1 = (RepairDetailItemViewHolder1) holder;
            // The button container is hidden in every step row, so the buttons wired in the
            // constructor stay out of view here.
            ViewUtil.gone(viewHolder1.btnContainer);
            // Position 1 is the first step after the header, so it gets the distinct first-step
            // dot and every later step gets the normal dot.
            if(position == 1){
                ViewUtil.visiable(viewHolder1.pointFirst);
                ViewUtil.gone(viewHolder1.pointNormal);
            } else {
                ViewUtil.gone(viewHolder1.pointFirst);
                ViewUtil.visiable(viewHolder1.pointNormal);
            }
            // Each branch below sets the two connector halves, the dot's lower line, the bottom
            // divider and the bottom placeholder, so a recycled row never keeps the previous
            // layout. A count of 2 means header plus one step: no connectors, and the placeholder
            // replaces the divider. With a count of 4, position 1 shows only the lower half,
            // position 2 both halves and position 3 only the upper half.
            if(getItemCount() == 2){
                viewHolder1.tv_line_up.setVisibility(View.INVISIBLE);
                viewHolder1.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.invisible(viewHolder1.line_point_normal);
                ViewUtil.invisible(viewHolder1.dividerBottom);
                ViewUtil.visiable(viewHolder1.placeholderBottom);
            } else if(position == 1){
                viewHolder1.tv_line_up.setVisibility(View.INVISIBLE);
                viewHolder1.tv_line_down.setVisibility(View.VISIBLE);
                ViewUtil.visiable(viewHolder1.line_point_normal);
                if(getItemCount() == 2){
                    ViewUtil.invisible(viewHolder1.dividerBottom);
                    ViewUtil.visiable(viewHolder1.placeholderBottom);
                }else {
                    ViewUtil.visiable(viewHolder1.dividerBottom);
                    ViewUtil.gone(viewHolder1.placeholderBottom);
                }
            } else if(position == getItemCount()-1 ){
                viewHolder1.tv_line_up.setVisibility(View.VISIBLE);
                viewHolder1.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.invisible(viewHolder1.line_point_normal);
                ViewUtil.invisible(viewHolder1.dividerBottom);
                ViewUtil.visiable(viewHolder1.placeholderBottom);
            } else {
                viewHolder1.tv_line_up.setVisibility(View.VISIBLE);
                viewHolder1.tv_line_down.setVisibility(View.VISIBLE);
                ViewUtil.visiable(viewHolder1.line_point_normal);
                ViewUtil.visiable(viewHolder1.dividerBottom);
                ViewUtil.gone(viewHolder1.placeholderBottom);
            }
            // Uses the same index as the adapter position. The header entry at position 0 is bound
            // by the header branch and never reaches here.
            final RetSubscribeDetails.AppraisalInfo info1 = appraisalInfoList.get(position);
            // A null entry skips all text binding, leaving whatever an earlier binding put into a
            // recycled holder.
            if (null != info1) {
                viewHolder1.tv_step.setText(info1.getWoStep());
                // The current step and the processing time are joined with no separator.
                viewHolder1.tv_name.setText(info1.getCurrStep()+info1.getProcessTime());
                viewHolder1.tv_time.setText(info1.getCreateTime());
                // The description shows only when the desc object exists and its text is
                // non-empty.
                if (null != info1.getDesc() && !TextUtils.isEmpty(info1.getDesc().getDeac())) {
                    ViewUtil.visiable(viewHolder1.tv_step_desc);
                    viewHolder1.tv_step_desc.setText((TextUtils.isEmpty(info1.getDesc().getDeac()) ? "" : info1.getDesc().getDeac()));
                } else {
                    // When the only step has no description, its text is cleared and made
                    // invisible rather than gone, so it still holds its height in the layout. Any
                    // other step without one collapses it.
                    if(getItemCount() == 2 && position == 1){
                        viewHolder1.tv_step_desc.setText("");
                        ViewUtil.invisible(viewHolder1.tv_step_desc);
                    } else {
                        ViewUtil.gone(viewHolder1.tv_step_desc);
                    }
                }
                /**
                 * 通讯联络
                 */
                if (null != info1.getDesc() && !TextUtils.isEmpty(info1.getDesc().getConName())) {
                    viewHolder1.lly_contact.setVisibility(View.VISIBLE);
                    viewHolder1.tv_contact.setText(info1.getDesc().getConName());
                } else {
                    viewHolder1.lly_contact.setVisibility(View.GONE);
                }

                /**
                 * 通讯电话
                 */
                if (null != info1.getDesc() && !TextUtils.isEmpty(info1.getDesc().getConTel())) {
                    viewHolder1.lly_phone.setVisibility(View.VISIBLE);
                    viewHolder1.tv_phone.setText(info1.getDesc().getConTel());
                    // The number is copied into a final local at bind time, so the listener dials
                    // the number shown in this binding.
                    final String phone = info1.getDesc().getConTel();
                    viewHolder1.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.callUp(mContext, phone);
                        }
                    });
                } else {
                    viewHolder1.lly_phone.setVisibility(View.GONE);
                }
                if(TextUtils.isEmpty(info1.getAppraisalComment())){
                    ViewUtil.gone(viewHolder1.tvComment);
                } else {
                    ViewUtil.visiable(viewHolder1.tvComment);
                    viewHolder1.tvComment.setText(info1.getAppraisalComment());
                }
                // The rating must be numeric text: "4.5" gives four and a half stars, while other
                // text makes parseFloat throw NumberFormatException during binding.
                if(TextUtils.isEmpty(info1.getAppraisalVal())){
                    ViewUtil.gone(viewHolder1.mRatingBar);
                } else {
                    ViewUtil.visiable(viewHolder1.mRatingBar);
                    viewHolder1.mRatingBar.setRating(Float.parseFloat(info1.getAppraisalVal()));
                }
                if(TextUtils.isEmpty(info1.getAppraisalImg())){
                    ViewUtil.gone(viewHolder1.container_appraisalImg);
                } else {
                    ViewUtil.visiable(viewHolder1.container_appraisalImg);
                    // Images are split on commas here. "a,b" gives two entries, so the third slot
                    // is hidden; three or more fill all slots and any extras are ignored.
                    String[] imgs = info1.getAppraisalImg().split(",");
                    int length = imgs.length;
                    if (length >=3){
                        ViewUtil.visiable(viewHolder1.appraisalImg1);
                        ViewUtil.visiable(viewHolder1.appraisalImg2);
                        ViewUtil.visiable(viewHolder1.appraisalImg3);
                        GlideUtil.loadPic(mContext, imgs[0], viewHolder1.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, imgs[1], viewHolder1.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, imgs[2], viewHolder1.appraisalImg3, R.drawable.pic_smallpicplaceholder);
                    }else if (length ==2){
                        ViewUtil.visiable(viewHolder1.appraisalImg1);
                        ViewUtil.visiable(viewHolder1.appraisalImg2);
                        ViewUtil.gone(viewHolder1.appraisalImg3);
                        GlideUtil.loadPic ( mContext, imgs[0], viewHolder1.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic ( mContext, imgs[1], viewHolder1.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                    }else
                    {
                        ViewUtil.visiable(viewHolder1.appraisalImg1);
                        ViewUtil.gone(viewHolder1.appraisalImg2);
                        ViewUtil.gone(viewHolder1.appraisalImg3);
                        GlideUtil.loadPic ( mContext, imgs[0], viewHolder1.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                    }

                    // As in the header, all three slots get the full string, so tapping slot i
                    // opens the viewer at index i.
                    viewHolder1.appraisalImg1.setTag(R.id.tag_pic_detail, info1.getAppraisalImg());
                    viewHolder1.appraisalImg2.setTag(R.id.tag_pic_detail, info1.getAppraisalImg());
                    viewHolder1.appraisalImg3.setTag(R.id.tag_pic_detail, info1.getAppraisalImg());
                }
            }
            // Vendor text and tag are set only when the model, the vendor name and the contact
            // number are all present.
            if(null != repairSubscribeDetailModle && !TextUtils.isEmpty(repairSubscribeDetailModle.getVendor())
                    && !TextUtils.isEmpty(repairSubscribeDetailModle.getContactTel())){
                viewHolder1.tvSupplier.setText(repairSubscribeDetailModle.getVendor() + " " + repairSubscribeDetailModle.getContactTel());
                // A throwaway AppraisalInfo carries the vendor and the contact number as the view
                // tag. The supplier click handler in the holder reads this tag and passes it to
                // Utils.callUp.
                RetSubscribeDetails.AppraisalInfo info = new RetSubscribeDetails.AppraisalInfo();
                info.setContactVal(repairSubscribeDetailModle.getContactTel());
                info.setIndividualName(repairSubscribeDetailModle.getVendor());
                viewHolder1.tvSupplier.setTag(info);

            }
            ViewUtil.gone(viewHolder1.tvSupplier);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header entry, so a list with one header and three steps reports
        // 4.
        return appraisalInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry must be non-null here, since getDateType is called on it for every position.
        return appraisalInfoList.get(position).getDateType();
    }

    class RepairDetailItemViewHolder extends BaseRecycleViewHolder {
        public TextView tv_step;
        public TextView tv_name;
        public TextView tv_time;
        public View tv_line_up;
        public View tv_line_down;
        // 通讯联络
        public LinearLayout lly_contact ;
        public TextView tv_contact ;
        public LinearLayout lly_phone ;
        public TextView tv_phone ;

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
            tv_line_up =  itemView.findViewById(R.id.tv_cutline_up) ;
            tv_line_down =  itemView.findViewById(R.id.tv_cutline_down) ;
            // 通讯联络
            lly_contact =  (LinearLayout)itemView.findViewById(R.id.id_contact);
            tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);

            lly_phone =  (LinearLayout)itemView.findViewById(R.id.id_phone);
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
                    final String imgs = (String) v.getTag(R.id.tag_pic_detail);
                    if(!TextUtils.isEmpty(imgs)){
                        lookCommentPicListener.onLookPic(imgs, 0);
                    }
                }
            });
            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String imgs = (String) v.getTag(R.id.tag_pic_detail);
                    if(!TextUtils.isEmpty(imgs)){
                        lookCommentPicListener.onLookPic(imgs, 1);
                    }
                }
            });
            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String imgs = (String) v.getTag(R.id.tag_pic_detail);
                    if(!TextUtils.isEmpty(imgs)){
                        lookCommentPicListener.onLookPic(imgs, 2);
                    }
                }
            });
        }
    }
    /**
     * Holder for a step row. Its constructor wires all click listeners once, and binding only
     * updates visibility, text and the tags those listeners read.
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
        // 通讯联络
        public LinearLayout lly_contact ;
        public TextView tv_contact ;
        public LinearLayout lly_phone ;
        public TextView tv_phone ;

        public TextView tvComment;
        public RatingBar mRatingBar;
        public LinearLayout container_appraisalImg;
        public ImageView appraisalImg1;
        public ImageView appraisalImg2;
        public ImageView appraisalImg3;
        public View dividerBottom;

        /**
         * Shown in place of dividerBottom on the last step or on the only step.
         */
        public View placeholderBottom ;

        /**
         * Wraps the pay, cancel, confirm and comment buttons, and is hidden on each bind.
         */
        public View btnContainer;

        public Button btnPay;
        public Button btnCancel;
        public Button btnConfirm;
        public Button btnComment;
        public TextView tvSupplier;
        public RepairDetailItemViewHolder1(View itemView) {
            super(itemView);
            tv_step = (TextView) itemView.findViewById(R.id.tv_step);
            tv_step_desc = (TextView) itemView.findViewById(R.id.tv_current_step_desc);
            tv_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_step_time);
            tv_line_up =  itemView.findViewById(R.id.tv_cutline_up) ;
            tv_line_down =  itemView.findViewById(R.id.tv_cutline_down) ;
            line_point_normal =  itemView.findViewById(R.id.tv_cutline_down_point_normal) ;
            pointFirst =  itemView.findViewById(R.id.tv_point_first) ;
            pointNormal =  itemView.findViewById(R.id.tv_point_normal) ;
            // 通讯联络
            lly_contact =  (LinearLayout)itemView.findViewById(R.id.id_contact);
            tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);

            lly_phone =  (LinearLayout)itemView.findViewById(R.id.id_phone);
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

            // Captures whatever listeners the adapter holds at this moment. A null value leaves
            // the button with no click listener, and the cancel button gets none here.
            btnPay.setOnClickListener(payListener);
            btnConfirm.setOnClickListener(commentOrConfirmListener);
            btnComment.setOnClickListener(commentOrConfirmListener);
            tvSupplier = (TextView) itemView.findViewById(R.id.tv_company_supplier);
            // Reads the AppraisalInfo tag set during binding. With no tag, or with an empty
            // number, the tap does nothing.
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RetSubscribeDetails.AppraisalInfo info = (RetSubscribeDetails.AppraisalInfo) v.getTag();
                    if(null != info && !TextUtils.isEmpty(info.getContactVal())){
                        Utils.callUp(mContext, info);
                    }
                }
            });

            // Each slot passes its fixed index 0, 1 or 2 together with the full image string from
            // its tag. A missing or empty tag makes the tap do nothing.
            appraisalImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String imgs = (String) v.getTag(R.id.tag_pic_detail);
                    if(!TextUtils.isEmpty(imgs)){
                        lookCommentPicListener.onLookPic(imgs, 0);
                    }
                }
            });
            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String imgs = (String) v.getTag(R.id.tag_pic_detail);
                    if(!TextUtils.isEmpty(imgs)){
                        lookCommentPicListener.onLookPic(imgs, 1);
                    }
                }
            });
            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String imgs = (String) v.getTag(R.id.tag_pic_detail);
                    if(!TextUtils.isEmpty(imgs)){
                        lookCommentPicListener.onLookPic(imgs, 2);
                    }
                }
            });
        }
    }

    /**
     * Holder for the header row. Its picture slots are kept in an array so binding can loop over
     * them by index.
     */
    class RepairDetailHeadViewHolder extends BaseRecycleViewHolder {
        public ImageView ivHead;
        public TextView tvName;
        public TextView tvStatus;
        public TextView tvDesc;
        public View vPic;
        public ImageView[] ivPics;

        public TextView tvAddr;
        public TextView tvTime;
        public TextView tvExpectTime;
        public TextView tvMerchant;// 商家
        public TextView tvTel;// 电话
        public TextView tvSubId;
        public TextView tvChargeType;
        public View vPay;
        public TextView tvPrice;
        public TextView tvPayType;
        public RepairDetailHeadViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            vPic = itemView.findViewById(R.id.id_pic);
            // Three slots, matching the cap of three pictures applied during binding.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            tvAddr = (TextView) itemView.findViewById(R.id.tv_addr);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvExpectTime = (TextView) itemView.findViewById(R.id.tv_expect_time);
            tvMerchant = (TextView) itemView.findViewById(R.id.tv_merchant);// 商家
            tvTel = (TextView) itemView.findViewById(R.id.tv_tel);
            tvSubId = (TextView) itemView.findViewById(R.id.tv_sub_id);
            tvChargeType = (TextView) itemView.findViewById(R.id.tv_charge_type);
            vPay = itemView.findViewById(R.id.id_pay);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvPayType = (TextView) itemView.findViewById(R.id.tv_pay_type);

            for(int i = 0; i < ivPics.length; i++){
                // Copy of the loop index as a final local. Each anonymous listener needs its own
                // fixed index, which the changing loop variable cannot supply.
                final int picIndex = i;
                ivPics[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the full image string set during binding, and an empty one
                        // means the slot has nothing to open.
                        final String imgs = (String) v.getTag(R.id.tag_pic_detail);
                        if(!TextUtils.isEmpty(imgs)){
                            lookCommentPicListener.onLookPic(imgs, picIndex);
                        }
                    }
                });
            }
        }
    }

    class RepairDetailFootViewHolder extends BaseRecycleViewHolder {
        public TextView tvSupplier;
        public RepairDetailFootViewHolder(View itemView) {
            super(itemView);
            tvSupplier = (TextView) itemView.findViewById(R.id.tv_company_supplier);
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RetSubscribeDetails.AppraisalInfo info = (RetSubscribeDetails.AppraisalInfo)v.getTag();
                    if(null != info && !TextUtils.isEmpty(info.getContactVal())){
                        Utils.callUp(mContext, info);
                    }
                }
            });
        }
    }

    public void setIsHaveExpectTime( boolean isHaveExpectTime ){
        mIsHaveExpectTime = isHaveExpectTime;
    }
}
