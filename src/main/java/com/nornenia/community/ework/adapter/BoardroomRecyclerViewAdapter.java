/*
 * Shows boardroom items in a RecyclerView. setList replaces the backing list and refreshes it, and
 * each bound row shows the first image, name, capacity with an optional projector note and the
 * price text, with its BoardroomInfo as the row's tag. One click listener is installed per view
 * holder and forwards to whatever listener is current at click time.
 */
package com.nornenia.community.ework.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.ework.Util;
import com.nornenia.community.ework.data.BoardroomInfo;
import com.nornenia.community.utils.GlideUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选出的会议室(e办公)。点击时把 BoardroomInfo 放在 view 的 tag 里交给监听
 */
public class BoardroomRecyclerViewAdapter extends RecyclerView.Adapter<BoardroomRecyclerViewAdapter.BoardroomViewHolder> {

    private final Activity mActivity;
    private List<BoardroomInfo> mList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public BoardroomRecyclerViewAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setList(List<BoardroomInfo> list) {
        // Keeps the given list itself, not a copy, and turns null into an empty list so
        // getItemCount never fails.
        mList = list == null ? new ArrayList<BoardroomInfo>() : list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public BoardroomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_boardroom, parent, false);
        return new BoardroomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BoardroomViewHolder holder, int position) {
        BoardroomInfo info = mList.get(position);
        List<String> images = Util.getImageList(info.getBoardroomImages());
        // An empty path is passed when there are no images, and the placeholder resource goes with
        // every call.
        GlideUtil.loadPic(mActivity, images.isEmpty() ? "" : images.get(0), holder.iv_face, R.drawable.pic_smallpicplaceholder);
        holder.tv_name.setText(info.getName());
        // The projector note is appended after two spaces only when hasProjector is true, so a
        // room without one shows just the capacity text.
        holder.tv_capacity.setText(mActivity.getString(R.string.meeting2_capacity, info.getCapacityNumber())
                + (info.hasProjector() ? "  " + mActivity.getString(R.string.meeting2_projector) : ""));
        holder.tv_price.setText(info.getPriceUnit());
        // Set on every bind, so a recycled row's tag always points to the item it now shows.
        holder.itemView.setTag(info);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class BoardroomViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_face;
        TextView tv_name;
        TextView tv_capacity;
        TextView tv_price;

        BoardroomViewHolder(View itemView) {
            super(itemView);
            iv_face = (ImageView) itemView.findViewById(R.id.iv_face);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_capacity = (TextView) itemView.findViewById(R.id.tv_capacity);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after the rows were created still gets
                    // clicks; with none set, the click is ignored.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
