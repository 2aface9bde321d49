/*
 * Multi-type RecyclerView adapter for a service page. The constructor maps each ServiceItemBean
 * item type to a row layout, and convert binds each row by its type. Most content rows are handed
 * to ServiceItemHelper, while the category heads are filled in place. The one listener from
 * setOnItemClickListener goes to every clickable view it binds, with a bean as the view's tag, so
 * a single handler can tell taps apart by the tag's item type.
 */
package com.nornenia.community.mifc.adapter;

import android.view.View;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

public class ServiceItemAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder>{

    /**
     * Replaces any earlier listener; convert reads the field, so it only reaches rows bound after
     * this call, and rows bound earlier got null.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    private View.OnClickListener mListener;


    public ServiceItemAdapter(List<ServiceItemBean> data) {
        // The base adapter picks each row's layout from the type registered for the item's
        // getItemType.
        super(data);
        addItemType(ServiceItemBean.ITEM_TYPE_BANNER, R.layout.layout_recycler_item_service_banner);
        addItemType(ServiceItemBean.ITEM_TYPE_MENU, R.layout.layout_recycler_item_service_menu);
        addItemType(ServiceItemBean.ITEM_TYPE_MESSAGE, R.layout.layout_recycler_item_service_message);
        // Header types ITEM_TYPE_ACTIVITY_HEAD, ITEM_TYPE_COMPANY_NEWS_HEAD, ITEM_TYPE_FLOWER_HEAD,
        // ITEM_TYPE_HOTEL_HEAD and ITEM_TYPE_HOUSE_HEAD share the category-head layout; convert
        // sets each one's icon and title.
        addItemType(ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_ACTIVITY, R.layout.layout_recycler_item_service_activity);
        addItemType(ServiceItemBean.ITEM_TYPE_BLANK, R.layout.layout_recycler_item_service_blank);

        addItemType(ServiceItemBean.ITEM_TYPE_COMPANY_NEWS_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_COMPANY_NEWS, R.layout.layout_recycler_item_service_news);

        addItemType(ServiceItemBean.ITEM_TYPE_FLOWER_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_FLOWER, R.layout.layout_recycler_item_service_flower);

        // The entrance row has its own layout and is bound by ServiceItemHelper.
        addItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND_ENTRANCE, R.layout.layout_recycler_item_service_entrance);

        addItemType(ServiceItemBean.ITEM_TYPE_HOTEL_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_HOTEL, R.layout.layout_recycler_item_service_hotel);
        addItemType(ServiceItemBean.ITEM_TYPE_HOUSE_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_HOUSE, R.layout.layout_recycler_item_service_house);

        // Notice rows have two tap targets, the title and the more button; convert tags each
        // differently.
        addItemType(ServiceItemBean.ITEM_TYPE_NOTICE, R.layout.layout_recycler_item_service_notice);
        addItemType(ServiceItemBean.ITEM_TYPE_MARKETING,R.layout.layout_recycler_item_service_marketing);

        // Types ITEM_TYPE_RECOMMEND_HEAD, ITEM_TYPE_BLANK and ITEM_TYPE_MARKETING have no case in
        // convert, so their rows show the layout exactly as inflated.
        addItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD, R.layout.layout_recycler_item_service_recommend_head);

        addItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND, R.layout.layout_recycler_item_service_recommend_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        // Rows whose type has a case are bound here; the layout is shared, so each head case sets
        // its own icon and title.
        switch (item.getItemType()) {
            case ServiceItemBean.ITEM_TYPE_BANNER:// banner
                ServiceItemHelper.initServiceBannerItem(mContext,mListener,helper,item);
                break;
            case ServiceItemBean.ITEM_TYPE_MENU:// 菜单
                ServiceItemHelper.initServiceMenuItem(mContext,mListener,helper,item);
                break;
            case ServiceItemBean.ITEM_TYPE_MESSAGE:// 消息
                ServiceItemHelper.initServiceMessageItem(mContext,mListener,helper,item);
                break;
            case ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD:// 企业活动标题
                // Tagging the more button with the head bean lets the shared listener see which
                // category's "more" was tapped.
                helper.setImageResource(R.id.iv_icon,R.drawable.pic_huodong);
                helper.setText(R.id.tv_name,"企业活动");
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_ACTIVITY:// 企业活动
                ServiceItemHelper.initServiceActivityItem(mContext,mListener,helper,item);
                break;
            case ServiceItemBean.ITEM_TYPE_RECOMMEND:// 推荐列表
                ServiceItemHelper.initServiceRecommendNewestItem(mContext,mListener,helper,item);
                break;

            case ServiceItemBean.ITEM_TYPE_COMPANY_NEWS_HEAD:// 企业资讯标题
                helper.setImageResource(R.id.iv_icon,R.drawable.pic_qyzx);
                helper.setText(R.id.tv_name,"企业资讯");
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_FLOWER_HEAD:// 送花标题
                // setGone with false hides the icon, so this head shows only its two-line title,
                // split by the newline.
                helper.setGone(R.id.iv_icon,false);
                helper.setText(R.id.tv_name,"努力的你，值得每周一束花\n奖励自己");
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_NOTICE:// 公告
                // Assumes every ITEM_TYPE_NOTICE item is a MessageAnnouncementInfo; any other bean
                // of this type throws ClassCastException.
                ServiceMessageInfo.MessageAnnouncementInfo message = (ServiceMessageInfo.MessageAnnouncementInfo) item;
                // The title text comes from the announcement bean after the cast.
                helper.setText(R.id.tv_name,message.getTitle());
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);

                // 点击标题时以类型ITEM_TYPE_NOTICE_LIST区分
                ServiceItemBean content = new ServiceItemBean();
                // ITEM_TYPE_NOTICE_LIST has no registered layout. It serves only as a click marker,
                // so the title tap is told apart from the tv_more tap, which carries
                // ITEM_TYPE_NOTICE.
                content.setItemType(ServiceItemBean.ITEM_TYPE_NOTICE_LIST);
                // The same listener serves the title and the more button; only their tags tell the
                // taps apart.
                helper.setOnClickListener(R.id.tv_name, mListener);
                // A fresh marker bean is created on each bind; it carries only the item type, with
                // no announcement data.
                helper.getView(R.id.tv_name).setTag(content);
                break;
            case ServiceItemBean.ITEM_TYPE_COMPANY_NEWS:// 企业资讯
                // News, flower, hotel and house content rows are bound by ServiceItemHelper with
                // the shared listener, like the banner, menu and activity rows above.
                ServiceItemHelper.initServiceNewsItem(mContext,mListener,helper,item);
                break;
            case ServiceItemBean.ITEM_TYPE_FLOWER:// 送花
                ServiceItemHelper.initServiceFlowerItem(mContext,mListener,helper,item);
                break;
            case ServiceItemBean.ITEM_TYPE_RECOMMEND_ENTRANCE:// 入口
                ServiceItemHelper.initServiceEntranceItem(mContext,mListener,helper,item);
                break;
            case ServiceItemBean.ITEM_TYPE_HOTEL_HEAD:// 酒店标题
                helper.setImageResource(R.id.iv_icon,R.drawable.pic_sjjd);
                helper.setText(R.id.tv_name,"酒店");
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_HOTEL:// 酒店
                ServiceItemHelper.initServiceHotelItem(mContext,mListener,helper,item);
                break;
            case ServiceItemBean.ITEM_TYPE_HOUSE_HEAD:// 推介标题
                helper.setImageResource(R.id.iv_icon,R.drawable.pic_hlgg);
                helper.setText(R.id.tv_name,"翰林推介");
                helper.setOnClickListener(R.id.tv_more,mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_HOUSE:// 房屋
                ServiceItemHelper.initServiceHouseItem(mContext,mListener,helper,item);
                break;

        }
    }
}
