/*
 * Shows a list of HomeNewsInfo items, picking each row's layout from the item's own getItemType.
 * Type 0 gives an activity card bound through RepairViewHolder, type 1 gives the shared footer
 * row, and any other value throws. A caller sets the click listener first and then hands over the
 * list with setList, which swaps the reference and redraws every row. All card clicks go to that
 * one listener, which finds the tapped item in the view's tag. Two static helpers turn a time
 * string into a day number or a month label.
 */
package com.nornenia.community.mifc2.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.mifc2.home.data.HomeNewsInfo;
import com.nornenia.community.utils.DimenUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mifc.o.R;

import java.util.Calendar;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ActivitiesRecyclerAdapter extends RecyclerView.Adapter {

    private Activity rootActivity;
    private List<HomeNewsInfo> mList;
    private View.OnClickListener mOnClickListener;

    public ActivitiesRecyclerAdapter(Activity activity) {
        this.rootActivity = activity;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show only after another notify
     * call; null is allowed and gives an empty list.
     */
    public void setList(List<HomeNewsInfo> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    /**
     * The listener is read when each holder is created, so it must be set before the first layout;
     * holders built earlier keep the old value, which may be null.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            // Inflating without a parent drops the layout's own root params, so the next line
            // supplies full width and wrapped height.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(itemView);
        } else if (0 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_home_activities, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RepairViewHolder(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RepairViewHolder) {
            RepairViewHolder newsHolder = (RepairViewHolder) holder;
            // Footer holders skip this block; a null entry leaves the card showing whatever it
            // held before it was recycled.
            HomeNewsInfo newsInfo = mList.get(position);
            if (null != newsInfo) {
                newsHolder.showView(newsInfo);
            }
        }
    }


    @Override
    public int getItemCount() {
        if (null == mList)
            return 0;
        else
            return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only asked for positions below getItemCount, so a null list never reaches this call.
        return mList.get(position).getItemType();
    }


    class RepairViewHolder extends RecyclerView.ViewHolder {

        private View v_item;

        private ImageView iv_icon;
        private TextView tv_time;
        private TextView tv_addr;
        private TextView tv_join;
        private ImageView iv_status;

        public RepairViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);

            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_join = (TextView) itemView.findViewById(R.id.tv_join);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

            // Attached once per holder rather than on every bind, so the listener in use is
            // whatever was set when this holder was created.
            v_item.setOnClickListener(mOnClickListener);
        }

        public void showView(HomeNewsInfo info) {
            // Crops the cover to fill the view, then rounds only the top corners with a 5 dp
            // radius; one placeholder shows while loading and on failure, and every variant is
            // cached on disk.
            Glide.with(rootActivity)
                    .load(info.getCover())
                    .bitmapTransform(new CenterCrop(rootActivity), new RoundedCornersTransformation(rootActivity, DimenUtil.dp2px(rootActivity, 5.0F), 0, RoundedCornersTransformation.CornerType.TOP))
                    .placeholder(R.drawable.pic_smallpicplaceholder)
                    .error(R.drawable.pic_smallpicplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_icon);

            // The tag is overwritten on each bind, so the listener always reads the item now
            // shown, not the one from before recycling.
            v_item.setTag(info);
            // Both ends use the pattern MM.dd HH:mm, so a start at 14:00 and an end at 16:30 on 5
            // March read "03.05 14:00 - 03.05 16:30".
            tv_time.setText(Utils.formatTime(Utils.convertLongTime(info.getStartTime()), "MM.dd HH:mm") + " - " + Utils.formatTime(Utils.convertLongTime(info.getEndTime()), "MM.dd HH:mm"));
            tv_addr.setText(info.getActAdd());
            // status "3" hides the join button and shows the status icon
            if ("3".equals(info.getActivityStatus())) {
                ViewUtil.gone(tv_join);
                ViewUtil.visiable(iv_status);
            } else {
                // The else branch sets both views too, since a recycled holder may still show the
                // state left by a status "3" item.
                ViewUtil.visiable(tv_join);
                ViewUtil.gone(iv_status);
            }
        }

    }

    /**
     * Returns the day of month in the device's default time zone as a plain number with no leading
     * zero, so the 7th gives "7"; null or empty input gives "".
     */
    public static String getDayFromTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            long endDate = Utils.convertLongTime(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endDate);
            return calendar.get(Calendar.DAY_OF_MONTH) + "";
        }
        return "";
    }

    /**
     * Calendar.MONTH counts from zero, which the switch handles by matching the named constants
     * rather than raw numbers; null or empty input skips the switch and returns "".
     */
    public static String getMonthFromTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            long endDate = Utils.convertLongTime(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endDate);
            switch (calendar.get(Calendar.MONTH)) {
                case Calendar.JANUARY:
                    return "一月";
                case Calendar.FEBRUARY:
                    return "二月";
                case Calendar.MARCH:
                    return "三月";
                case Calendar.APRIL:
                    return "四月";
                case Calendar.MAY:
                    return "五月";
                case Calendar.JUNE:
                    return "六月";
                case Calendar.JULY:
                    return "七月";
                case Calendar.AUGUST:
                    return "八月";
                case Calendar.SEPTEMBER:
                    return "九月";
                case Calendar.OCTOBER:
                    return "十月";
                case Calendar.NOVEMBER:
                    return "十一月";
                case Calendar.DECEMBER:
                    return "十二月";
            }
        }
        return "";
    }
}
