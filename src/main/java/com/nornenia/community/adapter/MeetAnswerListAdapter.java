/*
 * Fills each attendee row with name, phone, a state label and a time, and the adapter-wide type
 * decides whether that row shows sign-in data or reply data.
 */
package com.nornenia.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornenia.community.data.MeetAnswerStateBean;
import com.mifc.o.R;

import java.util.List;

/**
 * 参会人的回复记录(类型 "3" 时为签到记录): 姓名、电话、回复或签到时间
 */
public class MeetAnswerListAdapter extends BaseQuickAdapter<MeetAnswerStateBean, BaseViewHolder> {

    /**
     * Any value except "3" shows reply state; changing it does not rebind rows already on screen.
     */
    private String meetAnswerType = "1";

    public MeetAnswerListAdapter(int layoutResId, List<MeetAnswerStateBean> data) {
        super(layoutResId, data);
    }

    public void setMeetAnswerType(String meetAnswerType) {
        this.meetAnswerType = meetAnswerType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetAnswerStateBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_tel, item.getTel());
        // Type "3" ignores the item's own state and labels every row as signed in, with the sign
        // time.
        if ("3".equals(meetAnswerType)) {
            helper.setText(R.id.tv_state, R.string.meeting_state_signed_in);
            helper.setText(R.id.tv_time, item.getSignTime());
        } else {
            int state;
            // Example: state "1" shows accepted, "2" shows refused, and anything else, including
            // null, shows no answer.
            if ("1".equals(item.getState())) {
                state = R.string.meeting_state_accepted;
            } else if ("2".equals(item.getState())) {
                state = R.string.meeting_state_refused;
            } else {
                state = R.string.meeting_state_no_answer;
            }
            helper.setText(R.id.tv_state, state);
            helper.setText(R.id.tv_time, item.getAnswerTime());
        }
    }
}
