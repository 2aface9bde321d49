/*
 * Shows notices in a RecyclerView as notice rows and footer rows, with each list element's
 * getDataType() choosing the row kind. setList replaces the backing list and redraws. Binding
 * fills the time, title, picture and importance marker from the notice at that position. It also
 * stores the notice as a tag on the picture, so the single click listener can tell which notice
 * was tapped. That listener is handed to each picture when its holder is built, so
 * setOnNoticeClickListener must run before the RecyclerView first creates rows.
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
 * 公告时间列表适配器
 */

public class NoticeRecyclerViewAdapter extends RecyclerView.Adapter {
    private final String TAG = "NoticeRecyclerViewAdapter";
    private Context mContext;
    /**
     * Never null after construction, because setList swaps in an empty list when given null.
     */
    private List<RetNotice.NoticeInfo> mList;

    private View.OnClickListener mListener;


    public NoticeRecyclerViewAdapter(Context context) {
        mContext = context;
        setList(null);
    }

    public void setList(List<RetNotice.NoticeInfo> list) {
        // The caller's list is kept as is, not copied, so later changes to it appear only after
        // another setList or notify call.
        mList = list == null ? new ArrayList<RetNotice.NoticeInfo>() : list;
        notifyDataSetChanged();
    }

    public void setOnNoticeClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a notice row and 1 is a footer; any other value from getDataType() throws
        // below.
        if (viewType == 0) {
            // Inflated without a parent, so the layout root's own params are dropped; the next
            // line sets full width and wrapped height explicitly.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_notice, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new NoticeViewHolder(v);
        } else if (1 == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(v);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders take no data, so only notice rows are bound.
        if (holder instanceof NoticeViewHolder) {
            RetNotice.NoticeInfo item = mList.get(position);
            NoticeViewHolder vholder = (NoticeViewHolder) holder;

            // createTime must parse as a long, otherwise parseLong throws NumberFormatException.
            vholder.tv_time.setText(Utils.convertTime(Long.parseLong(item.getCreateTime())));
            // The announcement name and title are joined with no separator.
            vholder.tv_title.setText(item.getAnnouncementName() + item.getTitle());
            GlideUtil.loadPic(mContext, item.getImages(), vholder.iv_pic, R.drawable.pic_logo);
            // Only degree "1" shows the high-importance tag view. Both branches set visibility
            // explicitly because a recycled row keeps whatever its previous notice left.
            if (item.getImportantDegree().equals("1")) {
                vholder.tv_degree.setVisibility(View.GONE);
                vholder.tag_degree.setVisibility(View.VISIBLE);
                vholder.tv_degree.setText(Utils.getDegreeStr(item.getImportantDegree()));
            } else {
                vholder.tv_degree.setVisibility(View.GONE);
                vholder.tag_degree.setVisibility(View.GONE);
            }
            // The key tag_pic_detail lets the click listener read the bound notice back from the
            // tapped picture.
            vholder.iv_pic.setTag(R.id.tag_pic_detail, item);
        }
    }



    @Override
    public int getItemViewType(int position) {
        // The data item itself decides whether its row is a notice (0) or a footer (1).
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
        public TextView tv_time,tv_title,tv_degree;
        public ImageView iv_pic;
        public View tag_degree;

        public NoticeViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_notice_time);
            iv_pic = (ImageView) view.findViewById(R.id.iv_notice_pic);
            tv_title = (TextView) view.findViewById(R.id.tv_notice_title);
            tv_degree = (TextView) view.findViewById(R.id.tv_notice_degree);
            // mListener is read here, so a listener set later reaches only holders built after
            // that.
            iv_pic.setOnClickListener(mListener);
            tag_degree=view.findViewById(R.id.view_tag_high_degree);
        }
    }
}
