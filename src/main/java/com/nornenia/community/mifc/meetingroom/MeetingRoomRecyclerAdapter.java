/*
 * Renders meeting rooms for a RecyclerView, plus a footer row after the last page. Each entry's
 * data type picks the row: 0 inflates a room card, 1 the footer, and any other value throws. Room
 * rows show the face image through Glide, the name, seat count and area, and set their
 * MeetingRoomInfo as the tag of the clickable container, which the listener given to
 * setOnClickListener reads.
 */
package com.nornenia.community.mifc.meetingroom;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.mifc.data.MeetingRoomList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Never null, because setList substitutes an empty list; a caller's list is stored by
     * reference, not copied.
     */
    private List<MeetingRoomList.MeetingRoomInfo> mList;

    private Activity rootActivity;
    private View.OnClickListener mOnClickListener;

    public MeetingRoomRecyclerAdapter(Activity activity) {
        this.rootActivity = activity;
        setList(null);
    }

    public void setList(List<MeetingRoomList.MeetingRoomInfo> list) {
        mList = list == null ? new ArrayList<MeetingRoomList.MeetingRoomInfo>() : list;
        // Every change redraws all rows, because no finer-grained notification is used.
        notifyDataSetChanged();
    }

    /**
     * Must be called before rows are created: each room holder copies the listener in its
     * constructor, and holders made earlier keep the old value.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1 is the list footer
        if (1 == viewType) {
            // Inflated without a parent, so width and height are set here to make the row span the
            // list.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(view);
        }
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_meeting_room, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new MeetingRoomViewHolder(view);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no binding; only room rows get data.
        if (holder instanceof MeetingRoomViewHolder) {
            MeetingRoomViewHolder viewHolder = (MeetingRoomViewHolder) holder;
            MeetingRoomList.MeetingRoomInfo info = mList.get(position);
            if (null != info) {
                // The placeholder shows while loading and is also used on error, and both source
                // and resized images go to the disk cache.
                Glide.with(rootActivity)
                        .load(info.getFaceImage())
                        .placeholder(R.drawable.pic_smallpicplaceholder)
                        .error(R.drawable.pic_smallpicplaceholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.iv_face);

                viewHolder.tv_name.setText(info.getMeetingName());
                viewHolder.tv_seat.setText(info.getSeat() + "个座位");
                viewHolder.tv_area.setText(info.getArea() + "m\u00B2");

                // This tag is what the activity's click listener casts back to MeetingRoomInfo.
                viewHolder.rootView.setTag(info);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The data type set on each entry becomes the view type, so a footer entry of type 1 never
        // reaches the room binding.
        return mList.get(position).getDataType();
    }

    class MeetingRoomViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private ImageView iv_face;
        private TextView tv_name;
        private TextView tv_seat;
        private TextView tv_area;

        public MeetingRoomViewHolder(View itemView) {
            super(itemView);
            // The click listener and the tag sit on the id_container child, not on itemView
            // itself.
            rootView = itemView.findViewById(R.id.id_container);

            iv_face = (ImageView) itemView.findViewById(R.id.iv_face);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_seat = (TextView) itemView.findViewById(R.id.tv_seat);
            tv_area = (TextView) itemView.findViewById(R.id.tv_area);

            rootView.setOnClickListener(mOnClickListener);
        }
    }
}
