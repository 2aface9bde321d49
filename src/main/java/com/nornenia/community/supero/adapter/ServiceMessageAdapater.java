/*
 * Renders a pager of message cards, one page per list bean. instantiateItem inflates a card and,
 * if isClip is set, passes it to ServiceItemHelper. It then branches on the bean's item type,
 * casts the bean to the matching ServiceMessageInfo subtype, and fills the icon, title, time, body
 * and two optional extra lines. Each of the six handled types makes the card clickable through the
 * shared listener, with the bean as the tag. A null bean or an unhandled type leaves the inflated
 * layout unbound and not clickable.
 */
package com.nornenia.community.supero.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one message card per list item. Item types ITEM_TYPE_MSG_INVITATION to
 * ITEM_TYPE_MSG_REPAIR each select a card style.
 */
public class ServiceMessageAdapater extends PagerAdapter {


    private Context mContext;
    private View.OnClickListener mListener;
    private List<ServiceItemBean> mList;

    /**
     * Read each time a page is instantiated, so only pages created after setClip use the new
     * value.
     */
    private boolean isClip;

    public ServiceMessageAdapater(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the caller's list reference. A null list makes getCount return 0, so the pager then
     * requests no pages.
     */
    public void setList(List<ServiceItemBean> list) {
        mList = list;
    }

    public void setClip(boolean flag) {
        isClip = flag;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_service_message, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_icon);
        TextView tvName = (TextView)view.findViewById(R.id.tv_name);
        TextView tvTime = (TextView)view.findViewById(R.id.tv_time);
        TextView tvMsg = (TextView)view.findViewById(R.id.tv_msg);
        TextView tvMsgExtras = (TextView)view.findViewById(R.id.tv_msg_extras);
        TextView tvMsgTag = (TextView)view.findViewById(R.id.tv_msg_tag);

        if (isClip) {
            int border = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_margin);
            // The helper receives the card, the flag, a border from the normal-margin dimension,
            // and the page position with the total count.
            ServiceItemHelper.setServiceItemClip(view, isClip, border, position, getCount());
        }

        // Positions come from the pager within getCount, so this index stays inside the list.
        ServiceItemBean bean = mList.get(position);

        if (bean != null) {

            if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_INVITATION) {
                ServiceMessageInfo.MessageInvitationInfo info = (ServiceMessageInfo.MessageInvitationInfo)bean;
                imageView.setImageResource(R.drawable.pic_fk);
                tvName.setText(R.string.message_invitation);
                // Invitation, reward, subscription and repair cards format the time with
                // formatMDHMTime; announcement and complaint cards use convertTime.
                tvTime.setText(Utils.formatMDHMTime(info.getCreateTime()));

                tvMsg.setVisibility(View.VISIBLE);
                // The invitation_msg string is filled with the formatted subscribe time first and
                // the guest second, so the resource must take two arguments in that order.
                tvMsg.setText(String.format(mContext.getString(R.string.invitation_msg), Utils.formatMDHMTime(info.getSubscribeTime()), info.getGuest()));

                tvMsgTag.setVisibility(View.VISIBLE);
                tvMsgTag.setText(mContext.getString(R.string.invite_cause));

                tvMsgExtras.setVisibility(View.VISIBLE);
                tvMsgExtras.setText(info.getDescription());

                view.setOnClickListener(mListener);
                view.setTag(info);

            } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REWARD) {
                ServiceMessageInfo.MessageRewardInfo info = (ServiceMessageInfo.MessageRewardInfo)bean;
                imageView.setImageResource(R.drawable.pic_xhh);
                tvName.setText(R.string.message_reward);
                tvTime.setText(Utils.formatMDHMTime(info.getCreateTime()));

                tvMsg.setVisibility(View.VISIBLE);
                // The reward_msg string takes occupation, user name and record number, in that
                // order.
                tvMsg.setText(String.format(mContext.getString(R.string.reward_msg), info.getOccupation(), info.getUserName(), info.getRecordNum()));

                tvMsgTag.setVisibility(View.GONE);
                tvMsgExtras.setVisibility(View.GONE);

                view.setOnClickListener(mListener);
                view.setTag(info);

            } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_ANNOUNCEMENT) {
                ServiceMessageInfo.MessageAnnouncementInfo info = (ServiceMessageInfo.MessageAnnouncementInfo)bean;
                imageView.setImageResource(R.drawable.pic_wygg);
                tvName.setText(R.string.message_announcement);
                tvTime.setText(Utils.convertTime(info.getCreateTime()));

                tvMsg.setVisibility(View.VISIBLE);
                // The two-line minimum is set only here. This is safe because every page is
                // freshly inflated, so other card types never inherit it.
                tvMsg.setMinLines(2);
                tvMsg.setText(info.getTitle());

                tvMsgTag.setVisibility(View.GONE);
                tvMsgTag.setText(info.getPublisher());
                tvMsgExtras.setVisibility(View.GONE);

                view.setOnClickListener(mListener);
                view.setTag(info);

            } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_SUB) {
                ServiceMessageInfo.MessageSubInfo info = (ServiceMessageInfo.MessageSubInfo)bean;
                imageView.setImageResource(R.drawable.pic_dd);
                tvName.setText(R.string.message_sub);
                tvTime.setText(Utils.formatMDHMTime(info.getCreateTime()));

                tvMsg.setVisibility(View.VISIBLE);
                // The sub_msg string takes the product name, then the current step.
                tvMsg.setText(String.format(mContext.getString(R.string.sub_msg), info.getProductName(), info.getCurrStep()));

                tvMsgTag.setVisibility(View.GONE);
                tvMsgExtras.setVisibility(View.GONE);

                view.setOnClickListener(mListener);
                view.setTag(info);

            } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_CMPLAIN) {
                ServiceMessageInfo.MessageCmplainInfo info = (ServiceMessageInfo.MessageCmplainInfo)bean;
                imageView.setImageResource(R.drawable.pic_ts);
                tvName.setText(R.string.message_complain);
                tvTime.setText(Utils.convertTime(info.getCreateTime()));

                tvMsg.setVisibility(View.VISIBLE);
                // The complain_msg string takes the reply name, then the appraisal comment.
                tvMsg.setText(String.format(mContext.getString(R.string.complain_msg), info.getReplyName(), info.getAppraisalComment()));

                tvMsgTag.setVisibility(View.GONE);
                tvMsgExtras.setVisibility(View.GONE);

                view.setOnClickListener(mListener);
                view.setTag(info);

            } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_REPAIR) {
                ServiceMessageInfo.MessageRepairInfo info = (ServiceMessageInfo.MessageRepairInfo)bean;
                imageView.setImageResource(R.drawable.pic_gzbx);
                tvName.setText(R.string.message_repair);
                tvTime.setText(Utils.formatMDHMTime(info.getCreateTime()));

                tvMsg.setVisibility(View.VISIBLE);
                // Repair cards show the incident state as the body and the subject as the extra
                // line, under a fixed repair tag text.
                tvMsg.setText(info.getIncidentState());

                tvMsgTag.setVisibility(View.VISIBLE);
                tvMsgTag.setText(mContext.getString(R.string.repair_msg));

                tvMsgExtras.setVisibility(View.VISIBLE);
                tvMsgExtras.setText(info.getSubject());

                view.setOnClickListener(mListener);
                view.setTag(info);
            }

        }

        // Each card is attached here and removed again by destroyItem, using the same view as the
        // page key.
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds for every page
        // this adapter created.
        View view = (View)object;
        container.removeView(view);
    }

}
