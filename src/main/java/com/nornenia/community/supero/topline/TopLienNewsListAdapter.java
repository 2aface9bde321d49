/*
 * Adapts a list of TopLineContentListBean to a RecyclerView with two row kinds chosen by each
 * bean's getViewType(): 0 inflates a news row and 1 inflates a footer. setList swaps the backing
 * list and redraws it. The constructor starts with an empty list, so the adapter can be attached
 * before data arrives. News rows show the cover, title, type name and converted publish time from
 * the bean's ShowData, and store the bean as the row's tag for the shared click listener.
 */
package com.nornenia.community.supero.topline;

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
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class TopLienNewsListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<TopLineContentListBean> mList;
    private View.OnClickListener itemOnClickListener;

    public TopLienNewsListAdapter(Context context) {
        // setList(null) installs an empty ArrayList, so getItemCount never sees a null list.
        setList(null);
        mContext = context;
    }

    public void setList(List<TopLineContentListBean> mList) {
        // A null argument becomes an empty list; a non-null one is kept by reference, not copied.
        this.mList = mList == null ? new ArrayList<TopLineContentListBean>() : mList;
        notifyDataSetChanged();
    }

    /**
     * The listener is read when each news holder is constructed, so holders created before this
     * call keep the earlier listener, or none.
     */
    public void setItemOnClickListener(View.OnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 0: news item, 1: footer
        if (viewType == 0) {
            // The row is inflated without a parent, so explicit MATCH_PARENT width and
            // WRAP_CONTENT height are set here.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_top_line_content,
                    null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new NewRedFlowerViewHolder(itemView);
        } else if (1 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(itemView);
        } else {
            // Any view type other than 0 or 1 coming from a bean stops with a RuntimeException.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer holders get no binding; only news rows read from mList.
        if (holder instanceof NewRedFlowerViewHolder) {
            TopLineContentListBean bean = mList.get(position);

            NewRedFlowerViewHolder flowerViewHolder = (NewRedFlowerViewHolder) holder;
            GlideUtil.loadPic(mContext, bean.getShowData().getConver(), flowerViewHolder.mIvNewsLogo,
                    R.drawable.pic_smallpicplaceholder_home);

            flowerViewHolder.mTvTitle.setText(bean.getShowData().getTitle());
            flowerViewHolder.mTvNewsTypeName.setText(bean.getShowData().getNewsTypeName());
            flowerViewHolder.mTvPublishTime.setText(Utils.convertTime(bean.getShowData().getPublishTime()));

            // The player icon is shown for show types "1" and "2" and hidden otherwise; both
            // branches are needed because holders are reused for other rows.
            if ("1".equals(bean.getShowData().getType()) || "2".equals(bean.getShowData().getType())) {
                ViewUtil.visiable(flowerViewHolder.mIvPlayer);
            } else {
                ViewUtil.gone(flowerViewHolder.mIvPlayer);
            }
            // The bound bean becomes the root view's tag, which the click listener can read.
            flowerViewHolder.settag(bean);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean itself; for example, a bean whose getViewType() returns 1
        // is drawn as the footer.
        return mList.get(position).getViewType();
    }

    /**
     * Holds one news row's views; its root view carries both the shared click listener and the
     * bound bean as its tag.
     */
    private class NewRedFlowerViewHolder extends BaseRecycleViewHolder {
        public ImageView mIvNewsLogo;
        public ImageView mIvPlayer;
        public TextView mTvTitle;
        public TextView mTvNewsTypeName;
        public TextView mTvPublishTime;
        private View rootView;

        public NewRedFlowerViewHolder(View itemView) {
            super(itemView);
            mIvNewsLogo = (ImageView) itemView.findViewById(R.id.iv_news_logo);
            mIvPlayer = (ImageView) itemView.findViewById(R.id.iv_player);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvNewsTypeName = (TextView) itemView.findViewById(R.id.tv_news_type_Name);
            mTvPublishTime = (TextView) itemView.findViewById(R.id.tv_publish_time);

            rootView = itemView;
            rootView.setOnClickListener(itemOnClickListener);
        }

        public void settag(TopLineContentListBean bean) {
            rootView.setTag(bean);
        }
    }

}
