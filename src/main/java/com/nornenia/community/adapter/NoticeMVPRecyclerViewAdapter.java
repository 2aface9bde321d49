/*
 * Shows notices with their time, bracketed category and title, an image and an importance marker,
 * followed by a footer row. Each item's dataType picks the view type, 0 for a notice and 1 for the
 * footer, and onCreateViewHolder throws on any other value. Clicking a notice row passes its
 * NoticeInfo to the registered OnNoticeItemClickListener.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.RetNotice;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表适配器(MVP): 0 为公告项, 1 为列表底部"已显示全部"的提示项。点击公告项回调 OnNoticeItemClickListener
 */
public class NoticeMVPRecyclerViewAdapter extends RecyclerView.Adapter {
    private final String TAG = "NoticeMVPRecyclerViewAdapter";
    /**
     * Used for the Glide image loads in onBindViewHolder.
     */
    private Context mContext;
    private List<RetNotice.NoticeInfo> mList;
    private OnNoticeItemClickListener mItemClickListener;

    public interface OnNoticeItemClickListener {
        void onNoticeItemClicked(RetNotice.NoticeInfo noticeInfo);
    }

    public NoticeMVPRecyclerViewAdapter(Context context) {
        mContext = context;
        // Starts with an empty list so mList is never null and getItemCount needs no null check.
        setList(null);
    }

    public void setList(List<RetNotice.NoticeInfo> list) {
        // A null list is replaced by a new empty one, which clears the screen.
        mList = list == null ? new ArrayList<RetNotice.NoticeInfo>() : list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnNoticeItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_notice, null);
            // The layout is inflated without a parent, so its width and height are set here to
            // fill the row width and wrap the content.
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new NoticeViewHolder(v);
        } else if (1 == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(v);
        }
        // Any dataType other than 0 or 1 crashes here when the row is created.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoticeViewHolder) {
            final RetNotice.NoticeInfo item = mList.get(position);
            NoticeViewHolder vholder = (NoticeViewHolder) holder;
            vholder.tv_time.setText(Utils.convertTime(item.getCreateTime()));
            // Example: category "A" and title "B" display as 【A】B.
            vholder.tv_title.setText("【" + item.getAnnouncementName() + "】" + item.getTitle());
            GlideUtil.loadPic(mContext, item.getImages(), vholder.iv_pic, R.drawable.pic_logo);
            // 重要公告显示标记
            if ("1".equals(item.getImportantDegree())) {
                vholder.tv_degree.setVisibility(View.GONE);
                vholder.tag_degree.setVisibility(View.VISIBLE);
                vholder.tv_degree.setText(Utils.getDegreeStr(item.getImportantDegree()));
            } else {
                vholder.tv_degree.setVisibility(View.GONE);
                vholder.tag_degree.setVisibility(View.GONE);
            }
            // A new listener per bind captures this row's item and reads mItemClickListener at
            // click time, so a listener set later still applies.
            vholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onNoticeItemClicked(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 公告单项view
     */
    class NoticeViewHolder extends BaseRecycleViewHolder {
        public TextView tv_time, tv_title, tv_degree;
        public ImageView iv_pic;
        public View tag_degree;

        public NoticeViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_notice_time);
            iv_pic = (ImageView) view.findViewById(R.id.iv_notice_pic);
            tv_title = (TextView) view.findViewById(R.id.tv_notice_title);
            tv_degree = (TextView) view.findViewById(R.id.tv_notice_degree);
            tag_degree = view.findViewById(R.id.view_tag_high_degree);
        }
    }
}
