/*
 * Binds the home feed's mixed list: each item's type code picks one of eight layouts registered in
 * the constructor, and convert fills that layout from the item's show data. Timestamps pass
 * through getTimeFormat, which turns "yyyy-MM-dd HH:mm" text into a month-day part and a 上午/下午
 * clock part. Remote pictures go through loadImage with Glide. Clickable views and the row itself
 * are tagged with the bound item, so click handlers attached through the library can read that
 * item back.
 */
package com.nornenia.community.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.data.HomeDataMapBean;
import com.nornenia.community.data.HomeListDataBean;
import com.nornenia.community.data.HomeShowDataBean;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.views.GLFont;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

public class HomeContentAdapter extends BaseMultiItemQuickAdapter<HomeListDataBean, BaseViewHolder> {
    public HomeContentAdapter(List<HomeListDataBean> data) {
        super(data);
        // These type codes match the cases in convert's switch. Code 8 has no case there, so
        // footer rows only receive the row tag.
        addItemType(1, R.layout.home_list_item_my_invite);//邀请
        addItemType(2, R.layout.home_list_item_my_sub);//预约
        addItemType(3, R.layout.home_list_item_my_cmplain);//投诉
        addItemType(4, R.layout.home_list_item_my_repair);//报修
        addItemType(5, R.layout.layout_item_service_activity);//活动
        addItemType(6, R.layout.layout_item_service_news_list);//文章
        addItemType(7, R.layout.home_list_item_my_vr);//VR、视频
        addItemType(8, R.layout.layout_foot_recyclerview);//底部
    }
    // Builds a "MM月dd号 HH:mm" range text from two "yyyy-MM-dd HH:mm" strings
    private String getBeginEndTime(String beginTime, String endTime){
        String beginEndTime = "";
        String beginDate="",endDate="";
        String[] beginDates = new String[]{"", ""},endDates = new String[2],
                beginClock = new String[2],endClock = new String[2];
        if(!TextUtils.isEmpty(beginTime)) {
            String[] times = beginTime.split(" ");
            if (times.length == 2) {
                beginDates = times[0].split("-");
                beginClock = times[1].split(":");
                // The date part needs at least three dash-separated pieces; only month and day are
                // kept and the year is dropped.
                beginDate = beginDates[1] + "月" + beginDates[2] + "号";
            }
        }
        if(!TextUtils.isEmpty(endTime)) {
            String[] times = endTime.split(" ");
            if (times.length == 2) {
                endDates = times[0].split("-");
                endClock = times[1].split(":");
                endDate = endDates[1] + "月" + endDates[2] + "号";
            }
        }
        // The result stays empty unless both inputs are non-empty. Only month and day are
        // compared, so the same day in different years counts as one day and gives the short form
        // MM月dd号HH:mm-HH:mm. Otherwise each side keeps its own date, the clocks follow after a
        // space, and 至 joins the two sides.
        if((!TextUtils.isEmpty(beginTime)) && (!TextUtils.isEmpty(endTime))){
            if( beginDates[1].equals(endDates[1]) &&  beginDates[2].equals(endDates[2])){
                if(!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)){
                    beginEndTime = beginDate + beginClock[0] + ":" + beginClock[1] + "-" + endClock[0] + ":" + endClock[1];
                }
            }
            else{
                beginEndTime = beginDate + " "+ beginClock[0] + ":" + beginClock[1] + " 至 " + endDate + " " + endClock[0]+ ":" + endClock[1];
            }
        }
        return beginEndTime;
    }
    private String[] getTimeFormat(String timeStr){
        String monthDay;
        String time;
        // The pair is {MM-dd, 上午/下午 clock}. Input that is empty, or that does not split into
        // exactly two parts on a space, yields two empty strings, which callers join with a space.
        String[] result=new String[2];
        if(!TextUtils.isEmpty(timeStr)){
            String[] times = timeStr.split(" ");
            if(times.length == 2){
                String[] days = times[0].split("-");
                String[] clock = times[1].split(":");
                monthDay = days[1] + "-" + days[2];
                // The hour must parse as an integer or NumberFormatException is thrown. Hours from
                // 13 on lose 12 and any leading zero, and 12 stays: "14:05" gives "下午 2:05" and
                // "12:30" gives "下午 12:30". Morning hours keep the text as is, so "09:15" gives
                // "上午 09:15".
                if(Integer.parseInt(clock[0]) >= 12){
                    time = "下午 " + (Integer.parseInt(clock[0]) == 12 ? 12 : Integer.parseInt(clock[0]) -12)  + ":" + clock[1];
                }
                else{
                    time = "上午 " + clock[0]  + ":" + clock[1];
                }
                result[0] = monthDay;
                result[1] = time;
                return result;
            }
        }

        return new String[]{"", ""};
    }
    @Override
    protected void convert(final BaseViewHolder baseViewHolder, HomeListDataBean dataBean) {
        // A missing data map leaves a freshly built show bean and an empty data type, so the cases
        // below read blank values from that bean.
        HomeDataMapBean mapBean = dataBean.getDataMap();
        HomeShowDataBean showDataBean = new HomeShowDataBean();
        String feature="";
        if(mapBean!=null){
            showDataBean = mapBean.getShowData();
            feature = mapBean.getDataType();
        }
        String[] days=new String[2];
        switch (dataBean.getItemType()) {
            case 1://邀请
                baseViewHolder.setImageResource(R.id.iv_invite_headPhoto, R.drawable.pic_invite_home);
                days = getTimeFormat(showDataBean.getCreateTime());
                // Only the clock half of the subscribe time is used, after the fixed 今天 prefix, so
                // that time's day part is not shown.
                String[] days1 = getTimeFormat(showDataBean.getSubscribeTime());
                baseViewHolder.setText(R.id.tv_invite_createTime, days[0] + " " + days[1]);
                baseViewHolder.setText(R.id.tv_invite_content, "今天" + days1[1] + "您约了访客" + showDataBean.getGuest());
                baseViewHolder.setText(R.id.iv_invite_description,showDataBean.getDescription());
                ((TextView) baseViewHolder.getView(R.id.tv_invite_person)).getPaint().setFakeBoldText(true);
                break;
            case 2://预约
                baseViewHolder.setImageResource(R.id.iv_sub_headPhoto,R.drawable.pic_order_home);
                days = getTimeFormat(showDataBean.getCreateTime());
                baseViewHolder.setText(R.id.tv_sub_createTime,days[0] + " " + days[1]);
                baseViewHolder.setText(R.id.tv_sub_currStep,showDataBean.getCurrStep());
                loadImage(baseViewHolder, showDataBean.getProductImgPath(), R.id.iv_sub_productImgPath,R.drawable.pic_smallpicplaceholder);
                baseViewHolder.setText(R.id.tv_sub_productName,showDataBean.getProductName());
                baseViewHolder.setText(R.id.tv_sub_enterpriseName,showDataBean.getConName());
                baseViewHolder.setText(R.id.tv_sub_conTel,showDataBean.getConTel());
                ((TextView) baseViewHolder.getView(R.id.tv_sub_my)).getPaint().setFakeBoldText(true);
                break;
            case 3://投诉
                baseViewHolder.setImageResource(R.id.iv_cmplain_headPhoto,R.drawable.pic_suggest_home);
                days = getTimeFormat(showDataBean.getCreateTime());
                baseViewHolder.setText(R.id.tv_cmplain_createTime, days[0] + " " + days[1]);
                // Rows are recycled, so both branches set the text; an empty description shows the
                // shared placeholder string instead.
                if(!TextUtils.isEmpty(showDataBean.getDescription())) {
                    baseViewHolder.setText(R.id.tv_cmplain_description, showDataBean.getDescription());
                }else{
                    baseViewHolder.setText(R.id.tv_cmplain_description, Utils.getString(R.string.content_null));
                }
                if(!TextUtils.isEmpty(showDataBean.getAppraisalComment())){
                   // The reply name must be non-null here, because its length marks where the
                   // fixed-color span ends and where the black span over the reply label and
                   // comment begins.
                   String str = showDataBean.getReplyName() + mContext.getString(R.string.cmplain_reply) + showDataBean.getAppraisalComment();
                    SpannableStringBuilder styledText = new SpannableStringBuilder(str);
                    styledText.setSpan(new ForegroundColorSpan (-12306554), 0, showDataBean.getReplyName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new ForegroundColorSpan (Color.BLACK), showDataBean.getReplyName().length(),str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    baseViewHolder.setText(R.id.tv_cmplain_reply, styledText);
                    // In this holder, setGone(id, true) makes the view visible and false removes
                    // it from layout, so the reply line appears only when a comment exists.
                    baseViewHolder.setGone(R.id.tv_cmplain_reply,true);
                }
                else{
                    baseViewHolder.setGone(R.id.tv_cmplain_reply,false);
                }
                ((TextView) baseViewHolder.getView(R.id.tv_cmplain_my)).getPaint().setFakeBoldText(true);
                break;
            case 4://报修
                baseViewHolder.setImageResource(R.id.iv_repair_headPhoto,R.drawable.pic_repair_home);
                days = getTimeFormat(showDataBean.getCreateTime());
                baseViewHolder.setText(R.id.tv_repair_createTime,days[0] + " " + days[1]);
                baseViewHolder.setText(R.id.id_repair_description,showDataBean.getIncidentState());
                baseViewHolder.setText(R.id.iv_repair_subject,showDataBean.getSubject());
                ((TextView) baseViewHolder.getView(R.id.tv_repair_my)).getPaint().setFakeBoldText(true);
                break;
            case 5://活动
                loadImage(baseViewHolder, showDataBean.getConver(), R.id.iv_icon , R.drawable.pic_smallpicplaceholder);
                baseViewHolder.setText(R.id.tv_name, showDataBean.getTitle());
                // The cost text is parsed by Utils.getFloatPrice; only a positive value shows the
                // price block, with an empty unit label, and any other value removes it.
                if(Utils.getFloatPrice(showDataBean.getActCost())>0){
                    baseViewHolder.setVisible(R.id.id_price, true);
                    baseViewHolder.setGone(R.id.tv_free, false);
                    baseViewHolder.setText(R.id.tv_price, showDataBean.getActCost());
                    baseViewHolder.setText(R.id.tv_unit, "");
                }
                else{
                    baseViewHolder.setGone(R.id.id_price, false);
                    baseViewHolder.setGone(R.id.tv_free, false);
                }
                baseViewHolder.setText(R.id.tv_addr, showDataBean.getActAdd());
                // The time view shows the activity status text unchanged, not a formatted time.
                String time = showDataBean.getActStatus();
                baseViewHolder.setText(R.id.tv_time, time);
                break;
            case 6://文章
                loadImage(baseViewHolder, showDataBean.getConver(), R.id.iv_icon , R.drawable.pic_smallpicplaceholder);
                baseViewHolder.setText(R.id.tv_name, showDataBean.getTitle());
                baseViewHolder.setText(R.id.tv_desc, showDataBean.getSummary());
               break;
            case 7://VR、视频
                TextView tv = (TextView) baseViewHolder.getView(R.id.tv_vr);
                // Setting an empty string matters because a recycled view may still hold a
                // previous item's publisher name.
                if(!TextUtils.isEmpty(showDataBean.getPublishPerson())) {
                    tv.setText(showDataBean.getPublishPerson());
                }else{
                    tv.setText("");
                }
                tv.getPaint().setFakeBoldText(true);
                days = getTimeFormat(showDataBean.getPublishTime());
                baseViewHolder.setText(R.id.tv_vr_publishTime,days[0] + " " + days[1]);
                loadImage(baseViewHolder, showDataBean.getHeadPhoto(), R.id.iv_vr_headPhoto, R.drawable.pic_headplaceholder);
                loadImage(baseViewHolder, showDataBean.getConver(),R.id.iv_vr_conver, R.drawable.pic_smallpicplaceholder_home);
                baseViewHolder.setText(R.id.tv_vr_summary, showDataBean.getSummary());
                ((TextView)baseViewHolder.getView(R.id.tv_vr_summary)).getPaint().setFakeBoldText(true);
                // Data type "1" is treated as video: the detail link is shown and the like/comment
                // row and panorama badge are removed. Any other type takes the panorama branch,
                // with like and comment controls.
                if("1".equals(feature)){//视频
                    baseViewHolder.setVisible(R.id.ll_vr_go_to_detail,true);
                    baseViewHolder.setGone(R.id.ll_vr_like_comment,false);
                    baseViewHolder.setGone(R.id.tv_vr_all_angle,false);
                    baseViewHolder.setText(R.id.tv_vr_kind, mContext.getString(R.string.house));
                    //点击事件
                    baseViewHolder.addOnClickListener(R.id.ll_vr_go_to_detail);
                    // The tag lets the handler registered through addOnClickListener recover the
                    // item bound to this row.
                    baseViewHolder.getView(R.id.ll_vr_go_to_detail).setTag(dataBean);
                }
                else{
                    baseViewHolder.setGone(R.id.ll_vr_go_to_detail,false);
                    // The like/comment row is shown only when isAppraisal is "1"; otherwise it is
                    // removed from layout.
                    if("1".equals(showDataBean.getIsAppraisal()))
                        baseViewHolder.setVisible(R.id.ll_vr_like_comment,true);
                    else
                        baseViewHolder.setGone(R.id.ll_vr_like_comment,false);
                    //全景VR
                    baseViewHolder.setVisible(R.id.tv_vr_all_angle,true);
                    ImageView iv = (ImageView) baseViewHolder.getView(R.id.tv_vr_all_angle);
                    // The badge is a bitmap 80dp wide and 20dp high holding the localized label at
                    // 12sp, with all sizes converted to pixels for this device.
                    iv.setImageBitmap(GLFont.getImage(
                            Utils.dp2px(mContext, 80),
                            Utils.dp2px(mContext,20),
                            mContext.getString(R.string.all_angle),
                            (int) Utils.sp2px(mContext.getResources(), 12)));

                    baseViewHolder.setText(R.id.tv_vr_kind, mContext.getString(R.string.introduce));
                    baseViewHolder.setText(R.id.tv_vr_likeNum, mContext.getString(R.string.i_like));
                    baseViewHolder.setText(R.id.tv_vr_comment_appraisalNum, mContext.getString(R.string.news_comment));
                    baseViewHolder.addOnClickListener(R.id.ll_vr_like);
                    baseViewHolder.addOnClickListener(R.id.ll_vr_comment);
                    baseViewHolder.getView(R.id.ll_vr_like).setTag(dataBean);
                    baseViewHolder.getView(R.id.ll_vr_comment).setTag(dataBean);

                    // Exactly one of the liked and not-liked icons is shown, chosen by whether
                    // isLike equals "1".
                    if("1".equals(showDataBean.getIsLike())){
                        baseViewHolder.setVisible(R.id.iv_vr_like, true);
                        baseViewHolder.setGone(R.id.iv_vr_not_like, false);
                    }
                    else{
                        baseViewHolder.setGone(R.id.iv_vr_like,false);
                        baseViewHolder.setVisible(R.id.iv_vr_not_like,true);
                    }
                }

                break;
        }
        // Every row, including the footer type that has no case above, carries its item as the
        // root view's tag.
        baseViewHolder.getConvertView().setTag(dataBean);
    }

    private void loadImage(BaseViewHolder baseViewHolder , String imagePath, int viewID, int defaultIcon){
        String url = imagePath;
        // The same resource serves as placeholder and error image. DiskCacheStrategy.ALL caches
        // both the source and the resized result on disk, and the picture cross-fades in once
        // loaded.
        Glide.with(mContext).load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultIcon)
                .error(defaultIcon)
                .into((ImageView) baseViewHolder.getView(viewID));
    }
}
