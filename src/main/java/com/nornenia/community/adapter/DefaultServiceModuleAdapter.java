/*
 * Fills a grid of service modules from a BaseQuickAdapter data list. convert runs once per item:
 * it sets the module name, tags the whole cell with its FunctionModuleInfo for a click handler to
 * read, and loads the icon with Glide.
 */
package com.nornenia.community.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;
import com.nornenia.community.data.RetFunctionModuleNavigate;

import java.util.List;

/**
 * 服务页的默认服务宫格: 图标与名称, 每项以其模块为 tag (点击时按模块打开)
 */
public class DefaultServiceModuleAdapter extends BaseQuickAdapter<RetFunctionModuleNavigate.FunctionModuleInfo, BaseViewHolder> {

    public DefaultServiceModuleAdapter(@LayoutRes int layoutResId, @Nullable List<RetFunctionModuleNavigate.FunctionModuleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetFunctionModuleNavigate.FunctionModuleInfo item) {
        helper.setText(R.id.tv_service_item, item.getName());
        helper.getConvertView().setTag(item);
        // One placeholder image covers both the loading state and a failed load.
        Glide.with(mContext).load(item.getImg()).placeholder(R.drawable.pic_smallpicplaceholder)
                .error(R.drawable.pic_smallpicplaceholder).into((ImageView) helper.getView(R.id.iv_service_item));
    }
}
