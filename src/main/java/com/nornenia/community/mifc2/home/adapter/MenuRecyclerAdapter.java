/*
 * Feeds a RecyclerView of menu entries from a ServiceItemBean list, choosing one of three row
 * layouts from each element's getItemType(). setList stores the list and redraws, and RecyclerView
 * then creates and binds holders for each position. Only content rows are filled: an icon loaded
 * through Glide, the name shown and set, and the entry tagged on the clickable view. Head and foot
 * rows get a bare holder and no data. The listener is captured as each content holder is built, so
 * it must be set before rows exist.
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
import com.nornenia.community.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

import java.util.List;

public class MenuRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Content positions must hold RetFunctionModuleNavigate.FunctionModuleInfo elements, since
     * onBindViewHolder casts them. Other rows only need to report a type of 1 or 2.
     */
    private List<ServiceItemBean> mList;
    private Context mContext;

    public MenuRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<ServiceItemBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    private View.OnClickListener mListener;
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Type 0 is a content row, type 2 uses the head layout and type 1 the foot layout. Types 2
        // and 1 both reuse FootViewHolder because neither is bound. Items wrap their content in
        // both directions, and these params are set here because the null parent drops the layout
        // root's params.
        if (0 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_menu, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new ContentViewHolder(view);
        } else if (2 == viewType) {
            view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_menu_head, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new FootViewHolder(view);
        } else if (1 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_menu_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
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
            RetFunctionModuleNavigate.FunctionModuleInfo data = (RetFunctionModuleNavigate.FunctionModuleInfo)mList.get(position);
            if (null == data) return;

            // Loads the icon without cropping or rounding, unlike the news adapters. The larger
            // placeholder covers both loading and failure, and the full disk cache keeps the image
            // for later binds.
            Glide.with(mContext).load(data.getImg())
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(contentHolder.iv_menu);
            ViewUtil.visiable(contentHolder.tv_menu);
            contentHolder.tv_menu.setText(data.getName());
            // The tag carries the entry to the shared click listener, which receives this view.
            contentHolder.v_item.setTag(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        // A null list, before setList is called, means zero rows.
        if (null == mList) return 0;
        return mList.size();
    }

    class ContentViewHolder extends BaseRecycleViewHolder {

        private View v_item;
        private ImageView iv_menu;
        private TextView tv_menu;

        public ContentViewHolder(View view) {
            super(view);
            v_item = view.findViewById(R.id.id_menu);
            iv_menu = (ImageView)view.findViewById(R.id.iv_menu);
            tv_menu = (TextView)view.findViewById(R.id.tv_menu);
            v_item.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecycleViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }


}
