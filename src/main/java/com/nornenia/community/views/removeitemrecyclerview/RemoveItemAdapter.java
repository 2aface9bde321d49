/*
 * Binds each LinkmanBean to a row showing name, phone and the fixed not-sent state. It hides the
 * resend button and tags the row view with the bean, so a handler on the row can tell which person
 * it shows.
 */
package com.nornenia.community.views.removeitemrecyclerview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenia.community.data.LinkmanBean;
import com.mifc.o.R;

import java.util.List;

/**
 * 待提交的参会人(首次邀请): 姓名和电话, 长按删除。行的 tag 为该参会人
 */
public class RemoveItemAdapter extends BaseQuickAdapter<LinkmanBean, BaseViewHolder> {

    public RemoveItemAdapter(int layoutResId, List<LinkmanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkmanBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_tel, item.getTel());
        helper.setText(R.id.tv_state, R.string.meeting_state_not_send);
        helper.setGone(R.id.btn_resend, false);
        // The tag is set on every bind because row views are recycled; otherwise a reused row
        // would keep the previous person.
        helper.getConvertView().setTag(item);
    }
}
