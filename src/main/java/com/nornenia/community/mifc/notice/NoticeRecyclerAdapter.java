/*
 * Renders a list of NoticeInfo as rows of two view types, chosen by each item's data type: 0 for a
 * notice row with time and title, 1 for the footer row. Items are read directly from the list
 * given to setList. The click listener is attached to each notice row when its holder is created,
 * and the bound item is stored as a view tag for the listener to read.
 */
package com.nornenia.community.mifc.notice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.data.RetNotice;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeRecyclerAdapter extends RecyclerView.Adapter {
    private final String TAG="NoticeRecyclerViewAdapter"; //日志
    private Context mContext;  //上下文
    private List<RetNotice.NoticeInfo> mList; //数据源
    private View.OnClickListener mListener;
    public NoticeRecyclerAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        // Starts with an empty list so mList is never null and getItemCount returns 0.
        setList(null);
    }

    public void setList(List<RetNotice.NoticeInfo> mList) {
        // A null argument becomes a new empty list; any other list is kept as is, so the caller's
        // later changes show after the next notify.
        this.mList = mList==null?new ArrayList<RetNotice.NoticeInfo>():mList;
        notifyDataSetChanged();
    }

    /**
     * Only holders created after this call get the listener, because it is attached in the holder
     * constructor.
     */
    public void setOnNoticeClickListener(View.OnClickListener mListener){
        this.mListener=mListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: 普通公告项, 1: 底部提示项
        if(viewType==0) {
            // Inflated without a parent, so full-width, wrap-height layout params are set
            // explicitly.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_notice, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new NoticeViewHolder(itemView);
        }
        else if (1 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(itemView);
        }
        // Any data type other than 0 or 1 throws here.
        throw new RuntimeException("there is no type that matches the type " + viewType );

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no data, so only notice rows are bound.
        if (holder instanceof NoticeViewHolder) {
            RetNotice.NoticeInfo item = mList.get(position);
            NoticeViewHolder noticeHolder = (NoticeViewHolder) holder;
            noticeHolder.tv_time.setText(Utils.formatTime(item.getCreateTime(),"M月d日 HH:mm"));
            noticeHolder.tv_title.setText(item.getTitle());
            // A non-empty reader value means the notice has been read and the title turns gray;
            // otherwise it is black.
            if(!TextUtils.isEmpty(item.getReader())){//已读
                noticeHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.theme_gray));
            }else{
                noticeHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.theme_black));
            }
            // The click listener set in NoticeActivity reads the notice back from this tag.
            noticeHolder.rootView.setTag(R.id.tag_pic_detail,item);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's data type is used directly as its view type, which onCreateViewHolder maps
        // to a layout.
        return mList.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class NoticeViewHolder extends BaseRecycleViewHolder{
        public TextView tv_time;
        public TextView tv_title;
        private View rootView;
        public NoticeViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            tv_time=(TextView)rootView.findViewById(R.id.tv_time);
            tv_title=(TextView)rootView.findViewById(R.id.tv_title);
            // mListener is read at construction time, so a later setOnNoticeClickListener does not
            // reach existing holders.
            rootView.setOnClickListener(mListener);
        }
    }

}
