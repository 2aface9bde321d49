/*
 * Binds the personal service page's RecyclerView rows from one list of ServiceItemBean. The
 * constructor registers a layout for each type. convert switches on the item's type. Banner, menu,
 * message, activity and recommend rows are filled by ServiceItemHelper with the shared click
 * listener. The two head types set their own title string and tag their "more" view with the item.
 * One listener from setOnItemClickListener serves every row, so it must tell clicks apart from the
 * view and its tag.
 */
package com.nornenia.community.supero.adapter;

import android.view.View;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

/**
 * Multi-type list for the personal service page. Types ITEM_TYPE_BANNER to
 * ITEM_TYPE_RECOMMEND are content rows, ITEM_TYPE_ACTIVITY_HEAD and ITEM_TYPE_RECOMMEND_HEAD are
 * section heads sharing one layout, and ITEM_TYPE_BLANK is a blank row.
 */
public class PersonalServiceAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder>  {
    /**
     * Shared by all rows, and null until setOnItemClickListener is called. Rows bound while it is
     * null get a null listener.
     */
    private View.OnClickListener mListener;

    public PersonalServiceAdapter(List<ServiceItemBean> data) {
        super(data);
        // Types ITEM_TYPE_BANNER and ITEM_TYPE_MENU use the same layouts and helpers as
        // EnterpriseServiceAdapter.
        addItemType(ServiceItemBean.ITEM_TYPE_BANNER, R.layout.layout_recycler_item_service_banner);
        addItemType(ServiceItemBean.ITEM_TYPE_MENU, R.layout.layout_recycler_item_service_menu);
        addItemType(ServiceItemBean.ITEM_TYPE_MESSAGE, R.layout.layout_recycler_item_service_message);
        addItemType(ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_ACTIVITY, R.layout.layout_recycler_item_service_activity);
        addItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD, R.layout.layout_recycler_item_service_category_head);
        addItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND, R.layout.layout_recycler_item_service_recommend_new);
        addItemType(ServiceItemBean.ITEM_TYPE_BLANK, R.layout.layout_recycler_item_service_blank);
    }

    /**
     * convert passes this listener to rows only as they bind. Call it before the list is displayed
     * so every row gets it.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        // The type comes from the bean and also selects the layout registered in the constructor.
        // A bean whose type is not registered has no matching layout here.
        int itemType = item.getItemType();
        switch (itemType) {
            case ServiceItemBean.ITEM_TYPE_BANNER:
                ServiceItemHelper.initServiceBannerItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_MENU:
                ServiceItemHelper.initServiceMenuItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_MESSAGE:
                ServiceItemHelper.initServiceMessageItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_ACTIVITY:
                ServiceItemHelper.initServiceActivityItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_RECOMMEND:
                ServiceItemHelper.initServiceRecommendListItem(mContext, mListener, helper, item);
                break;
            case ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD:
                helper.setText(R.id.tv_name, R.string.service_activity);
                helper.setOnClickListener(R.id.tv_more, mListener);
                // The tag carries the head item, so the shared listener can use getTag to tell the
                // activity head from the recommend head. Both heads use the same tv_more id.
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD:
                helper.setText(R.id.tv_name, R.string.service_recommend);
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            // ITEM_TYPE_BLANK, and any type not listed, binds nothing.
            default:
                break;
        }
    }
}
