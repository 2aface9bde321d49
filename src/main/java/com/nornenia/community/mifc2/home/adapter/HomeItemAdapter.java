package com.nornenia.community.mifc2.home.adapter;

import android.view.View;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

/**
 * Multi-type home list. Every type that convert renders needs a layout registered in the
 * constructor.
 */
public class HomeItemAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder> {

    private View.OnClickListener mListener;

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public HomeItemAdapter(List<ServiceItemBean> data) {
        super(data);

        // Types 14, 21, 23, 26 and 28 share the category head layout. convert tells them apart
        // only by the icon and title it sets.
        addItemType(34, R.layout.layout_mifc2_recycler_item_home_head);
        addItemType(35, R.layout.layout_mifc2_recycler_item_home_activity);
        addItemType(36, R.layout.layout_mifc2_recycler_item_home_news);

        addItemType(1, R.layout.layout_recycler_item_service_banner);
        addItemType(2, R.layout.layout_recycler_item_service_menu);
        addItemType(3, R.layout.layout_recycler_item_service_message);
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
        addItemType(32, R.layout.layout_recycler_item_service_marketing);
        addItemType(15, R.layout.layout_recycler_item_service_recommend_head);
        addItemType(5, R.layout.layout_recycler_item_service_recommend_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        // Types 15 and 16 have layouts but no data binding here.
        switch (item.getItemType()) {
            case 1:
                ServiceItemHelper.initServiceBannerItem(mContext, mListener, helper, item);
                break;
            case 2:
                ServiceItemHelper.initServiceMenuItem(mContext, mListener, helper, item);
                break;
            case 3:
                ServiceItemHelper.initServiceMessageItem(mContext, mListener, helper, item);
                break;
            case 14:
                // The "more" button carries the section's own item as its tag, so the shared
                // listener can tell which section was tapped. The same holds for 21, 26 and 28.
                helper.setImageResource(R.id.iv_icon, R.drawable.pic_huodong);
                helper.setText(R.id.tv_name, "企业活动");
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 4:
                ServiceItemHelper.initServiceActivityItem(mContext, mListener, helper, item);
                break;
            case 15:
                break;
            case 5:
                ServiceItemHelper.initServiceRecommendNewestItem(mContext, mListener, helper, item);
                break;
            case 21:
                helper.setImageResource(R.id.iv_icon, R.drawable.pic_qyzx);
                helper.setText(R.id.tv_name, "企业资讯");
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 22:
                ServiceItemHelper.initServiceNewsItem(mContext, mListener, helper, item);
                break;
            case 23:
                // The head layout is shared, so type 23 hides the icon that the other head types
                // show.
                helper.setGone(R.id.iv_icon, false);
                helper.setText(R.id.tv_name, "努力的你，值得每周一束花\n奖励自己");
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 24:
                ServiceItemHelper.initServiceFlowerItem(mContext, mListener, helper, item);
                break;
            case 25:
                ServiceItemHelper.initServiceEntranceItem(mContext, mListener, helper, item);
                break;
            case 26:
                helper.setImageResource(R.id.iv_icon, R.drawable.pic_sjjd);
                helper.setText(R.id.tv_name, "酒店");
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 27:
                ServiceItemHelper.initServiceHotelItem(mContext, mListener, helper, item);
                break;
            case 28:
                helper.setImageResource(R.id.iv_icon, R.drawable.pic_hlgg);
                helper.setText(R.id.tv_name, "翰林推介");
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 29:
                ServiceItemHelper.initServiceHouseItem(mContext, mListener, helper, item);
                break;
            case 30:
                // Type-30 items must be MessageAnnouncementInfo, otherwise this cast throws.
                ServiceMessageInfo.MessageAnnouncementInfo rowInfo = (ServiceMessageInfo.MessageAnnouncementInfo)item;
                helper.setText(R.id.tv_name, rowInfo.getTitle());

                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);

                // the title click carries a separate label item of type 31
                ServiceItemBean labelItem = new ServiceItemBean();
                labelItem.setItemType(31);
                helper.setOnClickListener(R.id.tv_name, mListener);
                helper.getView(R.id.tv_name).setTag(labelItem);
                break;
            case 34:
                ServiceItemHelper.initHomeHeadItem(mContext, mListener, helper, item);
                break;
            case 35:
                ServiceItemHelper.initHomeActivitiesItem(mContext, mListener, helper, item);
                break;
            case 36:
                ServiceItemHelper.initHomeNewsItem(mContext, mListener, helper, item);
                break;
            // Unknown types keep the layout as inflated, with no data bound.
            default:
                break;
        }
    }

}
