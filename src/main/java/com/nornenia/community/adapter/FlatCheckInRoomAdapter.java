/*
 * Shows the rooms of a flat as selectable labels for a check-in request. onBindViewHolder styles
 * each label from its WelfareFlatRoomBean and tags the label with that bean. The holder forwards
 * label clicks to roomClickListener, which it looks up at click time, so the listener can be set
 * before or after rows exist. Selection is read from the beans on each bind, so a change to
 * isSelect shows only after the row is rebound.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenia.community.data.WelfareFlatRoomBean;
import com.mifc.o.R;

import java.util.List;

/**
 * 申请入住时选择房间: 选中的房间高亮, 已入住的房间置灰
 */
public class FlatCheckInRoomAdapter extends RecyclerView.Adapter<FlatCheckInRoomAdapter.RoomViewHolder> {
    /**
     * Used only to look up colour resources.
     */
    private Activity root;
    private List<WelfareFlatRoomBean> mRoomList;
    private View.OnClickListener roomClickListener;

    public FlatCheckInRoomAdapter(Activity root, List<WelfareFlatRoomBean> roomList) {
        this.root = root;
        this.mRoomList = roomList;
    }

    /**
     * 房间以 tag 带着它的 WelfareFlatRoomBean
     */
    public void setRoomClickListener(View.OnClickListener listener) {
        roomClickListener = listener;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_flat_check_in_room, parent, false);
        return new RoomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        WelfareFlatRoomBean bean = mRoomList.get(position);
        holder.tvRoomName.setText(bean.getRoomName());
        // An occupied room is greyed out even if its bean is marked selected. Only a free room can
        // show the red selected style.
        if (!bean.isEmptyRoom()) {
            holder.tvRoomName.setBackgroundResource(R.drawable.bg_round_border_small_black);
            holder.tvRoomName.setTextColor(root.getResources().getColor(R.color.gray_disable));
        } else if (bean.isSelect()) {
            holder.tvRoomName.setBackgroundResource(R.drawable.bg_round_border_small_red);
            holder.tvRoomName.setTextColor(root.getResources().getColor(R.color.theme_red));
        } else {
            holder.tvRoomName.setBackgroundResource(R.drawable.bg_round_border_small_black);
            holder.tvRoomName.setTextColor(root.getResources().getColor(R.color.theme_black));
        }
        // The tag goes on the label, not on itemView, because the label is the view passed to the
        // listener.
        holder.tvRoomName.setTag(bean);
    }

    @Override
    public int getItemCount() {
        return mRoomList == null ? 0 : mRoomList.size();
    }

    class RoomViewHolder extends BaseRecycleViewHolder {
        TextView tvRoomName;

        RoomViewHolder(View view) {
            super(view);
            tvRoomName = (TextView) view.findViewById(R.id.tv_room_name);
            tvRoomName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before a listener is set are ignored.
                    if (roomClickListener != null) {
                        roomClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
