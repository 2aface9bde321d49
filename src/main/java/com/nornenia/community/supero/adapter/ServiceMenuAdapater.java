/*
 * Splits a flat list of menu beans into grid pages. Each page shows up to PAGESIZE consecutive
 * entries, using up to eight fixed slots in one inflated layout. getCount rounds the list size up
 * to whole pages. instantiateItem maps slot i on page p to list index i + p * PAGESIZE, removes
 * slots past PAGESIZE, and blanks slots past the end of the list. Each shown slot gets its bean as
 * tag and the shared click listener.
 */
package com.nornenia.community.supero.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceMenuAdapater extends PagerAdapter {

    private Context mContext;
    private View.OnClickListener mListener;

    /**
     * Number of slot views the layout provides; the per-page view arrays are sized to it.
     */
    private final int MAXSIZE = 8;
    /**
     * Entries per page, eight by default. It must be positive because getCount divides by it, and
     * at most MAXSIZE because slot indexes run up to it.
     */
    private int PAGESIZE = MAXSIZE;

    private List<ServiceItemBean> mList;

    public ServiceMenuAdapater(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public ServiceMenuAdapater(Context context, int pagesize) {
        mContext = context;
        mList = new ArrayList<>();
        PAGESIZE = pagesize;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores the caller's list reference as is. A null list makes getCount return 0.
     */
    public void setList(List<ServiceItemBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            int size = mList.size();
            // Ceiling division. For example, 9 entries with page size 8 gives (9+7)/8 = 2 pages, 8
            // entries gives 1 page, and 0 entries gives 0 pages.
            return ((size+PAGESIZE-1)/PAGESIZE);
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without a parent and added to the container only after every slot
        // is bound.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_service_menu, null);

        View[] itemViews = new View[MAXSIZE];
        ImageView[] imageViews = new ImageView[MAXSIZE];
        TextView[] tvNames = new TextView[MAXSIZE];

        itemViews[0] = view.findViewById(R.id.id_item1);
        itemViews[1] = view.findViewById(R.id.id_item2);
        itemViews[2] = view.findViewById(R.id.id_item3);
        itemViews[3] = view.findViewById(R.id.id_item4);
        itemViews[4] = view.findViewById(R.id.id_item5);

        imageViews[0] = (ImageView)view.findViewById(R.id.iv_item1);
        imageViews[1] = (ImageView)view.findViewById(R.id.iv_item2);
        imageViews[2] = (ImageView)view.findViewById(R.id.iv_item3);
        imageViews[3] = (ImageView)view.findViewById(R.id.iv_item4);
        imageViews[4] = (ImageView)view.findViewById(R.id.iv_item5);

        tvNames[0] = (TextView)view.findViewById(R.id.tv_item1);
        tvNames[1] = (TextView)view.findViewById(R.id.tv_item2);
        tvNames[2] = (TextView)view.findViewById(R.id.tv_item3);
        tvNames[3] = (TextView)view.findViewById(R.id.tv_item4);
        tvNames[4] = (TextView)view.findViewById(R.id.tv_item5);

        itemViews[5] = view.findViewById(R.id.id_item6);
        itemViews[6] = view.findViewById(R.id.id_item7);
        itemViews[7] = view.findViewById(R.id.id_item8);

        imageViews[5] = (ImageView)view.findViewById(R.id.iv_item6);
        imageViews[6] = (ImageView)view.findViewById(R.id.iv_item7);
        imageViews[7] = (ImageView)view.findViewById(R.id.iv_item8);

        tvNames[5] = (TextView)view.findViewById(R.id.tv_item6);
        tvNames[6] = (TextView)view.findViewById(R.id.tv_item7);
        tvNames[7] = (TextView)view.findViewById(R.id.tv_item8);

        // Hide slots beyond the page size
        for (int i = PAGESIZE; i < MAXSIZE; i++) {
            itemViews[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < PAGESIZE; i ++) {
            int sp = 0;
            // List index for this slot. For example, page 1, page size 8, slot 2 gives 2 + 1*8 =
            // 10.
            sp = i+(position*PAGESIZE);

            if (sp < mList.size()) {
                // Every list entry must be a FunctionModuleInfo; any other bean type fails this
                // cast.
                RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo)mList.get(sp);

                if (info != null) {
                    // Visibility is set explicitly here because blank slots on the same page are
                    // made INVISIBLE.
                    itemViews[i].setVisibility(View.VISIBLE);
                    // ITEM_TYPE_MENU_MORE is the "more" entry. It uses a local icon and string
                    // instead of loading an image.
                    if (info.getItemType() == ServiceItemBean.ITEM_TYPE_MENU_MORE) {
                        imageViews[i].setImageResource(R.drawable.pic_func_more);
                        tvNames[i].setText(R.string.func_more);
                    } else {
                        Glide.with(mContext)
                                .load(info.getImg())
                                .placeholder(R.drawable.pic_picplaceholder)
                                .error(R.drawable.pic_picplaceholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageViews[i]);
                        tvNames[i].setText(info.getName());
                    }

                    // The tag carries the bean, so the shared listener can read which entry the
                    // clicked slot shows.
                    itemViews[i].setTag(info);
                    itemViews[i].setOnClickListener(mListener);
                } else {
                    itemViews[i].setVisibility(View.INVISIBLE);
                    itemViews[i].setVisibility(View.INVISIBLE);
                }

            } else {
                // Past the end of the list, so on a partial last page the remaining slots stay
                // blank but keep the grid spacing.
                itemViews[i].setVisibility(View.INVISIBLE);
            }
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
    }

}
