/*
 * Drives the service page from a flat list of navigation entries. Each entry's dataType chooses a
 * header, a section title, or a row of up to three module tiles. The header pairs an image slider
 * fed from ServiceADInfo with a strip of employee or enterprise ads, depending on the header type.
 * The ad data and listener setters do not redraw, so they belong before setList, which copies the
 * entries and notifies. The framework does not call onResume, onPause or onDestroy on an adapter,
 * so the host calls them to start, stop and release the last bound slider.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;
import com.nornenia.community.data.EmployeeServiceADInfo;
import com.nornenia.community.data.EnterpriceServiceADInfo;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.ServiceADInfo;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务页的列表: dataType 3/4 为头部 (广告轮播与员工/企业广告), 5 为分组标题, 0 为一行最多三个子模块
 */
public class ServiceRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ServiceRecyclerViewAdapter";

    /**
     * onCreateViewHolder treats any value other than 3, 4 or 5 as a module row, not only 0.
     */
    private static final int TYPE_ROW = 0;
    private static final int TYPE_HEAD_EMPLOYEE = 3;
    private static final int TYPE_HEAD_ENTERPRICE = 4;
    private static final int TYPE_TITLE = 5;

    private Fragment mFragment;
    /**
     * Taken from getActivity at construction, so the adapter should be built while the fragment is
     * attached; used to inflate ad views and set up the slider.
     */
    private Context mContext;
    /**
     * Owned by the adapter: setList copies entries into it instead of keeping the caller's list.
     */
    private List<RetFunctionModuleNavigate.FunctionModuleInfo> mList = new ArrayList<>();

    /**
     * Source of the slider: isEmpty picks the mode and getNews holds the news items; read at bind
     * time and again at click time.
     */
    private ServiceADInfo mServiceADInfo;
    private List<EmployeeServiceADInfo> mEmployeeList;
    private List<EnterpriceServiceADInfo> mEnterpriceList;

    private View.OnClickListener mClickListener;
    private View.OnClickListener mServiceADListener;
    private View.OnClickListener mEmployeeADListener;
    private View.OnClickListener mEnterpriceADListener;

    /**
     * Slider of the most recently bound header, kept so the lifecycle methods can start, stop and
     * clear it; null before any header binds and after onDestroy.
     */
    private SliderLayout mSliderLayout;
    /**
     * Whether bound headers may auto-cycle; onResume sets it, onPause clears it, and bindHead
     * reads it.
     */
    private boolean isAutoCycle;

    public ServiceRecyclerViewAdapter(Fragment fragment) {
        mFragment = fragment;
        mContext = fragment.getActivity();
    }

    public void setList(List<RetFunctionModuleNavigate.FunctionModuleInfo> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setServiceADInfo(ServiceADInfo serviceADInfo) {
        // No notify here, nor in the ad list setters below; new ad data shows only when the header
        // is bound again, e.g. after setList.
        mServiceADInfo = serviceADInfo;
    }

    public void setEmployeeList(List<EmployeeServiceADInfo> list) {
        mEmployeeList = list;
    }

    public void setEnterpriceList(List<EnterpriceServiceADInfo> list) {
        mEnterpriceList = list;
    }

    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setServiceADListener(View.OnClickListener listener) {
        mServiceADListener = listener;
    }

    public void setEmployeeADListener(View.OnClickListener listener) {
        mEmployeeADListener = listener;
    }

    public void setEnterpriceADListener(View.OnClickListener listener) {
        mEnterpriceADListener = listener;
    }

    /**
     * 轮播只在页面可见时自动播放, 且新闻多于一条
     */
    public void setAutoCycle(boolean autoCycle) {
        isAutoCycle = autoCycle;
    }

    public void onResume() {
        // The flag is set first so a header bound later also starts cycling.
        isAutoCycle = true;
        if (mSliderLayout != null && hasManyNews()) {
            mSliderLayout.startAutoCycle();
        }
    }

    public void onPause() {
        isAutoCycle = false;
        if (mSliderLayout != null) {
            mSliderLayout.stopAutoCycle();
        }
    }

    public void onDestroy() {
        if (mSliderLayout != null) {
            mSliderLayout.stopAutoCycle();
            // Removes the slides and drops the reference, so a later onResume or onPause skips the
            // slider until a header binds again.
            mSliderLayout.removeAllSliders();
            mSliderLayout = null;
        }
    }

    private boolean hasManyNews() {
        // This adapter starts cycling only with two or more news items; e.g. a single news item
        // leaves the slider still.
        return mServiceADInfo != null && mServiceADInfo.getNews() != null && mServiceADInfo.getNews().size() > 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both header types share one layout; bindHead picks the ad list from the dataType.
        if (viewType == TYPE_HEAD_EMPLOYEE || viewType == TYPE_HEAD_ENTERPRICE) {
            return new HeadViewHolder(inflater.inflate(R.layout.layout_recycler_item_service_head, parent, false));
        } else if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(inflater.inflate(R.layout.layout_recycler_item_service_title, parent, false));
        } else {
            return new RowViewHolder(inflater.inflate(R.layout.layout_recycler_item_service_row, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RetFunctionModuleNavigate.FunctionModuleInfo info = mList.get(position);
        if (holder instanceof HeadViewHolder) {
            bindHead((HeadViewHolder) holder, info.getDataType());
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.tvTitle.setText(info.getName());
            // An empty name collapses the title view instead of leaving a blank gap.
            if (TextUtils.isEmpty(info.getName())) {
                ViewUtil.gone(titleHolder.tvTitle);
            } else {
                ViewUtil.visiable(titleHolder.tvTitle);
            }
        } else if (holder instanceof RowViewHolder) {
            RowViewHolder rowHolder = (RowViewHolder) holder;
            List<RetFunctionModuleNavigate.FunctionModuleInfo> modules = info.getModules();
            // Always fills three slots: with two modules, slots 0 and 1 are bound and slot 2 gets
            // null and is hidden; modules past the third are not shown.
            for (int i = 0; i < rowHolder.items.length; i++) {
                RetFunctionModuleNavigate.FunctionModuleInfo module = (modules != null && i < modules.size()) ? modules.get(i) : null;
                bindModule(rowHolder.items[i], rowHolder.icons[i], rowHolder.names[i], module);
            }
        }
    }

    private void bindModule(View item, ImageView icon, TextView name, RetFunctionModuleNavigate.FunctionModuleInfo module) {
        // Invisible instead of gone keeps the tile's space so the others stay in place; clearing
        // tag and listener stops a recycled tile from opening its old module.
        if (module == null) {
            item.setVisibility(View.INVISIBLE);
            item.setTag(null);
            item.setOnClickListener(null);
            return;
        }
        item.setVisibility(View.VISIBLE);
        name.setText(module.getName());
        Glide.with(mFragment)
                .load(module.getImg())
                .placeholder(R.drawable.pic_picplaceholder)
                .error(R.drawable.pic_picplaceholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(icon);
        // The module in the tag tells the shared click listener which tile was tapped.
        item.setTag(module);
        item.setOnClickListener(mClickListener);
    }

    private void bindHead(HeadViewHolder holder, int dataType) {
        // Each header bind makes this holder's slider the one the lifecycle methods act on.
        mSliderLayout = holder.sliderLayout;
        initSlider(holder.sliderLayout);
        // Cycles only while the page is resumed and there is more than one news item; otherwise
        // the explicit stop covers a recycled slider that was still cycling.
        if (isAutoCycle && hasManyNews()) {
            holder.sliderLayout.startAutoCycle();
        } else {
            holder.sliderLayout.stopAutoCycle();
        }

        // Ads are rebuilt on every bind, so views from an earlier bind do not pile up.
        holder.llAd.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (dataType == TYPE_HEAD_EMPLOYEE && mEmployeeList != null) {
            for (EmployeeServiceADInfo adInfo : mEmployeeList) {
                // Null entries are skipped instead of shown as empty ads.
                if (adInfo == null) continue;
                View adView = inflater.inflate(R.layout.layout_recycler_item_service_ad, holder.llAd, false);
                bindAd(adView, adInfo.getCover(), adInfo.getTitle());
                adView.setTag(adInfo);
                adView.setOnClickListener(mEmployeeADListener);
                holder.llAd.addView(adView);
            }
        } else if (dataType == TYPE_HEAD_ENTERPRICE && mEnterpriceList != null) {
            for (EnterpriceServiceADInfo adInfo : mEnterpriceList) {
                if (adInfo == null) continue;
                View adView = inflater.inflate(R.layout.layout_recycler_item_service_ad, holder.llAd, false);
                bindAd(adView, adInfo.getCover(), adInfo.getTitle());
                adView.setTag(adInfo);
                adView.setOnClickListener(mEnterpriceADListener);
                holder.llAd.addView(adView);
            }
        }
        // Hides the strip when no ads were added, e.g. when the matching list is null, empty or
        // holds only nulls.
        if (holder.llAd.getChildCount() == 0) {
            ViewUtil.gone(holder.llAd);
        } else {
            ViewUtil.visiable(holder.llAd);
        }
    }

    /**
     * Fills one inflated ad view with its title and cover; the caller sets its tag and listener.
     */
    private void bindAd(View adView, String cover, String title) {
        ImageView ivCover = (ImageView) adView.findViewById(R.id.iv_cover_service_ad);
        TextView tvTitle = (TextView) adView.findViewById(R.id.tv_title_service_ad);
        tvTitle.setText(title);
        Glide.with(mFragment)
                .load(cover)
                .placeholder(R.drawable.pic_picplaceholder)
                .error(R.drawable.pic_picplaceholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivCover);
    }

    /**
     * isEmpty 为 1: 轮播新闻, 点击打开新闻; 为 0: 静态封面, 点击打开 moduleCode 的模块; 为 2: 静态封面无点击; 其它显示默认图
     */
    private void initSlider(SliderLayout sliderLayout) {
        // Built in parallel, so slide i takes its image and title from the same news item.
        List<String> imgUrlList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        if (mServiceADInfo != null && "1".equals(mServiceADInfo.getIsEmpty()) && mServiceADInfo.getNews() != null) {
            for (ServiceADInfo.ServiceNewsInfo newsInfo : mServiceADInfo.getNews()) {
                // Null news items are left out of the slides.
                if (newsInfo != null) {
                    imgUrlList.add(newsInfo.getNewsCover());
                    titleList.add(newsInfo.getTitle());
                }
            }
            SliderLayoutUtils.initSliderLayout(sliderLayout, imgUrlList, titleList, mContext, mFragment, null, new SliderClickListener());
        } else if (mServiceADInfo != null && "0".equals(mServiceADInfo.getIsEmpty()) && !TextUtils.isEmpty(mServiceADInfo.getStaticCover())) {
            // The static modes need a non-empty cover; isEmpty 0 or 2 with no cover falls through
            // to the default-image branch.
            imgUrlList.add(mServiceADInfo.getStaticCover());
            titleList.add(mServiceADInfo.getDefaultTitle());
            SliderLayoutUtils.initSliderLayout(sliderLayout, imgUrlList, titleList, mContext, mFragment, null, new SliderClickListener());
        } else if (mServiceADInfo != null && "2".equals(mServiceADInfo.getIsEmpty()) && !TextUtils.isEmpty(mServiceADInfo.getStaticCover())) {
            imgUrlList.add(mServiceADInfo.getStaticCover());
            titleList.add(mServiceADInfo.getDefaultTitle());
            SliderLayoutUtils.initSliderLayout(sliderLayout, imgUrlList, titleList, mContext, mFragment, null, null);
        } else {
            SliderLayoutUtils.initSliderLayout(sliderLayout, null, null, mContext, mFragment, null, null);
        }
    }

    /**
     * 点击轮播: tag_first 放新闻, tag_second 放静态封面对应的模块, 交给 ServiceADListener
     */
    private class SliderClickListener implements BaseSliderView.OnSliderClickListener {
        @Override
        public void onSliderClick(BaseSliderView slider) {
            // Nothing happens without both a listener and ad data.
            if (mServiceADListener == null || mServiceADInfo == null) {
                return;
            }
            Bundle bundle = slider.getBundle();
            // Slide position from the slider's bundle, or 0 when there is no bundle.
            int index = bundle == null ? 0 : bundle.getInt(SliderLayoutUtils.KEY_IMAGE_INDEX, 0);
            // A throwaway view only carries the chosen item to the listener through its tags.
            View view = new View(mContext);
            if ("1".equals(mServiceADInfo.getIsEmpty())) {
                // An index beyond the news list is ignored instead of throwing.
                if (mServiceADInfo.getNews() != null && index < mServiceADInfo.getNews().size()) {
                    view.setTag(R.id.tag_first, mServiceADInfo.getNews().get(index));
                    mServiceADListener.onClick(view);
                }
            } else if ("0".equals(mServiceADInfo.getIsEmpty())) {
                // A fresh module entry is filled from the ad's module name, bus code, module code
                // and show type.
                RetFunctionModuleNavigate.FunctionModuleInfo model = new RetFunctionModuleNavigate.FunctionModuleInfo();
                model.setName(mServiceADInfo.getModuleName());
                model.setBusCode(mServiceADInfo.getBusCode());
                model.setCode(mServiceADInfo.getModuleCode());
                model.setShowType(mServiceADInfo.getShowType());
                view.setTag(R.id.tag_second, model);
                mServiceADListener.onClick(view);
            }
            LogUtils.i(TAG, "onSliderClick..." + index);
        }
    }

    private class HeadViewHolder extends BaseRecycleViewHolder {
        SliderLayout sliderLayout;
        LinearLayout llAd;

        HeadViewHolder(View itemView) {
            super(itemView);
            sliderLayout = (SliderLayout) itemView.findViewById(R.id.slider_head);
            llAd = (LinearLayout) itemView.findViewById(R.id.ll_ad_service_head);
        }
    }

    private class TitleViewHolder extends BaseRecycleViewHolder {
        TextView tvTitle;

        TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_service_item);
        }
    }

    private class RowViewHolder extends BaseRecycleViewHolder {
        /**
         * Three tile slots, matching the three id arrays below; onBindViewHolder calls bindModule
         * once per slot.
         */
        View[] items = new View[3];
        ImageView[] icons = new ImageView[3];
        TextView[] names = new TextView[3];

        RowViewHolder(View itemView) {
            super(itemView);
            int[] itemIds = {R.id.id_item1, R.id.id_item2, R.id.id_item3};
            int[] iconIds = {R.id.iv_icon1, R.id.iv_icon2, R.id.iv_icon3};
            int[] nameIds = {R.id.tv_name1, R.id.tv_name2, R.id.tv_name3};
            for (int i = 0; i < 3; i++) {
                items[i] = itemView.findViewById(itemIds[i]);
                icons[i] = (ImageView) itemView.findViewById(iconIds[i]);
                names[i] = (TextView) itemView.findViewById(nameIds[i]);
            }
        }
    }
}
