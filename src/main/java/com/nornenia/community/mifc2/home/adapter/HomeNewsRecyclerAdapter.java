/*
 * Feeds a RecyclerView of home-page news entries from a list of ServiceItemBean elements, where
 * each element's getItemType() picks the row kind. setList stores the list and redraws, and
 * RecyclerView then calls getItemViewType, onCreateViewHolder and onBindViewHolder for each
 * position. Only content rows are bound with data: a cover image loaded through Glide, the title,
 * the read count, and the entry itself kept as the clickable view's tag. The click listener is
 * read when a content holder is built, so setOnItemClickListener must be called before rows are
 * created for them to receive it.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mifc.o.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeNewsRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * The list is held as given, not copied. Elements at content positions must be HomeNewsInfo,
     * or the cast in onBindViewHolder throws ClassCastException.
     */
    private List<? extends ServiceItemBean> mList;
    private Context mContext;

    public HomeNewsRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<? extends ServiceItemBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * One listener is shared by every content row. It receives the row view, whose tag holds that
     * row's HomeNewsInfo.
     */
    private View.OnClickListener mListener;
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Only types 36 (content) and 16 (footer) are accepted, and any other value from
        // getItemType() throws. Inflating with a null parent drops the layout root's own size
        // params, so the width is set to match the parent here.
        if (36 == viewType) {
            view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_home_news_list, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new ContentViewHolder(view);
        } else if (16 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_home_menu_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new FootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            HomeNewsInfo data = (HomeNewsInfo) mList.get(position);
            if (null == data) return;

            // Centre-crops the cover, then rounds all four corners with a 5 dp radius converted to
            // pixels. The small placeholder shows while loading and also if the load fails.
            Glide.with(mContext).load(data.getCover())
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, DimenUtil.dp2px(mContext, 5.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.pic_smallpicplaceholder)
                    .error(R.drawable.pic_smallpicplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(contentHolder.iv_icon);
            contentHolder.tv_name.setText(data.getTitle());
            // Appends the read label to the count, so a count of 120 shows as 120阅读.
            contentHolder.tv_read_num.setText(data.getViewNum() + "阅读");
            // Tagging the clicked view with its entry lets the shared listener tell rows apart.
            contentHolder.v_item.setTag(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        // Before setList is called the list is null, so the adapter reports zero rows and no other
        // method touches it.
        if (null == mList) return 0;
        return mList.size();
    }

    class ContentViewHolder extends BaseRecycleViewHolder {

        private View v_item;
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_read_num;

        public ContentViewHolder(View view) {
            super(view);
            v_item = view.findViewById(R.id.id_item);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            iv_icon = (ImageView)view.findViewById(R.id.iv_icon);
            tv_read_num = (TextView)view.findViewById(R.id.tv_read_num);
            v_item.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecycleViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }


}
