/*
 * Fills a RecyclerView for the enterprise service page with rows of several types taken from one
 * list of ServiceItemBean. The constructor maps each item type to a layout. convert then binds
 * each row by its type. Banner, menu, feature and headline rows are handed to ServiceItemHelper
 * along with the shared click listener. Head rows get a title and a tagged "more" view. All rows
 * share the single listener set through setOnItemClickListener.
 */
package com.nornenia.community.supero.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

public class EnterpriseServiceAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder>  {
    /**
     * One listener for every clickable part of every row. The listener tells rows apart by the
     * tags that convert and ServiceItemHelper attach.
     */
    private View.OnClickListener mListener;

    public EnterpriseServiceAdapter(@Nullable List<ServiceItemBean> data) {
        super(data);
        // Types ITEM_TYPE_FIRM_FEATURE_HEAD and ITEM_TYPE_FIRM_HEADLINE_HEAD share the
        // category-head layout and differ only in the title set in convert(). ITEM_TYPE_BLANK is a
        // blank row that convert() leaves untouched.
        addItemType(ServiceItemBean.ITEM_TYPE_BANNER, R.layout.layout_recycler_item_service_banner);
        addItemType(ServiceItemBean.ITEM_TYPE_MENU, R.layout.layout_recycler_item_service_menu);
        addItemType(ServiceItemBean.ITEM_TYPE_FIRM_FEATURE_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_FIRM_FEATURE, R.layout.layout_recycler_item_service_feature);
        addItemType(ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE, R.layout.recyclerview_item_top_line_content);
        addItemType(ServiceItemBean.ITEM_TYPE_BLANK, R.layout.layout_recycler_item_service_blank);
    }

    /**
     * convert reads mListener when each row binds. Set it before the data is shown, or rows
     * already bound keep the old value, which is null by default.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        // getItemType on the bean picks the branch here, and it must match one of the types
        // registered in the constructor, since the adapter uses the same value to choose the
        // layout.
        int itemType = item.getItemType();
        switch (itemType) {
            case ServiceItemBean.ITEM_TYPE_BANNER:
                ServiceItemHelper.initServiceBannerItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_MENU:
                ServiceItemHelper.initServiceMenuItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_FIRM_FEATURE:
                ServiceItemHelper.initServiceFeatureItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE:
                ServiceItemHelper.initServiceHeadlineItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_FIRM_FEATURE_HEAD:
                helper.setText(R.id.tv_name, R.string.service_feature);
                helper.setOnClickListener(R.id.tv_more, mListener);
                // Tagging tv_more with the head item lets the shared listener get the bean back
                // through getTag and see which section's "more" was tapped.
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE_HEAD:
                helper.setText(R.id.tv_name, R.string.new_dynamic);
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            default:
                break;
        }
    }
}
