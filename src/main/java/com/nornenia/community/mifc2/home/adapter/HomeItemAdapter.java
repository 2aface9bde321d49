/*
 * Builds a mixed home feed from one list of ServiceItemBean entries, using the multi-type base
 * adapter to pick a layout per getItemType and then calling convert to fill each row. The
 * constructor registers each type the list may hold against its layout. Most rows are filled by
 * static ServiceItemHelper methods, which receive the base class context, the shared click
 * listener and the holder; section heads and the notice row are filled inline. Clickable views get
 * an item as their tag, so the one listener set through setOnItemClickListener decides what to do
 * from that tag.
 */
package com.nornenia.community.mifc2.home.adapter;

import android.view.View;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

public class HomeItemAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder> {

    /**
     * Read at each bind rather than stored in holders, so a new listener takes effect for rows
     * bound after the change.
     */
    private View.OnClickListener mListener;

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The given list becomes the adapter's data through the base class, and each entry's type must
     * be one registered below.
     */
    public HomeItemAdapter(List<ServiceItemBean> data) {
        super(data);

        // Types ITEM_TYPE_ACTIVITY_HEAD, ITEM_TYPE_COMPANY_NEWS_HEAD, ITEM_TYPE_FLOWER_HEAD,
        // ITEM_TYPE_HOTEL_HEAD and ITEM_TYPE_HOUSE_HEAD share the category head layout. convert
        // tells them apart only by the icon and title it sets.
        addItemType(ServiceItemBean.ITEM_TYPE_HOME_HEAD, R.layout.layout_mifc2_recycler_item_home_head);
        addItemType(ServiceItemBean.ITEM_TYPE_HOME_ACTIVITY, R.layout.layout_mifc2_recycler_item_home_activity);
        addItemType(ServiceItemBean.ITEM_TYPE_HOME_NEWS, R.layout.layout_mifc2_recycler_item_home_news);

        addItemType(ServiceItemBean.ITEM_TYPE_BANNER, R.layout.layout_recycler_item_service_banner);
        addItemType(ServiceItemBean.ITEM_TYPE_MENU, R.layout.layout_recycler_item_service_menu);
        addItemType(ServiceItemBean.ITEM_TYPE_MESSAGE, R.layout.layout_recycler_item_service_message);
        // Sharing a layout does not share a view type, so holders for one head type are never
        // reused for another; that is why the flower head can hide its icon without the other
        // heads having to show it again.
        addItemType(ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_ACTIVITY, R.layout.layout_recycler_item_service_activity);
        addItemType(ServiceItemBean.ITEM_TYPE_BLANK, R.layout.layout_recycler_item_service_blank);
        addItemType(ServiceItemBean.ITEM_TYPE_COMPANY_NEWS_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_COMPANY_NEWS, R.layout.layout_recycler_item_service_news);
        addItemType(ServiceItemBean.ITEM_TYPE_FLOWER_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_FLOWER, R.layout.layout_recycler_item_service_flower);
        addItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND_ENTRANCE, R.layout.layout_recycler_item_service_entrance);
        addItemType(ServiceItemBean.ITEM_TYPE_HOTEL_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_HOTEL, R.layout.layout_recycler_item_service_hotel);
        addItemType(ServiceItemBean.ITEM_TYPE_HOUSE_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_HOUSE, R.layout.layout_recycler_item_service_house);
        addItemType(ServiceItemBean.ITEM_TYPE_NOTICE, R.layout.layout_recycler_item_service_notice);
        addItemType(ServiceItemBean.ITEM_TYPE_MARKETING, R.layout.layout_recycler_item_service_marketing);
        addItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD, R.layout.layout_recycler_item_service_recommend_head);
        addItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND, R.layout.layout_recycler_item_service_recommend_list);

    }

    /**
     * Called for each row being bound, with the holder already inflated from the layout registered
     * for the item's type; the switch routes by that same type, so the two lists must agree.
     */
    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        // Types ITEM_TYPE_RECOMMEND_HEAD and ITEM_TYPE_BLANK have layouts but no data binding here.
        switch (item.getItemType()) {
            case ServiceItemBean.ITEM_TYPE_BANNER:
                // Each helper gets the listener as well as the holder, so clicks inside those rows
                // also reach the shared listener.
                ServiceItemHelper.initServiceBannerItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_MENU:
                ServiceItemHelper.initServiceMenuItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_MESSAGE:
                ServiceItemHelper.initServiceMessageItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD:
                // The "more" button carries the section's own item as its tag, so the shared
                // listener can tell which section was tapped. The same holds for
                // ITEM_TYPE_COMPANY_NEWS_HEAD, ITEM_TYPE_HOTEL_HEAD and ITEM_TYPE_HOUSE_HEAD.
                helper.setImageResource(R.id.iv_icon, R.drawable.pic_huodong);
                helper.setText(R.id.tv_name, "企业活动");
                // The listener and tag are set again on every bind, because a recycled head holder
                // may have carried a different item of the same type.
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_ACTIVITY:
                ServiceItemHelper.initServiceActivityItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD:
                break;
            case ServiceItemBean.ITEM_TYPE_RECOMMEND:
                ServiceItemHelper.initServiceRecommendNewestItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_COMPANY_NEWS_HEAD:
                helper.setImageResource(R.id.iv_icon, R.drawable.pic_qyzx);
                helper.setText(R.id.tv_name, "企业资讯");
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_COMPANY_NEWS:
                ServiceItemHelper.initServiceNewsItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_FLOWER_HEAD:
                // The head layout is shared, so ITEM_TYPE_FLOWER_HEAD hides the icon that the other
                // head types show.
                helper.setGone(R.id.iv_icon, false);
                helper.setText(R.id.tv_name, "努力的你，值得每周一束花\n奖励自己");
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_FLOWER:
                ServiceItemHelper.initServiceFlowerItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_RECOMMEND_ENTRANCE:
                ServiceItemHelper.initServiceEntranceItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_HOTEL_HEAD:
                helper.setImageResource(R.id.iv_icon, R.drawable.pic_sjjd);
                helper.setText(R.id.tv_name, "酒店");
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_HOTEL:
                ServiceItemHelper.initServiceHotelItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_HOUSE_HEAD:
                helper.setImageResource(R.id.iv_icon, R.drawable.pic_hlgg);
                helper.setText(R.id.tv_name, "翰林推介");
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_HOUSE:
                ServiceItemHelper.initServiceHouseItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_NOTICE:
                // ITEM_TYPE_NOTICE items must be MessageAnnouncementInfo, otherwise this cast
                // throws.
                ServiceMessageInfo.MessageAnnouncementInfo rowInfo = (ServiceMessageInfo.MessageAnnouncementInfo)item;
                // The title comes from the announcement, while tapping "more" passes the notice
                // item itself.
                helper.setText(R.id.tv_name, rowInfo.getTitle());

                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);

                // the title click carries a separate label item of type ITEM_TYPE_NOTICE_LIST
                ServiceItemBean labelItem = new ServiceItemBean();
                labelItem.setItemType(ServiceItemBean.ITEM_TYPE_NOTICE_LIST);
                helper.setOnClickListener(R.id.tv_name, mListener);
                helper.getView(R.id.tv_name).setTag(labelItem);
                break;
            case ServiceItemBean.ITEM_TYPE_HOME_HEAD:
                // The home types are filled entirely by helpers, which get the same listener and
                // holder as the other rows.
                ServiceItemHelper.initHomeHeadItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_HOME_ACTIVITY:
                ServiceItemHelper.initHomeActivitiesItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_HOME_NEWS:
                ServiceItemHelper.initHomeNewsItem(mContext, mListener, helper, item);
                break;
            // Types with no case here are shown as inflated, with no data bound.
            default:
                break;
        }
    }

}
