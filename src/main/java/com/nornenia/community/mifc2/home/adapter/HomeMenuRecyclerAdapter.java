/*
 * Lays out menu cells from ServiceItemBean entries, each cell's width set once in its holder from
 * the screen width. Normal entries load their image and name, while the more entry shows a fixed
 * icon and no text. Clicks go to one listener that reads the FunctionModuleInfo from the tapped
 * cell's tag, and that listener must be set before the first holders are built, since each holder
 * copies it when created.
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
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.DimenUtil;
import com.nornenia.community.utils.ScreenUtils;
import com.nornenia.community.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

import java.util.List;

/**
 * Menu grid adapter. Types ITEM_TYPE_MENU and ITEM_TYPE_MENU_MORE share the menu cell and
 * ITEM_TYPE_BLANK is the footer; any other type throws.
 */
public class HomeMenuRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private View.OnClickListener mListener;

    private List<ServiceItemBean> mList;

    public HomeMenuRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list by reference; null empties the grid because getItemCount then reports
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
        if (ServiceItemBean.ITEM_TYPE_MENU == viewType || ServiceItemBean.ITEM_TYPE_MENU_MORE == viewType) {
            // With a null parent the layout's root params are lost, so wrapped sizes are set by
            // hand.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_home_menu, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(itemView);
        } else if (ServiceItemBean.ITEM_TYPE_BLANK == viewType) {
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
            // Items of type ITEM_TYPE_MENU and ITEM_TYPE_MENU_MORE must be FunctionModuleInfo,
            // otherwise this cast throws.
            RetFunctionModuleNavigate.FunctionModuleInfo menuInfo = (RetFunctionModuleNavigate.FunctionModuleInfo)mList.get(position);
            if (null != menuInfo) {
                // ITEM_TYPE_MENU_MORE is the "more" entry
                if (menuInfo.getItemType() == ServiceItemBean.ITEM_TYPE_MENU_MORE) {
                    // A fixed drawable replaces the remote image and the label is hidden, so this
                    // cell is icon only.
                    contentHolder.iv_menu.setImageResource(R.drawable.pic_mifc2_more_func);
                    ViewUtil.gone(contentHolder.tv_menu);
                } else {
                    // Loads the remote image with one placeholder for loading and failure and
                    // caches every variant on disk; no crop or rounding is applied here.
                    Glide.with(mContext)
                            .load(menuInfo.getImg())
                            .placeholder(R.drawable.pic_picplaceholder)
                            .error(R.drawable.pic_picplaceholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(contentHolder.iv_menu);
                    ViewUtil.visiable(contentHolder.tv_menu);
                    contentHolder.tv_menu.setText(menuInfo.getName());
                }
                // The tag goes on v_item rather than the root because v_item is where the click
                // listener sits.
                contentHolder.v_item.setTag(menuInfo);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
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

        private View v_root;
        private View v_item;

        private ImageView iv_menu;
        private TextView tv_menu;

        public ContentViewHolder(View itemView) {
            super(itemView);
            v_root = itemView.findViewById(R.id.id_root);
            v_item = itemView.findViewById(R.id.id_menu);

            iv_menu = (ImageView) itemView.findViewById(R.id.iv_menu);
            tv_menu = (TextView) itemView.findViewById(R.id.tv_menu);

            // Captured at creation, so a listener set after this holder exists never reaches it.
            v_item.setOnClickListener(mListener);

            LinearLayout.LayoutParams bparams = (LinearLayout.LayoutParams) v_root.getLayoutParams();
            // Takes the screen width minus the DimenUtil.dp2px(105) result and splits it four ways
            // with integer division; a 1080 px screen with a 315 px result gives (1080 - 315) / 4
            // = 191 px per cell, dropping the remainder.
            bparams.width = (ScreenUtils.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 105.0F)) / 4;
            v_root.setLayoutParams(bparams);
        }
    }

    class FootViewHolder extends BaseRecycleViewHolder {

        public FootViewHolder(View itemView) {
            // Holds the footer view only; onBindViewHolder leaves it untouched.
            super(itemView);

        }
    }

}
