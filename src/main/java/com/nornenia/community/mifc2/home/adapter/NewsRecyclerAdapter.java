/*
 * Feeds a full news list to a RecyclerView, where each HomeNewsInfo's getItemType() selects either
 * a news row or a footer row. setList stores the list and redraws. onBindViewHolder then hands
 * each non-null content entry to its holder's showView, which fills in the cover, title, read
 * count, creation time and click tag. Footer rows use the shared RecyclerViewFootViewHolder and
 * are not bound here. The item listener is attached when a content holder is built, so it must be
 * set before rows are created.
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
import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.mifc2.home.data.HomeNewsInfo;
import com.nornenia.community.utils.DimenUtil;
import com.nornenia.community.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mifc.o.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 首页正文列表adapter
 */
public class NewsRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Typed as HomeNewsInfo, so unlike the home adapter no cast is needed when binding. Footer
     * entries are HomeNewsInfo too and carry type 1.
     */
    private List<HomeNewsInfo> mList;
    private View.OnClickListener itemListener;

    public NewsRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<HomeNewsInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Type 0 builds a news row and type 1 the footer, and anything else throws. Both stretch
        // to the parent's width, which is set here because inflating without a parent drops the
        // layout root's params.
        if (0 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_home_news_more, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new ContentViewHolder(view);
        } else if (1 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new RecyclerViewFootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            HomeNewsInfo data = mList.get(position);
            if (null == data) return;

            contentHolder.showView(data);
        }
    }

    @Override
    public int getItemCount() {
        // With no list set yet, zero rows are reported, so getItemViewType never indexes a null
        // list.
        if (null == mList) return 0;
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getItemType();
    }

    class ContentViewHolder extends BaseRecycleViewHolder {

        private View v_item;
        private TextView tv_name;
        private ImageView iv_icon;
        private TextView tv_read_num;
        private TextView tv_time;

        public ContentViewHolder(View view) {
            super(view);
            v_item = view.findViewById(R.id.id_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_read_num = (TextView) view.findViewById(R.id.tv_read_num);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            // Only holders built after setOnItemClickListener get its listener. Setting it later
            // leaves existing rows with the earlier value, which may be null.
            v_item.setOnClickListener(itemListener);
        }

        /**
         * The cover is centre-cropped with 5 dp rounded corners, using the small placeholder for
         * loading and errors. The title, the read count with its suffix, and the creation time
         * converted by Utils.convertTime follow.
         */
        public void showView(HomeNewsInfo data) {
            Glide.with(mContext).load(data.getCover())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 5.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.pic_smallpicplaceholder)
                    .error(R.drawable.pic_smallpicplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_icon);
            tv_name.setText(data.getTitle());
            tv_read_num.setText(data.getViewNum() + "阅读");
            tv_time.setText(Utils.convertTime(data.getCreateTime()));
            // The entry is tagged on the clickable view so the listener, which is given this view,
            // can read which news item was tapped.
            v_item.setTag(data);
        }
    }

}
