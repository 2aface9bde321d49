package com.nornenia.community.mifc.adapter;

import android.view.View;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

/**
 * Multi-type service list. Every click goes to one listener, and the clicked view's tag holds an
 * item whose type tells the listener what was tapped.
 */
public class ServiceItemAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder>{

    /**
     * Only rows bound after this call get the new listener, because convert passes the current
     * value.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    private View.OnClickListener mListener;


    public ServiceItemAdapter(List<ServiceItemBean> data) {
        super(data);
        addItemType(1, R.layout.layout_recycler_item_service_banner);
        addItemType(2, R.layout.layout_recycler_item_service_menu);
        addItemType(3, R.layout.layout_recycler_item_service_message);
        // Header types 14, 21, 23, 26 and 28 share the category-head layout; convert sets each
        // one's icon and title.
        addItemType(14, R.layout.layout_recycler_item_service_category_head);
        addItemType(4, R.layout.layout_recycler_item_service_activity);
        addItemType(16, R.layout.layout_recycler_item_service_blank);

        addItemType(21, R.layout.layout_recycler_item_service_category_head);
        addItemType(22, R.layout.layout_recycler_item_service_news);

        addItemType(23, R.layout.layout_recycler_item_service_category_head);
        addItemType(24, R.layout.layout_recycler_item_service_flower);

        addItemType(25, R.layout.layout_recycler_item_service_entrance);

        addItemType(26, R.layout.layout_recycler_item_service_category_head);
        addItemType(27, R.layout.layout_recycler_item_service_hotel);
        addItemType(28, R.layout.layout_recycler_item_service_category_head);
        addItemType(29, R.layout.layout_recycler_item_service_house);

        addItemType(30, R.layout.layout_recycler_item_service_notice);
        addItemType(32,R.layout.layout_recycler_item_service_marketing);

        // Types 15, 16 and 32 have no case in convert, so their rows show the layout exactly as
        // inflated.
        addItemType(15, R.layout.layout_recycler_item_service_recommend_head);

        addItemType(5, R.layout.layout_recycler_item_service_recommend_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        switch (item.getItemType()) {
            case 1:// banner
                ServiceItemHelper.initServiceBannerItem(mContext,mListener,helper,item);
                break;
            case 2:// 菜单
                ServiceItemHelper.initServiceMenuItem(mContext,mListener,helper,item);
                break;
            case 3:// 消息
                ServiceItemHelper.initServiceMessageItem(mContext,mListener,helper,item);
                break;
            case 14:// 企业活动标题
                helper.setImageResource(R.id.iv_icon,R.drawable.pic_huodong);
                helper.setText(R.id.tv_name,"企业活动");
                helper.setOnClickListener(R.id.tv_more,mListener);
                // The tag is the header item itself, so its type tells the listener which "more"
                // link was tapped.
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 4:// 企业活动
                ServiceItemHelper.initServiceActivityItem(mContext,mListener,helper,item);
                break;
            case 5:// 推荐列表
                ServiceItemHelper.initServiceRecommendNewestItem(mContext,mListener,helper,item);
                break;

            case 21:// 企业资讯标题
                helper.setImageResource(R.id.iv_icon,R.drawable.pic_qyzx);
                helper.setText(R.id.tv_name,"企业资讯");
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 23:// 送花标题
                // false makes the icon GONE; this header shows text only.
                helper.setGone(R.id.iv_icon,false);
                helper.setText(R.id.tv_name,"努力的你，值得每周一束花\n奖励自己");
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 30:// 公告
                // Assumes every type-30 item is a MessageAnnouncementInfo; any other bean of this
                // type throws ClassCastException.
                ServiceMessageInfo.MessageAnnouncementInfo message = (ServiceMessageInfo.MessageAnnouncementInfo) item;
                helper.setText(R.id.tv_name,message.getTitle());
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);

                // 点击标题时以类型31区分
                ServiceItemBean content = new ServiceItemBean();
                // Type 31 has no registered layout. It serves only as a click marker, so the title
                // tap is told apart from the tv_more tap, which carries type 30.
                content.setItemType(31);
                helper.setOnClickListener(R.id.tv_name, mListener);
                helper.getView(R.id.tv_name).setTag(content);
                break;
            case 22:// 企业资讯
                ServiceItemHelper.initServiceNewsItem(mContext,mListener,helper,item);
                break;
            case 24:// 送花
                ServiceItemHelper.initServiceFlowerItem(mContext,mListener,helper,item);
                break;
            case 25:// 入口
                ServiceItemHelper.initServiceEntranceItem(mContext,mListener,helper,item);
                break;
            case 26:// 酒店标题
                helper.setImageResource(R.id.iv_icon,R.drawable.pic_sjjd);
                helper.setText(R.id.tv_name,"酒店");
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 27:// 酒店
                ServiceItemHelper.initServiceHotelItem(mContext,mListener,helper,item);
                break;
            case 28:// 推介标题
                helper.setImageResource(R.id.iv_icon,R.drawable.pic_hlgg);
                helper.setText(R.id.tv_name,"翰林推介");
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 29:// 房屋
                ServiceItemHelper.initServiceHouseItem(mContext,mListener,helper,item);
                break;

        }
    }
}
