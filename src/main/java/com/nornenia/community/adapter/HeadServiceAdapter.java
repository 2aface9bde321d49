/*
 * Binds navigation entries to list items, each showing a name and an image that Glide loads from
 * the entry's image path.
 */
package com.nornenia.community.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

public class HeadServiceAdapter extends BaseQuickAdapter<RetFunctionModuleNavigate.FunctionModuleInfo, BaseViewHolder> {
    public HeadServiceAdapter(@LayoutRes int layoutResId, @Nullable List<RetFunctionModuleNavigate.FunctionModuleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetFunctionModuleNavigate.FunctionModuleInfo item) {
        helper.setText(R.id.tv_service_item, item.getName());
        // Tagging the item view with its entry lets a click handler read which entry was tapped.
        helper.getConvertView().setTag(item);
        // The same placeholder shows while the image loads and if the load fails, and a cross-fade
        // runs once the image arrives.
        Glide.with(mContext).load(item.getImg()).crossFade().placeholder(R.drawable.pic_smallpicplaceholder)
                .error(R.drawable.pic_smallpicplaceholder).into((ImageView) helper.getView(R.id.iv_service_item));
    }
}
