package com.nornenia.community.supero.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.supero.data.ServiceActivityInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Supplies one ViewPager page for each item in the list. Each page is inflated from
 * layout_item_service_activity and filled from the item, which must be a
 * ServiceActivityInfo.ActivityDetailInfo: a cover image with rounded top corners, the title, the
 * price or a free label, the status and the address. Pages are added to the container in
 * instantiateItem and removed in destroyItem. Each page view is also its own key object. setList,
 * setClip and setOnItemClickListener only store values, and pages pick them up when they are next
 * instantiated.
 */
public class ServiceActivityAdapater extends PagerAdapter {
    private List<ServiceItemBean> mList;
    private Context mContext;
    private View.OnClickListener mListener;
    /**
     * Read in instantiateItem, so changing it affects only pages created afterwards.
     */
    private boolean isClip;

    public ServiceActivityAdapater(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
     * for the pager to see the new count. A null list gives a count of zero.
     */
    public void setList(List<ServiceItemBean> list) {
        mList = list;
    }

    public void setClip(boolean clip) {
        isClip = clip;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * mList.get(position) assumes position is below getCount(), which the pager guarantees while
     * the list is unchanged.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_service_activity, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvAddr = (TextView) view.findViewById(R.id.tv_addr);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        View priceLayout = view.findViewById(R.id.id_price);
        TextView tvFree = (TextView) view.findViewById(R.id.tv_free);

        if (isClip) {
            int width = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_margin);
            // position and getCount() are passed so the helper can treat a page by its place among
            // all pages. The margin_normal_margin dimension supplies the width in pixels.
            ServiceItemHelper.setServiceItemClip(view, isClip, width, position, getCount());
        }

        ServiceItemBean itemBean = mList.get(position);
        if (itemBean != null) {
            // Each non-null item must really be an ActivityDetailInfo, or this cast throws
            // ClassCastException. A null item leaves the page unfilled and without a listener, but
            // it is still added.
            ServiceActivityInfo.ActivityDetailInfo activityInfo = (ServiceActivityInfo.ActivityDetailInfo) itemBean;
            // Center-crop is applied first and then 30 px rounding on the top corners only.
            // DiskCacheStrategy.ALL keeps both the source image and the transformed result on
            // disk. The placeholder is used while loading and again on error.
            Glide.with(mContext)
                    .load(activityInfo.getConver())
                    .placeholder(R.drawable.pic_smallpicplaceholder)
                    .error(R.drawable.pic_smallpicplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 30, 0, RoundedCornersTransformation.CornerType.TOP))
                    .into(ivIcon);
            tvName.setText(activityInfo.getTitle());
            // A cost that getFloatPrice turns into a value above zero shows the price block and
            // hides the free label. Zero or less shows only the free label. The raw cost string is
            // displayed unchanged, and the unit text is cleared.
            if (Utils.getFloatPrice(activityInfo.getActCost()) > 0){
                ViewUtil.visiable(priceLayout);
                ViewUtil.gone(tvFree);
                tvPrice.setText(activityInfo.getActCost());
                tvUnit.setText("");
            }else {
                ViewUtil.gone(priceLayout);
                ViewUtil.visiable(tvFree);
            }
            tvTime.setText(activityInfo.getActStatus());
            tvAddr.setText(activityInfo.getActAdd());

            // The whole page is the click target. The tag carries the ActivityDetailInfo, so the
            // shared listener gets the item through getTag.
            view.setOnClickListener(mListener);
            view.setTag(activityInfo);
        }
        // The inflated view is returned as the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View to remove it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private String getBeginEndTime(String beginTime, String endTime) {
        String tip = "";
        String begin = "";
        String end = "";
        String[] beginTimes = {"",""};
        String[] endTimes = new String[2];
        String[] beginHoures = new String[2];
        String[] endHoures = new String[2];
        if (!TextUtils.isEmpty(beginTime)) {
            String[] times = beginTime.split(" ");
            if (times.length == 2) {
                beginTimes = times[0].split("-");
                beginHoures = times[1].split(":");
                begin = beginTimes[1] + "月" + beginTimes[2] + "号";
            }
        }
        if (!TextUtils.isEmpty(endTime)) {
            String[] times = endTime.split(" ");
            if (times.length == 2) {
                endTimes = times[0].split("-");
                endHoures = times[1].split(":");
                end = endTimes[1] + "月" + endTimes[2] + "号";
            }
        }

        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            if (beginTimes[1].equals(endTimes[1]) && beginTimes[2].equals(endTimes[2]) ) {
                if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)) {
                    tip = begin + beginHoures[0] + ":" + beginHoures[1] + "-" + endHoures[0] + ":" + endHoures[1];
                }
            } else {
                tip = begin + " " + beginHoures[0] + ":" + beginHoures[1] + " 至 " + end + " " + endHoures[0] + ":" + endHoures[1];
            }
        }

        return tip;
    }
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
