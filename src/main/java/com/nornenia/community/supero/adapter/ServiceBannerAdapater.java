/*
 * Backs a banner pager. setInfo turns one ServiceADInfo into a list of page beans and tags each
 * with an item type. instantiateItem then inflates one page per bean and casts the bean back by
 * that type to bind its image and title. When the info's isEmpty flag is "1" and it carries news,
 * each non-null news entry becomes a page. Otherwise the static cover, if it is non-empty, becomes
 * the only page. If neither gives a page, one placeholder bean is added, so after setInfo the
 * count is at least one.
 */
package com.nornenia.community.supero.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.data.ServiceADInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceBannerAdapater extends PagerAdapter {

    private Context mContext;
    private View.OnClickListener mListener;

    /**
     * Last info passed to setInfo, possibly null. The page beans in mList refer to it or to its
     * news entries.
     */
    private ServiceADInfo mInfo;
    /**
     * Page beans built by setInfo. The list starts empty, so getCount is 0 until setInfo runs.
     */
    private List<ServiceItemBean> mList;

    public ServiceBannerAdapater(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * The listener is attached to clickable pages only as they are instantiated, so pages already
     * created keep the listener they had.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds the page list from scratch and does not notify the pager. For example, isEmpty "1"
     * with three news entries, one of them null, gives two pages; isEmpty "0" with an empty cover
     * gives one placeholder page.
     */
    public void setInfo(ServiceADInfo info) {
        mInfo = info;
        mList.clear();
        if (mInfo != null) {
            // Any isEmpty other than "1", including null, and also "1" with null news, falls
            // through to the static-cover branch.
            if ("1".equals(mInfo.getIsEmpty()) && mInfo.getNews() != null) {
                for (int i = 0; i < mInfo.getNews().size(); i++) {
                    ServiceADInfo.ServiceNewsInfo news = mInfo.getNews().get(i);
                    if (news != null) {
                        // ITEM_TYPE_BANNER_WEB tells instantiateItem to cast the bean back to
                        // ServiceNewsInfo.
                        news.setItemType(ServiceItemBean.ITEM_TYPE_BANNER_WEB);
                        mList.add(news);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mInfo.getStaticCover())) {
                    // ITEM_TYPE_BANNER tells instantiateItem to cast the bean back to
                    // ServiceADInfo.
                    mInfo.setItemType(ServiceItemBean.ITEM_TYPE_BANNER);
                    mList.add(mInfo);
                }
            }
        }
        // Fall back to a single placeholder page
        if (mList.isEmpty()) {
            // ITEM_TYPE_NONE matches neither branch in instantiateItem, so this page shows the
            // placeholder image and hides the title.
            mList.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_NONE));
        }
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the page view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent; it is attached to the container at the end of
        // this method.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_service_banner, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_banner);
        TextView textView = (TextView)view.findViewById(R.id.tv_name);

        ServiceItemBean bean = mList.get(position);
        if (bean != null) {
            if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER_WEB) {
                ServiceADInfo.ServiceNewsInfo news = (ServiceADInfo.ServiceNewsInfo)bean;
                if (news != null) {
                    Glide.with(mContext)
                            .load(news.getNewsCover())
                            .placeholder(R.drawable.pic_smallpicplaceholder_home)
                            .error(R.drawable.pic_smallpicplaceholder_home)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    textView.setText(news.getTitle());

                    // The news bean is stored as the tag so the shared listener can tell which
                    // page was clicked.
                    view.setOnClickListener(mListener);
                    view.setTag(news);
                }

            } else if (bean.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER) {
                ServiceADInfo info = (ServiceADInfo)bean;

                if (info != null) {
                    Glide.with(mContext)
                            .load(info.getStaticCover())
                            .placeholder(R.drawable.pic_smallpicplaceholder_home)
                            .error(R.drawable.pic_smallpicplaceholder_home)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    textView.setText(info.getDefaultTitle());

                    // Only isEmpty "0" makes the static banner clickable. A banner reached with
                    // isEmpty "1" but null news still shows, yet it has no listener and no tag.
                    if ("0".equals(info.getIsEmpty())) {
                        view.setOnClickListener(mListener);
                        view.setTag(info);
                    }
                }
            } else {
                // Placeholder page: it shows the local placeholder drawable, and it has no click
                // handling.
                Glide.with(mContext)
                        .load(R.drawable.pic_smallpicplaceholder_home)
                        .into(imageView);
                textView.setVisibility(View.GONE);
            }
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view that instantiateItem added for this page.
        View view = (View)object;
        container.removeView(view);
    }

}
