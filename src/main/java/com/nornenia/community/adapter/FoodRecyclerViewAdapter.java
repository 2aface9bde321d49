/*
 * Lists foods on the welfare page below an advertising slider header and above a footer row. The
 * header's SliderLayout is captured when that row is bound. onResume, onPause and onDestroy then
 * drive it so that it cycles only while resumed and is torn down at the end. isResumed remembers
 * the last state, so a header bound while paused is stopped at once. Food rows are tagged with
 * their FoodInfo for the shared click listener.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;
import com.nornenia.community.data.RetFoodList;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利页的美食列表: dataType 2 为顶部广告图, 1 为末尾的"没有更多"提示, 0 为一件美食
 */
public class FoodRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOD = 0;
    private static final int TYPE_FOOT = 1;
    private static final int TYPE_AD = 2;

    private Context mContext;
    private Fragment mFragment;
    private List<RetFoodList.FoodInfo> mList = new ArrayList<>();
    /**
     * Ad image paths for the header. Setting them redraws the list, so the header is rebound with
     * the new paths.
     */
    private List<String> mFoodAdPaths;
    private View.OnClickListener mOnClickListener;
    /**
     * The slider of the most recently bound header. It is null before the first header bind and
     * after onDestroy.
     */
    private SliderLayout mSliderLayout;
    /**
     * Starts true, so a header bound before any lifecycle call is not stopped.
     */
    private boolean isResumed = true;

    public FoodRecyclerViewAdapter(Context context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    public void setFoodAdPaths(List<String> foodAdPaths) {
        mFoodAdPaths = foodAdPaths;
        notifyDataSetChanged();
    }

    public void setList(List<RetFoodList.FoodInfo> list) {
        mList = list == null ? new ArrayList<RetFoodList.FoodInfo>() : list;
        notifyDataSetChanged();
    }

    public List<RetFoodList.FoodInfo> getList() {
        return mList;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * 广告图只在页面可见时自动播放
     */
    public void onResume() {
        isResumed = true;
        // A single image is not cycled: with one path the slider stays still, and with two or more
        // it starts.
        if (mSliderLayout != null && mFoodAdPaths != null && mFoodAdPaths.size() > 1) {
            mSliderLayout.startAutoCycle();
        }
    }

    public void onPause() {
        isResumed = false;
        if (mSliderLayout != null) {
            mSliderLayout.stopAutoCycle();
        }
    }

    public void onDestroy() {
        if (mSliderLayout != null) {
            mSliderLayout.stopAutoCycle();
            // The slides are removed and the reference dropped, so the adapter no longer holds the
            // header view.
            mSliderLayout.removeAllSliders();
            mSliderLayout = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // dataType is used as is: 2 builds the header, 1 the footer, and any other value a food
        // row.
        return mList.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            return new AdViewHolder(inflater.inflate(R.layout.layout_recycler_item_service_head, parent, false));
        } else if (viewType == TYPE_FOOT) {
            return new RecyclerViewFootViewHolder(inflater.inflate(R.layout.layout_foot_recyclerview, parent, false));
        }
        return new FoodViewHolder(inflater.inflate(R.layout.layout_recycler_item_welfare_food, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RetFoodList.FoodInfo info = mList.get(position);
        if (holder instanceof AdViewHolder) {
            // Each header bind replaces the captured slider and reinitialises it with the current
            // paths, which is how setFoodAdPaths takes effect.
            mSliderLayout = ((AdViewHolder) holder).sliderLayout;
            SliderLayoutUtils.initFoodsliderLayout(mSliderLayout, mFoodAdPaths, mContext, mFragment);
            // When the header is bound while paused, the slider is stopped at once so that it
            // cycles only after onResume.
            if (!isResumed) {
                mSliderLayout.stopAutoCycle();
            }
        } else if (holder instanceof FoodViewHolder) {
            FoodViewHolder foodHolder = (FoodViewHolder) holder;
            foodHolder.tvName.setText(info.getProductName());
            // Price and sales are formatted through the home2_price and home2_sales string
            // resources.
            foodHolder.tvPrice.setText(mContext.getString(R.string.home2_price, info.getPrice()));
            foodHolder.tvSales.setText(mContext.getString(R.string.home2_sales, info.getSales()));
            foodHolder.tvCompany.setText(info.getEnterpriseName());
            Glide.with(mContext)
                    .load(info.getProductImgPath())
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(foodHolder.ivImg);
            foodHolder.itemView.setTag(info);
            // Reattached on every bind, so a listener set later applies once rows are rebound.
            foodHolder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    private class AdViewHolder extends BaseRecycleViewHolder {
        SliderLayout sliderLayout;

        AdViewHolder(View itemView) {
            super(itemView);
            sliderLayout = (SliderLayout) itemView.findViewById(R.id.slider_head);
        }
    }

    private class FoodViewHolder extends BaseRecycleViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;
        TextView tvSales;
        TextView tvCompany;

        FoodViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img_welfare_food);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_welfare_food);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price_welfare_food);
            tvSales = (TextView) itemView.findViewById(R.id.tv_sales_welfare_food);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company_welfare_food);
        }
    }
}
