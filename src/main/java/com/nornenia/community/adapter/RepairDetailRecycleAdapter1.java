/*
 * Feeds a RecyclerView with a repair order's detail: a header row drawn from a
 * RepairSubscribeDetailModle and step rows drawn from a list of RetSubscribeDetails.AppraisalInfo
 * entries. Each entry's getDateType picks its row layout, so the header row is itself an entry in
 * the list and the list size is the row count. The model and the list are set separately, and both
 * setters call notifyDataSetChanged; step rows also read the model for their action buttons and
 * supplier line. Click listeners for pay, comment/confirm and the header picture are copied into
 * each holder when it is built, so their setters must run before rows are first created. Phone and
 * supplier taps go to Utils.callUp, and appraisal picture taps go to the ILookCommentPicListener.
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
import com.nornenia.community.data.RetSubscribeDetails.AppraisalInfo;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives the base ViewHolder type and
 * picks its branch with instanceof checks on the concrete holder class.
 */
public class RepairDetailRecycleAdapter1 extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null after construction, because setAppraisalInfoList replaces null with an empty
     * list; getItemCount and getItemViewType can therefore call size() and get() directly. List
     * index i is adapter position i, and that includes the header entry.
     */
    private List<RetSubscribeDetails.AppraisalInfo> appraisalInfoList;
    /**
     * Stays null until setSubscribeDetailsInfo runs. Every bind path that reads it checks for null
     * first and skips or hides the views that depend on it.
     */
    private RepairSubscribeDetailModle repairSubscribeDetailModle;

    /**
     * Handed to the header picture when a header holder is constructed. Changing it later does not
     * reach holders that already exist.
     */
    private View.OnClickListener lookDetailPicListener;
    /**
     * Copied at construction into the header's submit-comment text and into the confirm and
     * comment buttons of step rows.
     */
    private View.OnClickListener commentOrConfirmListener;
    /**
     * Copied at construction into the header's pay button and the pay button of each step row.
     */
    private View.OnClickListener payListener;

    /**
     * Unlike the click listeners above, this one is read when a picture is tapped, not when the
     * holder is built. It can be set at any point before the first tap.
     */
    private LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener;

    /**
     * Goes through setAppraisalInfoList(null), so the adapter starts with an empty list and a row
     * count of 0 until data arrives.
     */
    public RepairDetailRecycleAdapter1(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        setAppraisalInfoList(null);
    }

    /**
     * A non-null list is kept by reference, not copied, so later changes to it show up on the next
     * bind. A null list becomes a fresh empty one. In both cases every row is redrawn.
     */
    public void setAppraisalInfoList(List<RetSubscribeDetails.AppraisalInfo>  list) {
        if (list == null) {
            appraisalInfoList = new ArrayList<>();
        } else {
            appraisalInfoList = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Stored as-is. The picture click handlers in both step holders read this field when they run.
     */
    public void setLookCommentPicListener(LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener) {
        this.lookCommentPicListener = lookCommentPicListener;
    }

    /**
     * Every row is refreshed here, since step rows read this model for their buttons and supplier
     * line as well as the header.
     */
    public void setSubscribeDetailsInfo(RepairSubscribeDetailModle repairSubscribeDetailModle) {
        this.repairSubscribeDetailModle = repairSubscribeDetailModle;
        notifyDataSetChanged();
    }

    /**
     * This setter and the two below only store the field. A holder picks the value up in its
     * constructor, so holders built before the call keep the older listener.
     */
    public void setPayListener(View.OnClickListener listener) {
        this.payListener = listener;
    }

    public void setLookDetailPicListener(View.OnClickListener listener) {
        this.lookDetailPicListener = listener;
    }

    public void setCommentOrConfirmListener(View.OnClickListener listener) {
        this.commentOrConfirmListener = listener;
    }

    /**
     * Maps the type from getItemViewType to a layout. Type 2 inflates the header and type 0
     * inflates the step layout bound by RepairDetailItemViewHolder1. Any other dateType throws, so
     * every list entry must carry 2 or 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2: head, 0: step item
        if (2 == viewType) {
            // The row is inflated with a null parent, so its root gets no layout params from the
            // XML. Setting MATCH_PARENT width explicitly keeps the row from shrinking to its
            // content width.
            View inflateView = mLayoutInflater.inflate(R.layout.layout_head_repair_detail, null);
            inflateView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RepairDetailHeadViewHolder(inflateView);
        } else if (0 == viewType) {
            View inflateView = mLayoutInflater.inflate(R.layout.layout_list_item_subscribe_step_new, null);
            inflateView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RepairDetailItemViewHolder1(inflateView);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType);
        }
    }

    /**
     * Binds by holder class. The step branches derive their timeline shape from the position and
     * getItemCount. Position 1 is treated as the first step and getItemCount()-1 as the last. A
     * count of 2 is treated as a single step, which fits a list whose entry 0 is the header.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RepairDetailHeadViewHolder) {
            RepairDetailHeadViewHolder headHolder = (RepairDetailHeadViewHolder) holder;
            // If no model has been set yet, the header keeps whatever it showed before, because
            // nothing is cleared.
            if (repairSubscribeDetailModle != null){
                // The label resource is placed directly in front of the sub id with no separator.
                headHolder.tvIncidentId.setText(Utils.getString(R.string.order_num) + repairSubscribeDetailModle.getSubId());
                headHolder.tvShortDescription.setText(repairSubscribeDetailModle.getSubject());
                headHolder.tvLocation.setText(repairSubscribeDetailModle.getAddr());
                headHolder.tvDetailDescription.setText(repairSubscribeDetailModle.getDescription());
                // The formatted expected time and the weekday are joined by a single space.
                headHolder.tvExpectDate.setText(Utils.formatTime(repairSubscribeDetailModle.getExpectedServiceTime()) + " " + repairSubscribeDetailModle.getWeekDay());
                // The customer block is shown or hidden based on the customer name, but its label
                // text uses the vendor. The phone line inside it is hidden separately when the
                // contact tel is empty, and is otherwise prefixed with its own label.
                if (TextUtils.isEmpty(repairSubscribeDetailModle.getCusName())) {
                    ViewUtil.gone(headHolder.customerContainer);
                } else {
                    ViewUtil.visiable(headHolder.customerContainer);
                    headHolder.tvCustomerName.setText(Utils.getString(R.string.service_commercial) + (repairSubscribeDetailModle).getVendor());
                    if (TextUtils.isEmpty(repairSubscribeDetailModle.getContactTel())) {
                        ViewUtil.gone(headHolder.tvCustomerPhone);
                    } else {
                        headHolder.tvCustomerPhone.setText(Utils.getString(R.string.service_phone_num) + repairSubscribeDetailModle.getContactTel());
                        ViewUtil.visiable(headHolder.tvCustomerPhone);
                    }
                }
                if (repairSubscribeDetailModle != null) {
                    // The image id is passed to GlideUtil together with a drawable placeholder.
                    GlideUtil.loadPic(mContext, repairSubscribeDetailModle.getImgId(), headHolder.ivRepairDetail, R.drawable.bg_release_repair4);
                }
                //处理底部按钮的显示隐藏
                ViewUtil.gone(headHolder.commentContainer);
                // The header always hides its comment block and pay button. Pay, comment and
                // confirm actions are offered on the step rows instead.
                ViewUtil.gone(headHolder.btnPay);
            }
        } else if (holder instanceof RepairDetailItemViewHolder) {
            RepairDetailItemViewHolder itemHolder = (RepairDetailItemViewHolder) holder;
            // Sets the connector lines for this holder type. The line above is hidden on the first
            // step and the line below on the last. With a count of 2, both lines are hidden and
            // the bottom divider is shown.
            if (getItemCount() == 2) {
                itemHolder.tv_line_up.setVisibility(View.INVISIBLE);
                itemHolder.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.visiable(itemHolder.dividerBottom);
            } else {
                if (position == 1) {
                    itemHolder.tv_line_up.setVisibility(View.INVISIBLE);
                    itemHolder.tv_line_down.setVisibility(View.VISIBLE);
                    if (getItemCount() == 2) {
                        ViewUtil.visiable(itemHolder.dividerBottom);
                    } else {
                        ViewUtil.gone(itemHolder.dividerBottom);
                    }
                } else if (position == getItemCount() - 1) {
                    itemHolder.tv_line_up.setVisibility(View.VISIBLE);
                    itemHolder.tv_line_down.setVisibility(View.INVISIBLE);
                    ViewUtil.visiable(itemHolder.dividerBottom);
                } else {
                    itemHolder.tv_line_up.setVisibility(View.VISIBLE);
                    itemHolder.tv_line_down.setVisibility(View.VISIBLE);
                    ViewUtil.gone(itemHolder.dividerBottom);
                }
            }
            // The row's data comes from the list entry at the same position. If that entry is
            // null, the row keeps the text from its previous binding.
            final RetSubscribeDetails.AppraisalInfo info = appraisalInfoList.get(position);
            if (info != null) {
                itemHolder.tv_step.setText(info.getWoStep());
                itemHolder.tv_name.setText(info.getStepName());
                itemHolder.tv_time.setText(info.getCreateTime());
                // An empty name hides the contact row. The phone row below follows the same
                // pattern and also wires the number to Utils.callUp.
                if (!info.getIndividualName().equals("")) {
                    itemHolder.lly_contact.setVisibility(View.VISIBLE);
                    itemHolder.tv_contact.setText(info.getIndividualName());
                } else {
                    itemHolder.lly_contact.setVisibility(View.GONE);
                }
                if (!info.getContactVal().equals("")) {
                    itemHolder.lly_phone.setVisibility(View.VISIBLE);
                    itemHolder.tv_phone.setText(info.getContactVal());
                    info.getContactVal();
                    // A new listener is attached on every bind. This way a recycled row dials the
                    // entry it currently shows, not the entry it was first bound to, because the
                    // listener captures the final local info.
                    itemHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.callUp(mContext, info);
                        }
                    });
                } else {
                    itemHolder.lly_phone.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(info.getAppraisalComment())) {
                    ViewUtil.gone(itemHolder.tvComment);
                } else {
                    ViewUtil.visiable(itemHolder.tvComment);
                    itemHolder.tvComment.setText(info.getAppraisalComment());
                }
                // The rating string is parsed as a float; for example, "4.5" shows four and a half
                // stars. Text that is not a number makes parseFloat throw NumberFormatException
                // during the bind.
                if (TextUtils.isEmpty(info.getAppraisalVal())) {
                    ViewUtil.gone(itemHolder.mRatingBar);
                } else {
                    ViewUtil.visiable(itemHolder.mRatingBar);
                    itemHolder.mRatingBar.setRating(Float.parseFloat(info.getAppraisalVal()));
                }
                if (TextUtils.isEmpty(info.getAppraisalImg())) {
                    ViewUtil.gone(itemHolder.container_appraisalImg);
                } else {
                    ViewUtil.visiable(itemHolder.container_appraisalImg);
                    // splitImage turns the stored string into an array of picture paths, and at
                    // most three slots are filled. For example, with two paths slots 1 and 2 load
                    // pics[0] and pics[1] and slot 3 is hidden. With four paths the fourth is not
                    // shown. Otherwise only slot 1 is shown.
                    String[] pics = UploadAdapter.splitImage(info.getAppraisalImg());
                    if (pics.length >= 3) {
                        ViewUtil.visiable(itemHolder.appraisalImg1);
                        ViewUtil.visiable(itemHolder.appraisalImg2);
                        ViewUtil.visiable(itemHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, pics[0], itemHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, pics[1], itemHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, pics[2], itemHolder.appraisalImg3, R.drawable.pic_smallpicplaceholder);
                    } else if (pics.length == 2) {
                        ViewUtil.visiable(itemHolder.appraisalImg1);
                        ViewUtil.visiable(itemHolder.appraisalImg2);
                        ViewUtil.gone(itemHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, pics[0], itemHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, pics[1], itemHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                    } else {
                        ViewUtil.visiable(itemHolder.appraisalImg1);
                        ViewUtil.gone(itemHolder.appraisalImg2);
                        ViewUtil.gone(itemHolder.appraisalImg3);
                        GlideUtil.loadPic(mContext, pics[0], itemHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                    }
                    // Every slot is tagged with the whole unsplit string, not with its own path.
                    // The click handler passes that string and the slot index (0, 1 or 2) to
                    // onLookPic, which picks the picture.
                    itemHolder.appraisalImg1.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    itemHolder.appraisalImg2.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    itemHolder.appraisalImg3.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                }
            }
        } else if (holder instanceof RepairDetailItemViewHolder1) {
            // The model decides the action buttons. They can appear only when the model exists and
            // getIsSelfOrder is "1". After that, the status string selects the buttons, and only
            // positions 1 and 2 can ever show the container.
            RepairDetailItemViewHolder1 itemHolder1 = (RepairDetailItemViewHolder1) holder;
            if (repairSubscribeDetailModle != null) {
                // Appending "" turns whatever getStatus returns into its string form, so a numeric
                // status of 2 is compared as "2".
                String status = repairSubscribeDetailModle.getStatus() + "";
                if (repairSubscribeDetailModle.getIsSelfOrder().equals("1")) {
                    ViewUtil.visiable(itemHolder1.btnContainer);
                    // Status "1": position 1 shows the container with pay, confirm and comment
                    // gone, and every other row hides the container.
                    if (status.equals("1")) {
                        if (position == 1) {
                            ViewUtil.visiable(itemHolder1.btnContainer);
                            ViewUtil.gone(itemHolder1.btnPay);
                            ViewUtil.gone(itemHolder1.btnCancel);
                            ViewUtil.gone(itemHolder1.btnConfirm);
                            ViewUtil.gone(itemHolder1.btnComment);
                            // For example, an empty notPay with a payPrice of "50" leaves cancel
                            // gone. A non-empty notPay makes cancel invisible, so it still takes
                            // up its space, and sets its label. Cancel is never made fully visible
                            // here.
                            if (TextUtils.isEmpty(repairSubscribeDetailModle.getNotPay())&& !TextUtils.isEmpty(repairSubscribeDetailModle.getPayPrice())) {
                                ViewUtil.gone(itemHolder1.btnCancel);
                            } else {
                                ViewUtil.invisible(itemHolder1.btnCancel);
                                itemHolder1.btnCancel.setText("取消订单");
                            }
                        } else {
                            ViewUtil.gone(itemHolder1.btnContainer);
                        }
                    } else if (status.equals("2")) {
                        if (position == 1) {
                            ViewUtil.visiable(itemHolder1.btnContainer);
                            ViewUtil.visiable(itemHolder1.btnPay);
                            ViewUtil.gone(itemHolder1.btnCancel);
                            ViewUtil.gone(itemHolder1.btnConfirm);
                            ViewUtil.gone(itemHolder1.btnComment);
                        } else if (position == 2){
                            ViewUtil.visiable(itemHolder1.btnContainer);
                            ViewUtil.gone(itemHolder1.btnPay);
                            ViewUtil.gone(itemHolder1.btnCancel);
                            ViewUtil.gone(itemHolder1.btnConfirm);
                            ViewUtil.gone(itemHolder1.btnComment);
                        } else {
                            ViewUtil.gone(itemHolder1.btnContainer);
                        }
                    } else if (status.equals("3")) {
                        if (position == 1) {
                            ViewUtil.visiable(itemHolder1.btnContainer);
                            ViewUtil.gone(itemHolder1.btnPay);
                            ViewUtil.gone(itemHolder1.btnCancel);
                            ViewUtil.gone(itemHolder1.btnConfirm);
                            ViewUtil.visiable(itemHolder1.btnComment);
                        } else {
                            ViewUtil.gone(itemHolder1.btnContainer);
                        }
                    } else if (status.equals("4")) {
                        ViewUtil.gone(itemHolder1.btnContainer);
                    } else if (status.equals("5")) {
                        ViewUtil.gone(itemHolder1.btnContainer);
                    } else if (status.equals("6")) {
                        if (position == 1) {
                            ViewUtil.visiable(itemHolder1.btnContainer);
                            ViewUtil.gone(itemHolder1.btnPay);
                            ViewUtil.gone(itemHolder1.btnCancel);
                            ViewUtil.visiable(itemHolder1.btnConfirm);
                            ViewUtil.gone(itemHolder1.btnComment);
                            itemHolder1.btnConfirm.setText("确  认");
                        } else {
                            ViewUtil.gone(itemHolder1.btnContainer);
                        }
                    } else {
                        // 其他状态隐藏掉一切
                        ViewUtil.gone(itemHolder1.btnContainer);
                    }
                } else {
                    //非本人单子不显示底部按钮
                    ViewUtil.gone(itemHolder1.btnContainer);
                }
            } else {
                //如果走到这里可能数据还未刷新。
                ViewUtil.gone(itemHolder1.btnContainer);
            }

            // Position 1 gets the first-step dot and every other row gets the normal dot, so each
            // row shows exactly one of the two.
            if (position == 1){
                ViewUtil.visiable(itemHolder1.pointFirst);
                ViewUtil.gone(itemHolder1.pointNormal);
            } else {
                ViewUtil.gone(itemHolder1.pointFirst);
                ViewUtil.visiable(itemHolder1.pointNormal);
            }

            // A count of 2 means a single step: no connectors, the dot's lower line kept in place
            // but invisible, and the bottom placeholder shown instead of the divider. In longer
            // lists the last row gets the same bottom treatment, and the first and middle rows
            // show the divider. For example, with a count of 4, position 1 is first, 2 is middle
            // and 3 is last.
            if (getItemCount() == 2) {
                itemHolder1.tv_line_up.setVisibility(View.INVISIBLE);
                itemHolder1.tv_line_down.setVisibility(View.INVISIBLE);
                ViewUtil.invisible(itemHolder1.line_point_normal);
                ViewUtil.gone(itemHolder1.dividerBottom);
                ViewUtil.visiable(itemHolder1.placeholderBottom);
            } else {
                if (position == 1) {
                    itemHolder1.tv_line_up.setVisibility(View.INVISIBLE);
                    itemHolder1.tv_line_down.setVisibility(View.VISIBLE);
                    ViewUtil.visiable(itemHolder1.line_point_normal);
                    if (getItemCount() == 2) {
                        ViewUtil.gone(itemHolder1.dividerBottom);
                        ViewUtil.visiable(itemHolder1.placeholderBottom);
                    } else {
                        ViewUtil.visiable(itemHolder1.dividerBottom);
                        ViewUtil.gone(itemHolder1.placeholderBottom);
                    }
                } else if (position == getItemCount() - 1) {
                    itemHolder1.tv_line_up.setVisibility(View.VISIBLE);
                    itemHolder1.tv_line_down.setVisibility(View.INVISIBLE);
                    ViewUtil.invisible(itemHolder1.line_point_normal);
                    ViewUtil.gone(itemHolder1.dividerBottom);
                    ViewUtil.visiable(itemHolder1.placeholderBottom);
                } else {
                    itemHolder1.tv_line_up.setVisibility(View.VISIBLE);
                    itemHolder1.tv_line_down.setVisibility(View.VISIBLE);
                    ViewUtil.visiable(itemHolder1.line_point_normal);
                    ViewUtil.visiable(itemHolder1.dividerBottom);
                    ViewUtil.gone(itemHolder1.placeholderBottom);
                }
            }
            // Field binding follows the same rules as the other step holder. The one difference is
            // that the phone row checks with TextUtils.isEmpty instead of equals("").
            final RetSubscribeDetails.AppraisalInfo info = appraisalInfoList.get(position);
            if (info != null) {
                itemHolder1.tv_step.setText(info.getWoStep());
                itemHolder1.tv_name.setText(info.getStepName());
                itemHolder1.tv_time.setText(info.getCreateTime());
                if (!info.getIndividualName().equals("")) {
                    itemHolder1.lly_contact.setVisibility(View.VISIBLE);
                    itemHolder1.tv_contact.setText(info.getIndividualName());
                } else {
                    itemHolder1.lly_contact.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(info.getContactVal())) {
                    itemHolder1.lly_phone.setVisibility(View.VISIBLE);
                    itemHolder1.tv_phone.setText(info.getContactVal());
                    info.getContactVal();
                    // The entry is captured per bind so the tap dials the entry this row currently
                    // shows.
                    itemHolder1.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.callUp(mContext, info);
                        }
                    });
                } else {
                    itemHolder1.lly_phone.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(info.getAppraisalComment())) {
                    ViewUtil.gone(itemHolder1.tvComment);
                } else {
                    ViewUtil.visiable(itemHolder1.tvComment);
                    itemHolder1.tvComment.setText(info.getAppraisalComment());
                }
                if (TextUtils.isEmpty(info.getAppraisalVal())) {
                    ViewUtil.gone(itemHolder1.mRatingBar);
                } else {
                    ViewUtil.visiable(itemHolder1.mRatingBar);
                    itemHolder1.mRatingBar.setRating(Float.parseFloat(info.getAppraisalVal()));
                }
                if (TextUtils.isEmpty(info.getAppraisalImg())) {
                    ViewUtil.gone(itemHolder1.container_appraisalImg);
                } else {
                    ViewUtil.visiable(itemHolder1.container_appraisalImg);
                    // Up to three slots are filled from the split paths, the same way as above.
                    // Each slot gets the full string as its tag so the click can pass it with the
                    // slot index.
                    String[] pics = UploadAdapter.splitImage(info.getAppraisalImg());
                    if (pics.length >= 3) {
                        ViewUtil.visiable(itemHolder1.appraisalImg1);
                        ViewUtil.visiable(itemHolder1.appraisalImg2);
                        ViewUtil.visiable(itemHolder1.appraisalImg3);
                        GlideUtil.loadPic(mContext, pics[0], itemHolder1.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, pics[1], itemHolder1.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, pics[2], itemHolder1.appraisalImg3, R.drawable.pic_smallpicplaceholder);
                    } else if (pics.length == 2) {
                        ViewUtil.visiable(itemHolder1.appraisalImg1);
                        ViewUtil.visiable(itemHolder1.appraisalImg2);
                        ViewUtil.gone(itemHolder1.appraisalImg3);
                        GlideUtil.loadPic(mContext, pics[0], itemHolder1.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(mContext, pics[1], itemHolder1.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                    } else {
                        ViewUtil.visiable(itemHolder1.appraisalImg1);
                        ViewUtil.gone(itemHolder1.appraisalImg2);
                        ViewUtil.gone(itemHolder1.appraisalImg3);
                        GlideUtil.loadPic(mContext, pics[0], itemHolder1.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                    }
                    itemHolder1.appraisalImg1.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    itemHolder1.appraisalImg2.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                    itemHolder1.appraisalImg3.setTag(R.id.tag_pic_detail, info.getAppraisalImg());
                }
            }
            // bind the supplier
            if (repairSubscribeDetailModle != null && !TextUtils.isEmpty(repairSubscribeDetailModle.getVendor()) && !TextUtils.isEmpty(repairSubscribeDetailModle.getContactTel())) {
                // The supplier text is the vendor and the tel separated by a space. The tag is a
                // new AppraisalInfo that carries the vendor as the individual name and the tel as
                // the contact value, so tvSupplier's click handler can pass it to Utils.callUp
                // like a step entry. If either value is empty, both the text and the tag stay as
                // they were.
                itemHolder1.tvSupplier.setText(repairSubscribeDetailModle.getVendor() + " " + repairSubscribeDetailModle.getContactTel());
                AppraisalInfo supplyInfo = new AppraisalInfo();
                supplyInfo.setContactVal(repairSubscribeDetailModle.getContactTel());
                supplyInfo.setIndividualName(repairSubscribeDetailModle.getVendor());
                itemHolder1.tvSupplier.setTag(supplyInfo);
            }
            // Only the last row shows the supplier line; for example, with 4 rows only position 3
            // shows it.
            if (position == getItemCount() - 1) {
                ViewUtil.visiable(itemHolder1.tvSupplier);
            } else {
                ViewUtil.gone(itemHolder1.tvSupplier);
            }
        }
    }

    /**
     * Counts every list entry, including the header entry, which is why the step logic treats a
     * count of 2 as a single step.
     */
    @Override
    public int getItemCount() {
        return appraisalInfoList.size();
    }

    /**
     * The type is the entry's own dateType, so the list data, not the adapter, decides which row
     * is the header. The value must be one of the two types that onCreateViewHolder accepts.
     */
    @Override
    public int getItemViewType(int position) {
        AppraisalInfo info = appraisalInfoList.get(position);
        return info.getDateType();
    }

    /**
     * ***************************************RecycleView-ViewHolder*******************************************
     * ***************************************RecycleView-ViewHolder*******************************************
     * ***************************************RecycleView-ViewHolder*******************************************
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


        public RepairDetailHeadViewHolder(View headView) {
            super(headView);
            tvIncidentId = (TextView) headView.findViewById(R.id.tv_incident_id_acticity_repair_detail);
            ivRepairDetail = (ImageView) headView.findViewById(R.id.iv_activity_repair_detail);
            tvShortDescription = (TextView) headView.findViewById(R.id.tv_short_description_acticity_repair_detail);
            tvLocation = (TextView) headView.findViewById(R.id.tv_location_acticity_repair_detail);
            tvDetailDescription = (TextView) headView.findViewById(R.id.tv_detail_description_acticity_repair_detail);
            tvExpectDate = (TextView) headView.findViewById(R.id.tv_expect_date_acticity_repair_detail);
            customerContainer = headView.findViewById(R.id.container_customer_info_acticity_repair_detail);
            tvCustomerName = (TextView) headView.findViewById(R.id.tv_customer_name_acticity_repair_detail);
            tvCustomerPhone = (TextView) headView.findViewById(R.id.tv_customer_phone_acticity_repair_detail);
            commentContainer = headView.findViewById(R.id.container_comment_acticity_repair_detail);
            tvSubmitComment = (TextView) headView.findViewById(R.id.tv_submit_comment_acticity_repair_detail);
            btnPay = (Button) headView.findViewById(R.id.btn_pay_acticity_repair_detail);
            // Tapping the phone line dials the model's contact tel, looked up at click time.
            // Nothing happens if no model has been set.
            tvCustomerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (repairSubscribeDetailModle != null) {
                        Utils.callUp(mContext, repairSubscribeDetailModle.getContactTel());
                    }
                }
            });
            // These three listeners are copied at construction. If a field is still null, the view
            // ends up with no click handler.
            tvSubmitComment.setOnClickListener(commentOrConfirmListener);
            btnPay.setOnClickListener(payListener);
            ivRepairDetail.setOnClickListener(lookDetailPicListener);
        }


    }

    /**
     * Holder for a step layout without action buttons, dots or a placeholder. Its bind branch sets
     * the same step fields, picture slots and connector lines as the other step holder.
     */
    class RepairDetailItemViewHolder extends BaseRecycleViewHolder {
        public TextView tv_step;
        public TextView tv_name;
        public TextView tv_time;
        public LinearLayout lly_contact;
        public TextView tv_contact;
        public LinearLayout lly_phone;
        public TextView tv_phone;
        public View tv_line_up;
        public View tv_line_down;
        public TextView tvComment;
        public RatingBar mRatingBar;
        public LinearLayout container_appraisalImg;
        public ImageView appraisalImg1;
        public ImageView appraisalImg2;
        public ImageView appraisalImg3;
        public View dividerBottom;

        public RepairDetailItemViewHolder(View headView) {
            super(headView);
            tv_step = (TextView) headView.findViewById(R.id.tv_step);
            tv_name = (TextView) headView.findViewById(R.id.tv_step_name);
            tv_time = (TextView) headView.findViewById(R.id.tv_step_time);
            tv_line_up = headView.findViewById(R.id.tv_cutline_up);
            tv_line_down = headView.findViewById(R.id.tv_cutline_down);
            lly_contact = (LinearLayout) headView.findViewById(R.id.id_contact);
            tv_contact = (TextView) headView.findViewById(R.id.tv_contact);
            lly_phone = (LinearLayout) headView.findViewById(R.id.id_phone);
            tv_phone = (TextView) headView.findViewById(R.id.tv_phone);
            tvComment = (TextView) headView.findViewById(R.id.tv_comment_item_subscribe_list);
            mRatingBar = (RatingBar) headView.findViewById(R.id.rb_item_subscribe_list);
            container_appraisalImg = (LinearLayout) headView.findViewById(R.id.container_appraisalImg);
            appraisalImg1 = (ImageView) headView.findViewById(R.id.iv_appraisalImg1);
            appraisalImg2 = (ImageView) headView.findViewById(R.id.iv_appraisalImg2);
            appraisalImg3 = (ImageView) headView.findViewById(R.id.iv_appraisalImg3);
            dividerBottom = headView.findViewById(R.id.divider_bottom_item_subscribe_list);
            // Each picture click reads the slot's tag when it runs, so it follows the latest
            // binding. A missing or empty tag does nothing, and a non-empty tag opens the viewer
            // at index 0 for this slot.
            appraisalImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pic_url = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pic_url)) {
                        lookCommentPicListener.onLookPic(pic_url, 0);
                    }
                }
            });
            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pic_url = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pic_url)) {
                        lookCommentPicListener.onLookPic(pic_url, 1);
                    }
                }
            });
            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pic_url = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pic_url)) {
                        lookCommentPicListener.onLookPic(pic_url, 2);
                    }
                }
            });
        }
    }
    /**
     * Holder for view type 0. Besides the step fields, it holds the timeline dots, the bottom
     * placeholder, the supplier line and the four action buttons that the status logic shows or
     * hides.
     */
    class RepairDetailItemViewHolder1 extends BaseRecycleViewHolder {
        public TextView tv_step;
        public TextView tv_name;
        public TextView tv_time;
        public View tv_line_up;
        public View tv_line_down;
        public View line_point_normal;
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
        public View placeholderBottom;


        public View btnContainer;
        public TextView tvSupplier;
        public Button btnPay;
        public Button btnCancel;
        public Button btnConfirm;
        public Button btnComment;
        public View pointFirst;
        public View pointNormal;

        public RepairDetailItemViewHolder1(View headView) {
            super(headView);
            tv_step = (TextView) headView.findViewById(R.id.tv_step);
            tv_name = (TextView) headView.findViewById(R.id.tv_step_name);
            tv_time = (TextView) headView.findViewById(R.id.tv_step_time);
            tv_line_up = headView.findViewById(R.id.tv_cutline_up);
            tv_line_down = headView.findViewById(R.id.tv_cutline_down);
            line_point_normal = headView.findViewById(R.id.tv_cutline_down_point_normal);
            pointFirst = headView.findViewById(R.id.tv_point_first);
            pointNormal = headView.findViewById(R.id.tv_point_normal);
            lly_contact = (LinearLayout) headView.findViewById(R.id.id_contact);
            tv_contact = (TextView) headView.findViewById(R.id.tv_contact);
            lly_phone = (LinearLayout) headView.findViewById(R.id.id_phone);
            tv_phone = (TextView) headView.findViewById(R.id.tv_phone);
            tvComment = (TextView) headView.findViewById(R.id.tv_comment_item_subscribe_list);
            mRatingBar = (RatingBar) headView.findViewById(R.id.rb_item_subscribe_list);
            container_appraisalImg = (LinearLayout) headView.findViewById(R.id.container_appraisalImg);
            appraisalImg1 = (ImageView) headView.findViewById(R.id.iv_appraisalImg1);
            appraisalImg2 = (ImageView) headView.findViewById(R.id.iv_appraisalImg2);
            appraisalImg3 = (ImageView) headView.findViewById(R.id.iv_appraisalImg3);
            dividerBottom = headView.findViewById(R.id.divider_bottom_item_subscribe_list);
            placeholderBottom = headView.findViewById(R.id.place_holder_bottom_item_subscribe_list);

            btnContainer = headView.findViewById(R.id.ll_btn_container);
            btnPay = (Button) headView.findViewById(R.id.btn_pay);
            btnCancel = (Button) headView.findViewById(R.id.btn_cancel_order);
            btnConfirm = (Button) headView.findViewById(R.id.btn_confirm);
            btnComment = (Button) headView.findViewById(R.id.btn_comment);

            // Pay, confirm and comment get their listeners here, once. btnCancel gets no listener
            // in this constructor.
            btnPay.setOnClickListener(payListener);
            btnConfirm.setOnClickListener(commentOrConfirmListener);
            btnComment.setOnClickListener(commentOrConfirmListener);

            tvSupplier = (TextView) headView.findViewById(R.id.tv_company_supplier);
            // Dials the AppraisalInfo stored as the tag by the supplier binding. If there is no
            // tag, or its contact value is empty, nothing happens.
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppraisalInfo info = (AppraisalInfo) v.getTag();
                    if (info != null && !TextUtils.isEmpty(info.getContactVal())) {
                        Utils.callUp(mContext, info);
                    }
                }
            });
            // Picture slots open the viewer at index 0, 1 or 2 using the full tagged string, the
            // same way as in the other step holder.
            appraisalImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pic_url = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pic_url)) {
                        lookCommentPicListener.onLookPic(pic_url, 0);
                    }
                }
            });
            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pic_url = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pic_url)) {
                        lookCommentPicListener.onLookPic(pic_url, 1);
                    }
                }
            });
            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pic_url = (String) v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pic_url)) {
                        lookCommentPicListener.onLookPic(pic_url, 2);
                    }
                }
            });
        }
    }

    /**
     * Wraps one supplier TextView found by the same id that RepairDetailItemViewHolder1 uses for
     * its supplier line, and attaches a click handler that reads an AppraisalInfo tag.
     */
    class RepairDetailFootViewHolder extends BaseRecycleViewHolder {
        public TextView tvSupplier;

        public RepairDetailFootViewHolder(View headView) {
            super(headView);
            tvSupplier = (TextView) headView.findViewById(R.id.tv_company_supplier);
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppraisalInfo info = (AppraisalInfo) v.getTag();
                    if (info != null && TextUtils.isEmpty(info.getContactVal())) {
                        Utils.callUp(mContext, info);
                    }
                }
            });
        }
    }

}
