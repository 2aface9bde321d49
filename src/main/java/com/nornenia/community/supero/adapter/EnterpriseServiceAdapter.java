package com.nornenia.community.supero.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

/**
 * Multi-type list for the enterprise service page. Each item's getItemType() picks one of the
 * layouts registered in the constructor.
 */
public class EnterpriseServiceAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder>  {
    private View.OnClickListener mListener;

    public EnterpriseServiceAdapter(@Nullable List<ServiceItemBean> data) {
        super(data);
        // Types 17 and 19 share the category-head layout and differ only in the title set in
        // convert(). Type 16 is a blank row that convert() leaves untouched.
        addItemType(1, R.layout.layout_recycler_item_service_banner);
        addItemType(2, R.layout.layout_recycler_item_service_menu);
        addItemType(17, R.layout.layout_recycler_item_service_category_head);
        addItemType(18, R.layout.layout_recycler_item_service_feature);
        addItemType(19, R.layout.layout_recycler_item_service_category_head);
        addItemType(20, R.layout.recyclerview_item_top_line_content);
        addItemType(16, R.layout.layout_recycler_item_service_blank);
    }

    /**
     * One listener serves every clickable child. convert() reads it at bind time, so rows bound
     * earlier keep the previous listener.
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
            case 18:
                ServiceItemHelper.initServiceFeatureItem(mContext, mListener, helper, item);
                break;
            case 20:
                ServiceItemHelper.initServiceHeadlineItem(mContext, mListener, helper, item);
                break;
            case 17:
                // The item goes into the tag of the "more" button, so the shared listener can tell
                // which section's button was tapped.
                helper.setText(R.id.tv_name, R.string.service_feature);
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            case 19:
                helper.setText(R.id.tv_name, R.string.new_dynamic);
                helper.setOnClickListener(R.id.tv_more, mListener);
                helper.getView(R.id.tv_more).setTag(item);
                break;
            default:
                break;
        }
    }
}
