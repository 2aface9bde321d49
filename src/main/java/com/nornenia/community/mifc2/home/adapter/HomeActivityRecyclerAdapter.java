/*
 * Fills a list of cards from ServiceItemBean entries, choosing the row by each entry's
 * getItemType: 4 builds an activity card, 16 builds an empty footer, and any other value throws.
 * Every type 4 entry has to be a HomeNewsInfo, since binding casts to it. The click listener is
 * handed to each card holder when it is created, so it must be set before setList first fills the
 * list. Binding loads a rounded cover, writes the time range and address, and swaps the join
 * button against a status icon.
 */
package com.nornenia.community.mifc2.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.mifc2.home.data.HomeNewsInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.DimenUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mifc.o.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeActivityRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private View.OnClickListener mListener;

    private List<ServiceItemBean> mList;

    public HomeActivityRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list by reference; null empties the view because getItemCount then reports
     * zero.
     */
    public void setList(List<ServiceItemBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (4 == viewType) {
            // A null parent means the layout's own root params are lost, so wrapped width and
            // height are set by hand.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_home_activity_list, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(itemView);
        } else if (16 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_home_menu_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Throws ClassCastException for any type 4 entry that is not a HomeNewsInfo; footers
            // never reach this cast because the instanceof check skips them.
            HomeNewsInfo eventInfo = (HomeNewsInfo)mList.get(position);
            if (null != eventInfo) {
                // Center crop first, then 5 dp corners on the top edge only, with one placeholder
                // for both loading and errors.
                Glide.with(mContext)
                        .load(eventInfo.getCover())
                        .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 5.0F), 0, RoundedCornersTransformation.CornerType.TOP))
                        .placeholder(R.drawable.pic_smallpicplaceholder)
                        .error(R.drawable.pic_smallpicplaceholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(contentHolder.iv_icon);

                // Overwritten on each bind, so the shared listener reads the item now shown rather
                // than a recycled one's.
                contentHolder.v_item.setTag(eventInfo);
                // A start at 14:00 and an end at 16:30 on 5 March read "03.05 14:00 - 03.05
                // 16:30".
                contentHolder.tv_time.setText(Utils.formatTime(Utils.convertLongTime(eventInfo.getStartTime()), "MM.dd HH:mm") + " - " + Utils.formatTime(Utils.convertLongTime(eventInfo.getEndTime()), "MM.dd HH:mm"));
                contentHolder.tv_addr.setText(eventInfo.getActAdd());
                // status "3" hides the join button and shows the status icon
                if ("3".equals(eventInfo.getActivityStatus())) {
                    ViewUtil.gone(contentHolder.tv_join);
                    ViewUtil.visiable(contentHolder.iv_status);
                } else {
                    // Setting both views in each branch undoes whatever a recycled holder kept
                    // from its previous item.
                    ViewUtil.visiable(contentHolder.tv_join);
                    ViewUtil.gone(contentHolder.iv_status);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so a null list is never read here.
        return mList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        if (null == mList)
            return 0;
        else
            return mList.size();
    }

    class ContentViewHolder extends BaseRecycleViewHolder {

        private View v_item;

        private ImageView iv_icon;
        private TextView tv_time;
        private TextView tv_addr;
        private TextView tv_join;
        private ImageView iv_status;

        public ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_join = (TextView) itemView.findViewById(R.id.tv_join);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

            // Read once at creation; a listener set afterwards reaches only holders made later.
            v_item.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecycleViewHolder {

        /**
         * Holds the footer view only; onBindViewHolder leaves it untouched.
         */
        public FootViewHolder(View itemView) {
            super(itemView);

        }
    }

}
