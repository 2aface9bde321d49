/*
 * Binds each invited LinkmanBean to a row with name, phone and a reply state worked out from its
 * sign-in and state strings. The row shows the resend button, tags it and the row view with the
 * bean, and registers the button with the adapter's child-click handling.
 */
package com.nornenia.community.views.removeitemrecyclerview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenia.community.data.LinkmanBean;
import com.mifc.o.R;

import java.util.List;

/**
 * 已邀请的参会人: 姓名、电话和回复状态; "再次邀请"按钮的 tag 为该参会人, 点击交给 OnItemChildClickListener
 */
public class StateItemAdapter extends BaseQuickAdapter<LinkmanBean, BaseViewHolder> {

    public StateItemAdapter(int layoutResId, List<LinkmanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkmanBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_tel, item.getTel());
        int state;
        // Sign-in wins: signIn "1" shows signed in whatever the state is. Otherwise state "1" is
        // accepted, "2" is refused, and anything else, including null, is no answer.
        // "1".equals(...) tolerates null fields.
        if ("1".equals(item.getSignIn())) {
            state = R.string.meeting_state_signed_in;
        } else if ("1".equals(item.getState())) {
            state = R.string.meeting_state_accepted;
        } else if ("2".equals(item.getState())) {
            state = R.string.meeting_state_refused;
        } else {
            state = R.string.meeting_state_no_answer;
        }
        helper.setText(R.id.tv_state, state);
        helper.setGone(R.id.btn_resend, true);
        // The button carries the bean as its tag and is registered through addOnClickListener, so
        // the adapter's item-child click listener receives its clicks.
        helper.setTag(R.id.btn_resend, item);
        helper.addOnClickListener(R.id.btn_resend);
        helper.getConvertView().setTag(item);
    }
}
