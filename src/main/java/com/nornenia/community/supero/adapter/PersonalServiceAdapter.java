package com.nornenia.community.supero.adapter;

import android.view.View;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

/**
 * Multi-type list for the personal service page. Types 1 to 5 are content rows, 14 and 15 are
 * section heads sharing one layout, and 16 is a blank row.
 */
public class PersonalServiceAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder>  {
    private View.OnClickListener mListener;

    public PersonalServiceAdapter(List<ServiceItemBean> data) {
        super(data);
        // Types 1 and 2 use the same layouts and helpers as EnterpriseServiceAdapter.
        addItemType(1, R.layout.layout_recycler_item_service_banner);
        addItemType(2, R.layout.layout_recycler_item_service_menu);
        addItemType(3, R.layout.layout_recycler_item_service_message);
        addItemType(14, R.layout.layout_recycler_item_service_category_head);
        addItemType(4, R.layout.layout_recycler_item_service_activity);
        addItemType(15, R.layout.layout_recycler_item_service_category_head);
        addItemType(5, R.layout.layout_recycler_item_service_recommend_new);
        addItemType(16, R.layout.layout_recycler_item_service_blank);
    }

    /**
     * The same listener goes to every helper and every "more" button. Set it before rows are
     * bound, because convert() reads it then.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
                ServiceItemHelper.initServiceBannerItem(mContext, mListener, helper, item);
                break;
            case 2:
                ServiceItemHelper.initServiceMenuItem(mContext, mListener, helper, item);
                break;
            case 3:
                ServiceItemHelper.initServiceMessageItem(mContext, mListener, helper, item);
                break;
            case 4:
                ServiceItemHelper.initServiceActivityItem(mContext, mListener, helper, item);
                break;
            case 5:
                ServiceItemHelper.initServiceRecommendListItem(mContext, mListener, helper, item);
                break;
            // The tag on "more" is the only thing that lets the shared listener tell the activity
            // head from the recommend head.
            case 14:
                helper.setText(R.id.tv_name, R.string.service_activity);
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 15:
                helper.setText(R.id.tv_name, R.string.service_recommend);
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            // Type 16, and any type not listed, binds nothing.
            default:
                break;
        }
    }
}
