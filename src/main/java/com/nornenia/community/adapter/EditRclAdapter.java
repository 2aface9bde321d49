/*
 * Lists the chosen services on the edit screen, one cell per FunctionModuleInfo with its name and
 * icon. convert tags the delete icon with its item and registers that icon as a child click. The
 * adapter's item-child click listener then receives the icon and can read from its tag which
 * service to remove.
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
 * 编辑常用服务时的已选服务 (可拖动排序); 每项的删除按钮以该项为 tag, 点击交给 OnItemChildClickListener
 */
public class EditRclAdapter extends BaseQuickAdapter<RetFunctionModuleNavigate.FunctionModuleInfo, BaseViewHolder> {

    public EditRclAdapter(@LayoutRes int layoutResId, @Nullable List<RetFunctionModuleNavigate.FunctionModuleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetFunctionModuleNavigate.FunctionModuleInfo item) {
        helper.setText(R.id.tv_service_item, item.getName());
        helper.setTag(R.id.iv_delete_item, item);
        // Without this registration, taps on the delete icon are not passed to the item-child
        // click listener.
        helper.addOnClickListener(R.id.iv_delete_item);
        Glide.with(mContext).load(item.getImg()).placeholder(R.drawable.pic_smallpicplaceholder)
                .error(R.drawable.pic_smallpicplaceholder).into((ImageView) helper.getView(R.id.iv_service_item));
    }
}
