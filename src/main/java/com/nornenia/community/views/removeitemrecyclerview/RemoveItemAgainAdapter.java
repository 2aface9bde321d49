/*
 * Binds each LinkmanBean to a row showing only name and phone, and tags the row view with the bean
 * so a handler on the row can tell which person it shows.
 */
package com.nornenia.community.views.removeitemrecyclerview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenia.community.data.LinkmanBean;
import com.mifc.o.R;

import java.util.List;

/**
 * 已有参会人后再添加的、待提交的参会人: 姓名和电话, 长按删除。行的 tag 为该参会人
 */
public class RemoveItemAgainAdapter extends BaseQuickAdapter<LinkmanBean, BaseViewHolder> {

    public RemoveItemAgainAdapter(int layoutResId, List<LinkmanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkmanBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_tel, item.getTel());
        // The tag is set on every bind because recycled row views would otherwise keep an earlier
        // person.
        helper.getConvertView().setTag(item);
    }
}
