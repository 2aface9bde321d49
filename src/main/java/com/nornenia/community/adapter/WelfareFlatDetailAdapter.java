/*
 * Builds the flat detail screen as one RecyclerView driven by the room list inside a
 * WelfareFlatDetailBean. Each WelfareFlatRoomBean's dataType picks its row: 2 for the header with
 * image slider, name, monthly price and description, 1 for the address row, and anything else for
 * a room row. Header and address rows take their text from the detail bean, not from their own
 * entry. The bound header's SliderLayout is kept so the host Activity can start and stop its
 * auto-cycling through onResume, onPause and onDestroy. Row clicks go to listeners that the
 * Activity sets.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.WelfareFlatDetailBean;
import com.nornenia.community.data.WelfareFlatRoomBean;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公寓详情: 房间列表前是轮播图与公寓信息 (dataType 2), 房间之后是位置 (dataType 1)
 */
public class WelfareFlatDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view types equal the dataType values carried by the entries themselves.
     */
    private static final int TYPE_ROOM = 0;
    private static final int TYPE_MAP = 1;
    private static final int TYPE_THUMBS = 2;

    private Activity root;
    private WelfareFlatDetailBean mDetailBean;
    private List<WelfareFlatRoomBean> mRooms = new ArrayList<>();
    private BaseSliderView.OnSliderClickListener sliderClickListener;
    private LookCommentPicActivity.ILookCommentPicListener lookRoomPicListener;
    private View.OnClickListener selectRoomClickListener;
    private View.OnClickListener mapGuideClickListener;
    /**
     * Holds the slider of the most recently bound header. It is null before any header is bound
     * and after onDestroy.
     */
    private SliderLayout mSliderLayout;

    public WelfareFlatDetailAdapter(Activity root) {
        this.root = root;
    }

    public void setWelfareFlatDetailBean(WelfareFlatDetailBean detailBean) {
        mDetailBean = detailBean;
        // The bean's room list becomes the adapter's data directly, header and address entries
        // included. Until this is called, the list is empty and nothing is bound.
        mRooms = detailBean.getRooms();
        notifyDataSetChanged();
    }

    public void setSliderClickListener(BaseSliderView.OnSliderClickListener listener) {
        sliderClickListener = listener;
    }

    public void setLookRoomPicListener(LookCommentPicActivity.ILookCommentPicListener listener) {
        lookRoomPicListener = listener;
    }

    /**
     * 房间行以 tag 带着它的 WelfareFlatRoomBean
     */
    public void setSelectRoomClickListener(View.OnClickListener listener) {
        selectRoomClickListener = listener;
    }

    public void setMapGuideClickListener(View.OnClickListener listener) {
        mapGuideClickListener = listener;
    }

    /**
     * 轮播图随页面恢复/暂停自动翻页
     */
    public void onResume() {
        // Does nothing until a header row has been bound.
        if (mSliderLayout != null) mSliderLayout.startAutoCycle();
    }

    public void onPause() {
        if (mSliderLayout != null) mSliderLayout.stopAutoCycle();
    }

    public void onDestroy() {
        if (mSliderLayout != null) mSliderLayout.stopAutoCycle();
        // Cleared so that onResume and onPause no longer reach the slider. Binding a header again
        // sets it anew.
        mSliderLayout = null;
    }

    @Override
    public int getItemViewType(int position) {
        return mRooms.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        return mRooms.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_THUMBS) {
            view = inflater.inflate(R.layout.layout_item_welfare_flat_detail_head, parent, false);
            holder = new HeadViewHolder(view);
        } else if (viewType == TYPE_MAP) {
            view = inflater.inflate(R.layout.layout_item_welfare_flat_detail_map, parent, false);
            holder = new MapViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.layout_item_welfare_flat_detail_room, parent, false);
            holder = new RoomViewHolder(view);
        }
        // Replaces the inflated params so that each row fills the width and wraps its height.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WelfareFlatRoomBean room = mRooms.get(position);
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder head = (HeadViewHolder) holder;
            // The slider is remembered for the lifecycle methods; a header bound later replaces
            // the earlier reference.
            mSliderLayout = head.sliderLayout;
            String[] images = UploadAdapter.splitImage(mDetailBean.getImages());
            // splitImage may return null, which becomes an empty list. The array is copied into an
            // ArrayList, which, unlike the fixed-size Arrays.asList view, can be resized.
            List<String> paths = images == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(images));
            SliderLayoutUtils.initFoodsliderLayout(head.sliderLayout, paths, root, sliderClickListener);
            head.tvName.setText(mDetailBean.getHouseName());
            // The same per-month format string is used for the header price and for each room's
            // price.
            head.tvPrice.setText(String.format(root.getString(R.string.welfare_flat_price_month), mDetailBean.getPrice()));
            head.tvDesc.setText(mDetailBean.getHouseDesc());
        } else if (holder instanceof MapViewHolder) {
            ((MapViewHolder) holder).tvAddr.setText(mDetailBean.getHouseAddr());
        } else if (holder instanceof RoomViewHolder) {
            RoomViewHolder roomHolder = (RoomViewHolder) holder;
            roomHolder.tvRoomName.setText(room.getRoomName());
            roomHolder.tvRoomPrice.setText(String.format(root.getString(R.string.welfare_flat_price_month), room.getRoomPrice()));
            roomHolder.tvRoomArea.setText(room.getRoomArea() + "㎡");
            // isEmptyRoom chooses between the empty and the occupied status string.
            roomHolder.tvRoomStatus.setText(room.isEmptyRoom() ? R.string.welfare_flat_room_empty : R.string.welfare_flat_room_occupied);
            // The selected state follows the bean's select flag. The bean is stored in the tag so
            // that selectRoomClickListener can read which room was clicked.
            roomHolder.itemView.setSelected(room.isSelect());
            roomHolder.itemView.setTag(room);
            final String[] images = UploadAdapter.splitImage(room.getRoomImage());
            // Only the first image is shown. With no images, or an empty first path, the
            // placeholder is set directly so that a reused view does not keep another room's
            // picture.
            if (images != null && images.length > 0 && !TextUtils.isEmpty(images[0])) {
                GlideUtil.loadPic(root, images[0], roomHolder.ivRoom, R.drawable.pic_smallpicplaceholder);
            } else {
                roomHolder.ivRoom.setImageResource(R.drawable.pic_smallpicplaceholder);
            }
            roomHolder.ivRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the room's whole image string and index 0 to the viewer listener.
                    // Nothing happens without a listener or without images.
                    if (lookRoomPicListener != null && !TextUtils.isEmpty(room.getRoomImage())) {
                        lookRoomPicListener.onLookPic(room.getRoomImage(), 0);
                    }
                }
            });
        }
    }

    class HeadViewHolder extends BaseRecycleViewHolder {
        SliderLayout sliderLayout;
        TextView tvName;
        TextView tvPrice;
        TextView tvDesc;

        HeadViewHolder(View view) {
            super(view);
            sliderLayout = (SliderLayout) view.findViewById(R.id.slider_flat_detail);
            tvName = (TextView) view.findViewById(R.id.tv_flat_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_rental_price);
            tvDesc = (TextView) view.findViewById(R.id.tv_flat_desc);
        }
    }

    class RoomViewHolder extends BaseRecycleViewHolder {
        ImageView ivRoom;
        TextView tvRoomName;
        TextView tvRoomPrice;
        TextView tvRoomArea;
        TextView tvRoomStatus;

        RoomViewHolder(View view) {
            super(view);
            ivRoom = (ImageView) view.findViewById(R.id.iv_flat);
            tvRoomName = (TextView) view.findViewById(R.id.tv_room_name);
            tvRoomPrice = (TextView) view.findViewById(R.id.tv_rental_price);
            tvRoomArea = (TextView) view.findViewById(R.id.tv_room_area);
            tvRoomStatus = (TextView) view.findViewById(R.id.tv_room_status);
            // The field is read at click time, so selectRoomClickListener may be set or changed
            // after rows exist.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectRoomClickListener != null) selectRoomClickListener.onClick(v);
                }
            });
        }
    }

    class MapViewHolder extends BaseRecycleViewHolder {
        TextView tvAddr;

        MapViewHolder(View view) {
            super(view);
            tvAddr = (TextView) view.findViewById(R.id.tv_flat_addr);
            // As with room rows, mapGuideClickListener is read on each click; this row sets no
            // tag.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mapGuideClickListener != null) mapGuideClickListener.onClick(v);
                }
            });
        }
    }
}
