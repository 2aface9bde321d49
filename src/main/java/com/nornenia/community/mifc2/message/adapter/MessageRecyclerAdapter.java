/*
 * Binds a list of entries into a RecyclerView and picks one of two row kinds from each entry's
 * getDateType value: 1 gives a load-more footer, 0 gives a message row, and any other value
 * throws. setList swaps in the data and redraws every row. setOnClickListener must be called
 * before rows are created, because each message holder reads the listener once, in its
 * constructor. Each bound message row stores its MessageInfo as the tag of its clickable item
 * view, so the one shared listener can tell which message was tapped.
 */
package com.nornenia.community.mifc2.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.mifc2.message.data.MessageInfo;
import com.nornenia.community.mifc2.suggest.data.BaseDataInfo;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.List;

public class MessageRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Holds both message entries and footer marker entries. The row type is read from the entry
     * itself, so the list alone decides where footers appear.
     */
    private List<? extends BaseDataInfo> mList;

    /**
     * Read only when a RepairViewHolder is constructed. Setting a new listener later leaves rows
     * that already exist with the old one.
     */
    private View.OnClickListener mOnClickListener;

    private  Activity rootActivity;

    public MessageRecyclerAdapter(Activity rootActivity) {
        this.rootActivity = rootActivity;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws all rows from it.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 1: load-more footer, 0: message item
        if (viewType == 1) {
            // The layout is inflated with no parent, so the root's own layout params are not
            // applied; full width and content height are set by hand instead.
            View foot = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            foot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(foot);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_mifc2_recycler_item_message, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RepairViewHolder(view);
        } else
            throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Footer rows get no data. Only message rows are filled.
        if (viewHolder instanceof RepairViewHolder) {
            RepairViewHolder repairviewHolder = (RepairViewHolder) viewHolder;
            // Assumes every type-0 entry is a MessageInfo. A null entry leaves the row showing
            // whatever it was last bound to.
            MessageInfo info = (MessageInfo)mList.get(position);
            if (info != null) {
                repairviewHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the count is 0, so getItemViewType and onBindViewHolder are not
        // reached before setList.
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be 0 or 1, or onCreateViewHolder throws for this row.
        return mList.get(position).getDateType();
    }

    class RepairViewHolder extends RecyclerView.ViewHolder {
        private View v_item;
        private TextView tv_sign;
        private ImageView iv_icon;
        private TextView tvDesc;
        private TextView tvTime;


        public RepairViewHolder(View view) {
            super(view);
            v_item = view.findViewById(R.id.id_item);
            tv_sign = (TextView) view.findViewById(R.id.tv_sign);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            v_item.setOnClickListener(mOnClickListener);
        }

        public void showView(MessageInfo messageInfo) {
            // Only the exact string "1" hides the unread mark. Null or any other value shows it.
            if("1".equals(messageInfo.getIsRead())){
                ViewUtil.invisible(tv_sign);
            }else {
                ViewUtil.visiable(tv_sign);
            }
            //1	资讯 2活动 3建议征集 4 投诉表单  其他系统消息
            if("1".equals(messageInfo.getMsgType())){
                iv_icon.setImageResource(R.drawable.pic_mifc2_news);
            }else if("2".equals(messageInfo.getMsgType())){
                iv_icon.setImageResource(R.drawable.pic_mifc2_activities);
            }else if("3".equals(messageInfo.getMsgType())){
                iv_icon.setImageResource(R.drawable.pic_mifc2_suggest);
            }else if("4".equals(messageInfo.getMsgType())){
                iv_icon.setImageResource(R.drawable.pic_mifc2_complaint);
            }else {
                iv_icon.setImageResource(R.drawable.pic_mifc2_system);
            }
            tvDesc.setText(messageInfo.getMsgTitle());
            tvTime.setText(Utils.convertTime(messageInfo.getNoticeTime()));
            // Read back by the shared click listener to find the tapped message.
            v_item.setTag(messageInfo);
        }
    }

}
