/*
 * Builds a RecyclerView list for one subscription's detail screen. It shows a header row with
 * product, order code, paid items, price and pay state, followed by timeline rows for the steps.
 * Each entry in appraisalInfoList picks its row type through getDateType: 2 gives the header and 0
 * gives a step. Header content comes from a separately set SubscribeDetailsInfo, while step rows
 * read their own list entry. Step rows parse a tagged description string into plain text with
 * clickable phone and link spans and up to three thumbnails. Clicks leave the adapter through
 * listener fields supplied by setters, and the button listeners must be set before any step holder
 * is created.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenia.community.data.OrderPayItemDetailModel;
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
 * Row content is recomputed on every bind from appraisalInfoList and subscribeDetailsInfo, which
 * is why many views are first reset to gone and only then shown when their condition holds.
 */
public class SubscribeStepYgxyRecycleAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, never null after construction because setAppraisalInfoList swaps null for an
     * empty list; every element, header entry included, supplies its row's view type.
     */
    private List<RetSubscribeDetails.AppraisalInfo> appraisalInfoList;
    private Context mContext;

    private LayoutInflater mLayoutInflater;
    private LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener;
    /**
     * Header data; while it is null the header bind returns early and leaves the header views as
     * inflated.
     */
    private RetSubscribeDetails.SubscribeDetailsInfo subscribeDetailsInfo;
    /**
     * This and the next two fields are read only when a step holder is constructed, so setting
     * them after holders exist does not reach those holders' buttons.
     */
    private View.OnClickListener payListener;
    private View.OnClickListener cancelOrderListener;
    private View.OnClickListener confirmListener;
    /**
     * Read at click time by HtmlClickListener, so it may be set or replaced at any point; while
     * null, link taps do nothing.
     */
    private OnHtmlClickListener htmlClickListener;

    public SubscribeStepYgxyRecycleAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Starting with an empty list keeps getItemCount and getItemViewType from dereferencing
        // null before data arrives.
        setAppraisalInfoList(null);
    }

    public void setAppraisalInfoList(List<RetSubscribeDetails.AppraisalInfo> data){
        // The caller's list is kept by reference, so later edits to it need another notify call
        // before the RecyclerView reflects them.
        appraisalInfoList = data == null ? new ArrayList<RetSubscribeDetails.AppraisalInfo>() : data;
        notifyDataSetChanged();
    }

    public void setLookCommentPicListener(LookCommentPicActivity.ILookCommentPicListener listener){
        lookCommentPicListener = listener;
    }

    public void setSubscribeDetailsInfo(RetSubscribeDetails.SubscribeDetailsInfo subscribeDetailsInfo){
        // Only position 0 is refreshed, matching the binding logic that treats position 0 as the
        // header; step rows also read this field but are not refreshed here.
        this.subscribeDetailsInfo = subscribeDetailsInfo;
        // 头部
        notifyItemChanged(0);
    }

    public void setPayListener(View.OnClickListener listener){
        payListener = listener;
    }
    public void setCancelOrderListener(View.OnClickListener listener){
        cancelOrderListener = listener;
    }
    public void setConfirmListener(View.OnClickListener listener){
        confirmListener = listener;
    }
    public void setOnHtmlClickListener(OnHtmlClickListener listener){
        htmlClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, that is the entry's getDateType: 2 builds the
        // header holder, 0 builds a step holder, and any other value throws, so entries must carry
        // only these two values.
        if(2 == viewType){
            // 布局
            View view = mLayoutInflater.inflate(R.layout.layout_list_item_subscribe_head_ygxy, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);

            RecyclerView.ViewHolder holder = new SubscribeStepDetailHeadViewHolder(view);
            return holder;
        } else if(0 == viewType){
            // 布局
            View view = mLayoutInflater.inflate(R.layout.layout_list_item_subscribe_step_ygxy, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);

            RecyclerView.ViewHolder holder = new SubscribeStepDetailViewHolder(view);
            return holder;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are told apart by holder class rather than by position, so the header branch runs
        // for whichever position produced view type 2.
        if(holder instanceof SubscribeStepDetailHeadViewHolder){
            SubscribeStepDetailHeadViewHolder headViewHolder = (SubscribeStepDetailHeadViewHolder)holder;
            if ( subscribeDetailsInfo == null )
                return;

            // Reset first because the code below only ever makes tv_paid visible; without this, a
            // rebind after the status returns to 0, 1 or 2 would keep the old label showing.
            headViewHolder.tv_paid.setVisibility(View.GONE); // 默认 已支付 不显示

            // 产品名称，描述，订单号
            headViewHolder.tv_name.setText(subscribeDetailsInfo.getSubject());
            headViewHolder.tv_desc.setText(subscribeDetailsInfo.getDesc());
            // Without a subscribe code the whole order block is hidden, paid item lines included.
            if (TextUtils.isEmpty(subscribeDetailsInfo.getSubscribeCode())){
                ViewUtil.gone(headViewHolder.tv_order);
            } else {
                ViewUtil.visiable(headViewHolder.tv_order);

                // Builds a multi-line text: the label resource plus the code, then one line per
                // non-null paid item as name, a full-width colon, price and a fixed suffix.
                // Example: code C1 with items (A, 10) and (B, 5) gives the label and C1, then an
                // A：10 line and a B：5 line, each ending in the suffix; null items are skipped.
                String subject = mContext.getString(R.string.order_subsribr_detail) + subscribeDetailsInfo.getSubscribeCode();
                List<OrderPayItemDetailModel> itemPrices = subscribeDetailsInfo.getPaidItemList();
                if (itemPrices != null && itemPrices.size() > 0) {
                    for (int i = 0; i < itemPrices.size(); i++) {
                        OrderPayItemDetailModel itemPrice = itemPrices.get(i);
                        if (itemPrice != null) {
                            subject = subject + "\n";
                            subject = subject + itemPrice.getItemName();
                            // 分割一下
                            subject = subject + "：";
                            subject = subject + itemPrice.getPrice();
                            subject = subject + "元";
                        }
                    }
                }

                headViewHolder.tv_order.setText(subject);
            }

            // Status codes are compared as strings and are used below to decide the visibility and
            // text of tv_paid.
            String status = subscribeDetailsInfo.getProStatus();
            // 取未支付金額，若未支付金額为空或0，则取已支付金額
            if (!subscribeDetailsInfo.getNotPay().equals("") && !subscribeDetailsInfo.getNotPay().equals("0") ){
                headViewHolder.rtly_price.setVisibility(View.VISIBLE);
                headViewHolder.tv_price.setText( Utils.formatPrice(subscribeDetailsInfo.getNotPay(), 2));
            } else  if(subscribeDetailsInfo.getPayPrice().equals("")){
                headViewHolder.rtly_price.setVisibility(View.GONE);
            } else{
                headViewHolder.rtly_price.setVisibility(View.VISIBLE);
                headViewHolder.tv_price.setText(Utils.formatPrice(subscribeDetailsInfo.getPayPrice(), 2));
            }

            // 已付款 显示
            if ( !status.equals( "2" )  && !status.equals( "0" ) &&  !status.equals( "1") )
                headViewHolder.tv_paid.setVisibility(View.VISIBLE);

            // 取消订单显示
            if (status.equals("5")){
                headViewHolder.tv_paid.setText(mContext.getString(R.string.cancel_already));
            }else {
                headViewHolder.tv_paid.setText(mContext.getString(R.string.pay_success_already));
            }

            // 不展示价格
            if( subscribeDetailsInfo.getDisplayPrice().equals("1")
                    || (TextUtils.isEmpty(subscribeDetailsInfo.getNotPay())
                    && TextUtils.isEmpty(subscribeDetailsInfo.getPayPrice()))){
                if( TextUtils.isEmpty(subscribeDetailsInfo.getNotPay())
                        && !TextUtils.isEmpty(subscribeDetailsInfo.getPayPrice())){
                    return;
                } else {
                    if (!status.equals("2") && (status.equals("0") || status.equals("1") || status.equals("2")))
                        subscribeDetailsInfo.getCancelStatus().equals("0");
                }
            } else {
                if( TextUtils.isEmpty(subscribeDetailsInfo.getNotPay())
                        && !TextUtils.isEmpty(subscribeDetailsInfo.getPayPrice())){
                    return;
                } else {
                    if (!status.equals("2") && (status.equals("0") || status.equals("1") || status.equals("2")))
                        subscribeDetailsInfo.getCancelStatus().equals("0");
                }
            }
        }else if(holder instanceof SubscribeStepDetailViewHolder){
            SubscribeStepDetailViewHolder stepDetailViewHolder = (SubscribeStepDetailViewHolder)holder;

            // The button row is hidden on every step bind in this adapter.
            ViewUtil.gone(stepDetailViewHolder.btnContainer);
            // The code treats position 0 as the header entry, so position 1 is the first step and
            // is the only one given the first-point marker.
            if (position == 1){
                // 第一个点
                ViewUtil.visiable(stepDetailViewHolder.pointFirst);
                ViewUtil.gone(stepDetailViewHolder.pointNormal);
            } else {
                // 正常的点
                ViewUtil.gone(stepDetailViewHolder.pointFirst);
                ViewUtil.visiable(stepDetailViewHolder.pointNormal);
            }

            // 调整显示
            if (getItemCount() == 2){
                // 只有一条数据
                stepDetailViewHolder.tv_line_up.setVisibility( View.INVISIBLE);
                stepDetailViewHolder.tv_line_down.setVisibility( View.INVISIBLE );

                ViewUtil.invisible(stepDetailViewHolder.line_point_normal);
                ViewUtil.invisible(stepDetailViewHolder.dividerBottom);
                ViewUtil.visiable(stepDetailViewHolder.placeholderBottom);
            } else if (position == 1){
                // 头部 1
                stepDetailViewHolder.tv_line_up.setVisibility( View.INVISIBLE);
                stepDetailViewHolder.tv_line_down.setVisibility( View.VISIBLE );

                ViewUtil.visiable(stepDetailViewHolder.line_point_normal);

                if (getItemCount() == 2) {
                    ViewUtil.invisible(stepDetailViewHolder.dividerBottom);
                    ViewUtil.visiable(stepDetailViewHolder.placeholderBottom);
                } else {
                    ViewUtil.visiable(stepDetailViewHolder.dividerBottom);
                    ViewUtil.gone(stepDetailViewHolder.placeholderBottom);
                }
            }else if (position == getItemCount() - 1){
                // 尾部 bottom
                stepDetailViewHolder.tv_line_up.setVisibility( View.VISIBLE);
                stepDetailViewHolder.tv_line_down.setVisibility( View.INVISIBLE );

                ViewUtil.invisible(stepDetailViewHolder.line_point_normal);
                ViewUtil.invisible(stepDetailViewHolder.dividerBottom);
                ViewUtil.visiable(stepDetailViewHolder.placeholderBottom);
            } else {
                // 中间部分 position
                stepDetailViewHolder.tv_line_up.setVisibility( View.VISIBLE);
                stepDetailViewHolder.tv_line_down.setVisibility( View.VISIBLE );

                ViewUtil.visiable(stepDetailViewHolder.line_point_normal);
                ViewUtil.visiable(stepDetailViewHolder.dividerBottom);
                ViewUtil.gone(stepDetailViewHolder.placeholderBottom);
            }

            // Step data is read at the adapter position itself, so the list holds the header entry
            // at index 0 and the steps after it.
            RetSubscribeDetails.AppraisalInfo appraisalInfo =
                    appraisalInfoList.get(position);
            if (appraisalInfo != null){
                stepDetailViewHolder.tv_step.setText(appraisalInfo.getWoStep());
                // Current step text and process time are joined with no separator.
                stepDetailViewHolder.tv_name.setText(appraisalInfo.getCurrStep() + appraisalInfo.getProcessTime());
                stepDetailViewHolder.tv_time.setText(appraisalInfo.getCreateTime());

                // The old-style description, contact and phone rows show only when the tagged
                // newDesc is empty, so a non-empty newDesc replaces all three with tv_new_desc
                // below.
                if ( appraisalInfo.getDesc() != null && ! TextUtils.isEmpty(appraisalInfo.getDesc().getDeac())
                        && TextUtils.isEmpty(appraisalInfo.getDesc().getNewDesc())){
                    ViewUtil.visiable(stepDetailViewHolder.tv_step_desc);
                    stepDetailViewHolder.tv_step_desc.setText( appraisalInfo.getDesc().getDeac()  );
                } else {
                    ViewUtil.gone(stepDetailViewHolder.tv_step_desc);
                }

                if ( appraisalInfo.getDesc() != null && ! TextUtils.isEmpty(appraisalInfo.getDesc().getConName())
                        && TextUtils.isEmpty(appraisalInfo.getDesc().getNewDesc())){
                    stepDetailViewHolder.lly_contact.setVisibility( View.VISIBLE );
                    stepDetailViewHolder.tv_contact.setText(  appraisalInfo.getDesc().getConName() );
                } else {
                    stepDetailViewHolder.lly_contact.setVisibility( View.GONE);
                }
                if ( appraisalInfo.getDesc() != null && ! TextUtils.isEmpty(appraisalInfo.getDesc().getConTel())
                        && TextUtils.isEmpty(appraisalInfo.getDesc().getNewDesc())){
                    stepDetailViewHolder.lly_phone.setVisibility( View.VISIBLE );
                    stepDetailViewHolder.tv_phone.setText( appraisalInfo.getDesc().getConTel() );

                    // Captured on each bind, so a recycled holder dials the number of the row it
                    // currently shows rather than the row it was first bound to.
                    final String phone = appraisalInfo.getDesc().getConTel();
                    stepDetailViewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.callUp(mContext, phone);
                        }
                    });
                } else {
                    stepDetailViewHolder.lly_phone.setVisibility( View.GONE);
                }

                // Reset before the newDesc branch so a recycled holder does not keep the previous
                // row's images or tagged text; tvComment and mRatingBar are only ever hidden
                // within this adapter.
                ViewUtil.gone(stepDetailViewHolder.tvComment);
                ViewUtil.gone(stepDetailViewHolder.mRatingBar);
                ViewUtil.gone(stepDetailViewHolder.container_appraisalImg);

                ViewUtil.gone(stepDetailViewHolder.tv_new_desc);

                if (appraisalInfo.getDesc() != null && !TextUtils.isEmpty(appraisalInfo.getDesc().getNewDesc())){
                    String desc = appraisalInfo.getDesc().getNewDesc();

                    // parseDesc returns six strings in fixed order: plain text, phone, link label,
                    // link target, image list and bracketed text. It returns null only for empty
                    // input, which the isEmpty check above already excludes, and any single item
                    // may be null.
                    String[] items = parseDesc(desc);
                    if (items != null){
                        String descs = items[0];
                        String tel = items[1];
                        String a = items[2];
                        String ahref = items[3];
                        String img = items[4];
                        String benzi = items[5];
                        LogUtils.e("STR", "desc:"+descs+","+tel+","+a+","+ahref+","+img+","+benzi);

                        ViewUtil.visiable(stepDetailViewHolder.tv_new_desc);

                        // A transparent highlight removes the colored press background that
                        // LinkMovementMethod would otherwise draw behind a tapped span.
                        stepDetailViewHolder.tv_new_desc.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
                        SpannableString spanString = new SpannableString(descs);

                        // The span covers the first occurrence of the number in the plain text and
                        // dials it through PhoneClickListener.
                        if (tel != null && !tel.equals("")){
                            int start = descs.indexOf(tel);
                            int end = start + tel.length();
                            MyClickableSpan l = new MyClickableSpan(new PhoneClickListener(tel), mContext.getResources().getColor(R.color.theme_blue2));
                            spanString.setSpan(l, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // The bracketed text becomes a theme-blue link to ahref and, unlike the
                        // other spans, is added only when indexOf finds it. Example: descs
                        // "Shipped (SF9) call 555" with bracket text SF9 gives start 9 and end 12.
                        if (benzi != null && !benzi.equals("")){
                            int start = descs.indexOf(benzi);
                            int end = start + benzi.length();
                            MyClickableSpan l = new MyClickableSpan(new HtmlClickListener("查看物流", ahref), mContext.getResources().getColor(R.color.theme_blue2));
                            if (start >= 0)
                                spanString.setSpan(l, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // The link label gets a black span only when both label and target exist;
                        // this span and the bracket span both open the same ahref with the same
                        // fixed title.
                        if (a != null && !a.equals("") && ahref != null && !ahref.equals("")){
                            int start = descs.indexOf(a);
                            int end = start + a.length();
                            MyClickableSpan l = new MyClickableSpan(new HtmlClickListener("查看物流", ahref), mContext.getResources().getColor(R.color.theme_black));
                            spanString.setSpan(l, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        stepDetailViewHolder.tv_new_desc.setText(spanString);
                        // LinkMovementMethod routes touches on the text to ClickableSpan.onClick;
                        // without it the spans would only be colored.
                        stepDetailViewHolder.tv_new_desc.setMovementMethod(LinkMovementMethod.getInstance());

                        if (TextUtils.isEmpty(img)){
                            ViewUtil.gone(stepDetailViewHolder.container_appraisalImg);
                        } else {
                            ViewUtil.visiable(stepDetailViewHolder.container_appraisalImg);

                            // Three or more pieces fill all three slots and any extras are
                            // ignored, two pieces fill the first two slots, and any other count
                            // shows only the first slot.
                            String[] pics = UploadAdapter.splitImage(img);
                            int count = pics.length;
                            if (count >= 3){
                                ViewUtil.visiable(stepDetailViewHolder.appraisalImg1);
                                ViewUtil.visiable(stepDetailViewHolder.appraisalImg2);
                                ViewUtil.visiable(stepDetailViewHolder.appraisalImg3);

                                GlideUtil.loadPic(mContext, pics[0],  stepDetailViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                                GlideUtil.loadPic(mContext, pics[1],  stepDetailViewHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                                GlideUtil.loadPic(mContext, pics[2],  stepDetailViewHolder.appraisalImg3, R.drawable.pic_smallpicplaceholder);
                            } else if (count == 2){
                                ViewUtil.visiable(stepDetailViewHolder.appraisalImg1);
                                ViewUtil.visiable(stepDetailViewHolder.appraisalImg2);
                                ViewUtil.gone(stepDetailViewHolder.appraisalImg3);

                                GlideUtil.loadPic(mContext, pics[0],  stepDetailViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                                GlideUtil.loadPic(mContext, pics[1],  stepDetailViewHolder.appraisalImg2, R.drawable.pic_smallpicplaceholder);
                            } else {
                                ViewUtil.visiable(stepDetailViewHolder.appraisalImg1);
                                ViewUtil.gone(stepDetailViewHolder.appraisalImg2);
                                ViewUtil.gone(stepDetailViewHolder.appraisalImg3);

                                GlideUtil.loadPic(mContext, pics[0],  stepDetailViewHolder.appraisalImg1, R.drawable.pic_smallpicplaceholder);
                            }

                            // Hidden slots are tagged too; each thumbnail click handler reads this
                            // tag and passes the whole image string along with its own fixed index
                            // 0, 1 or 2.
                            stepDetailViewHolder.appraisalImg1.setTag(R.id.tag_pic_detail, img);
                            stepDetailViewHolder.appraisalImg2.setTag(R.id.tag_pic_detail, img);
                            stepDetailViewHolder.appraisalImg3.setTag(R.id.tag_pic_detail, img);
                        }
                    }
                }
            }

            if (subscribeDetailsInfo != null && !TextUtils.isEmpty(subscribeDetailsInfo.getVendor())
                    && !TextUtils.isEmpty(subscribeDetailsInfo.getContactTel())){
                stepDetailViewHolder.tvSupplier.setText(subscribeDetailsInfo.getVendor() + " " + subscribeDetailsInfo.getContactTel());
                // Supplier name and phone are packed into a new AppraisalInfo stored as the view
                // tag, which the tvSupplier click listener reads to place the call; the tag is set
                // only when both values are non-empty.
                RetSubscribeDetails.AppraisalInfo appraisal = new RetSubscribeDetails.AppraisalInfo();
                appraisal.setContactVal(subscribeDetailsInfo.getContactTel());
                appraisal.setIndividualName(subscribeDetailsInfo.getVendor());
                stepDetailViewHolder.tvSupplier.setTag(appraisal);
            }
            ViewUtil.gone(stepDetailViewHolder.tvSupplier);
        }
    }

    @Override
    public int getItemCount() {
        return appraisalInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's getDateType doubles as the view type, so every entry must be non-null here,
        // even though the step bind itself tolerates a null entry.
        RetSubscribeDetails.AppraisalInfo appraisalInfo =
                appraisalInfoList.get(position);
        return appraisalInfo.getDateType();
    }

    /**
     * Example: "Shipped (SF9) call <tel>555</tel> <a>track</a><ahref>u1</ahref><img>p1</img>"
     * gives tel 555, a track, ahref u1, img p1, bracket text SF9 and plain text "Shipped (SF9)
     * call 555 track". The brackets stay in the plain text; only the tag markers and the ahref and
     * img blocks are removed.
     */
    private String[] parseDesc(String desc){
        if (desc == null || desc.equals(""))
            return null;

        String tel = parseItem(desc, "<tel>", "</tel>");
        String a = parseItem(desc, "<a>", "</a>");
        String ahref = parseItem(desc, "<ahref>", "</ahref>");
        String img = parseItem(desc, "<img>", "</img>");
        // Bracketed text that contains the phone number is dropped, so "(<tel>555</tel>)" gets
        // only the phone span and no second link span over the same digits.
        String benzi = parseItem(desc, "(", ")");
        if (benzi != null && tel != null){
            if (benzi.contains(tel)){
                benzi = null;
            }
        }


        // Only the first ahref and the first img block are cut out, while the tel and a markers
        // are stripped everywhere; none of these markers holds a regex metacharacter, so
        // replaceAll acts as a literal replace.
        String descs = removeItem(desc, "<ahref>", "</ahref>");
        descs = removeItem(descs, "<img>", "</img>");
        descs = descs.replaceAll("<tel>", "");
        descs = descs.replaceAll("</tel>", "");
        descs = descs.replaceAll("<a>", "");
        descs = descs.replaceAll("</a>", "");

        String[] items = new String[6];
        items[0] = descs;
        items[1] = tel;
        items[2] = a;
        items[3] = ahref;
        items[4] = img;
        items[5] = benzi;

        return items;
    }

    /**
     * Returns the text between the first startTag and the next endTag, or null when the input or a
     * tag is empty or either tag is absent. The end search starts at the start tag's index, so an
     * end tag earlier in the text is ignored. Example: "x<a>hi</a>" with <a> and </a> yields hi.
     */
    private String parseItem(String desc, String startTag, String endTag){
        if (desc == null || desc.equals(""))
            return null;
        if (startTag == null || startTag.equals(""))
            return null;
        if (endTag == null || endTag.equals(""))
            return null;
        int start = desc.indexOf(startTag);
        if (start == -1)
            return null;

        int end = desc.indexOf(endTag, start);
        if (end == -1)
            return null;

        return desc.substring(start + startTag.length(), end);
    }

    /**
     * Cuts out the first start tag, its content and its end tag; wherever parseItem would give
     * null, this returns the input unchanged.
     */
    private String removeItem(String desc, String startTag, String endTag){
        if (desc == null || desc.equals(""))
            return desc;
        if (startTag == null || startTag.equals(""))
            return desc;
        if (endTag == null || endTag.equals(""))
            return desc;
        int start = desc.indexOf(startTag);
        if (start == -1)
            return desc;

        int end = desc.indexOf(endTag, start);
        if (end == -1)
            return desc;

        return desc.substring(0, start) + desc.substring(end + endTag.length());
    }

    /**
     * Colors its text with the given color and forwards clicks; overriding updateDrawState without
     * calling super leaves out the default link color and underline.
     */
    class MyClickableSpan extends ClickableSpan {
        private final View.OnClickListener mListener;
        private int mColor;

        public MyClickableSpan(View.OnClickListener l , int color) {
            mListener = l;
            mColor = color;
        }

        @Override
        public void onClick(View widget) {
            // With a null listener the span stays colored but does nothing when tapped.
            if (mListener != null) {
                mListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mColor);
        }
    }

    /**
     * Dial action behind the phone span; an empty or null number does nothing.
     */
    class PhoneClickListener implements View.OnClickListener{
        private final String mPhone;
        public PhoneClickListener(String phone) {
            this.mPhone = phone;
        }

        @Override
        public void onClick(View v) {
            if (mPhone == null || mPhone.equals(""))
                return;

            Utils.callUp(mContext, mPhone);
        }
    }

    /**
     * Link action: the url check comes first, so a span built with a null or empty ahref does
     * nothing when tapped, and the adapter-level listener is looked up only at click time.
     */
    class HtmlClickListener implements View.OnClickListener{
        private final String mTitel;
        private final String mUrl;
        public HtmlClickListener(String titel, String url){
            mTitel = titel;
            mUrl = url;
        }
        @Override
        public void onClick(View v) {
            if (mUrl == null || mUrl.equals(""))
                return;

            if (htmlClickListener != null){
                htmlClickListener.onHtmlClick(mTitel, mUrl);
            }
        }
    }

    /**
     * Callback the host implements to open a link target; it receives the fixed title and the
     * ahref text.
     */
    public interface OnHtmlClickListener{
        void onHtmlClick(String title, String url);
    }

    /**
     * Holder for timeline rows; every findViewById lookup and all click wiring happen once here,
     * while onBindViewHolder only changes content and visibility.
     */
    class SubscribeStepDetailViewHolder extends BaseRecycleViewHolder{
        public TextView tv_step, tv_step_desc;
        public TextView tv_name;
        public TextView tv_time;
        public View tv_line_up,tv_line_down,line_point_normal,pointFirst,pointNormal;
        public LinearLayout lly_phone,lly_contact;
        public TextView tv_contact, tv_phone;
        public TextView tvComment;
        public RatingBar mRatingBar;
        public LinearLayout container_appraisalImg;
        public ImageView appraisalImg1,appraisalImg2,appraisalImg3;
        public View dividerBottom, placeholderBottom;
        public View btnContainer;
        public Button btnPay, btnCancel, btnConfirm,btnComment;
        public TextView tvSupplier, tv_new_desc;

        public SubscribeStepDetailViewHolder(View itemView) {
            super(itemView);
            tv_step = (TextView) itemView.findViewById(R.id.tv_step);
            tv_step_desc = (TextView) itemView.findViewById(R.id.tv_current_step_desc);
            tv_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_step_time);
            tv_line_up = (View) itemView.findViewById(R.id.tv_cutline_up);
            tv_line_down = (View) itemView.findViewById(R.id.tv_cutline_down);
            line_point_normal=(View) itemView.findViewById(R.id.tv_cutline_down_point_normal);
            pointFirst = (View) itemView.findViewById(R.id.tv_point_first);
            pointNormal = (View) itemView.findViewById(R.id.tv_point_normal);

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
            dividerBottom = (View) itemView.findViewById(R.id.divider_bottom_item_subscribe_list);
            placeholderBottom = (View) itemView.findViewById(R.id.place_holder_bottom_item_subscribe_list);

            btnContainer = itemView.findViewById(R.id.ll_btn_container);
            btnPay = (Button) itemView.findViewById(R.id.btn_pay);
            btnCancel = (Button) itemView.findViewById(R.id.btn_cancel_order);
            btnConfirm = (Button) itemView.findViewById(R.id.btn_confirm);
            btnComment = (Button) itemView.findViewById(R.id.btn_comment);

            // The listener fields are copied at construction, and btnComment shares
            // confirmListener with btnConfirm.
            btnPay.setOnClickListener(payListener);
            btnCancel.setOnClickListener(cancelOrderListener);
            btnConfirm.setOnClickListener(confirmListener);
            btnComment.setOnClickListener(confirmListener);

            tvSupplier = (TextView) itemView.findViewById(R.id.tv_company_supplier);
            tv_new_desc = (TextView) itemView.findViewById(R.id.tv_new_desc);
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tag set in onBindViewHolder; untagged rows yield null and are
                    // ignored, and only a non-empty contact value triggers the call.
                    RetSubscribeDetails.AppraisalInfo info = (RetSubscribeDetails.AppraisalInfo)v.getTag();
                    if (info != null){
                        if (!TextUtils.isEmpty(info.getContactVal())){
                            Utils.callUp(mContext, info);
                        }
                    }
                }
            });

            appraisalImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pic = (String)v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pic)){
                        // lookCommentPicListener is dereferenced without a check, so it must be
                        // set before a tagged thumbnail can be tapped; the index tells which of
                        // the three slots was pressed.
                        lookCommentPicListener.onLookPic(pic, 0);
                    }
                }
            });

            appraisalImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pic = (String)v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pic)){
                        lookCommentPicListener.onLookPic(pic, 1);
                    }
                }
            });

            appraisalImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pic = (String)v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(pic)){
                        lookCommentPicListener.onLookPic(pic, 2);
                    }
                }
            });
        }
    }

    /**
     * Holder for the header row; it only looks up the views that the header branch of
     * onBindViewHolder fills.
     */
    class SubscribeStepDetailHeadViewHolder extends BaseRecycleViewHolder{
        public TextView tv_name,tv_desc,tv_order,tv_price,tv_paid;
        public RelativeLayout rtly_price;
        public SubscribeStepDetailHeadViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_product_name_subscribe_head);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc_subscribe_head);
            tv_order = (TextView) itemView.findViewById(R.id.tv_order_subscribe_head);
            rtly_price = (RelativeLayout) itemView.findViewById(R.id.id_price_subscribe_head);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price_value_subcribe_head);
            tv_paid = (TextView) itemView.findViewById(R.id.tv_pay_state_subscribe_head);
        }
    }
}
