/*
 * Turns each ServiceItemBean into a hotel row for the list screen. The constructor registers the
 * single row layout for the hotel item type, and convert fills it with a rounded cover image, the
 * name and an optional theme. It stores the bound item as the row's tag, which the activity's
 * click listener reads back to open that hotel's detail page.
 */
package com.nornenia.community.mifc.hotel;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nornenia.community.mifc.data.ServiceHotelInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Only item type ITEM_TYPE_HOTEL has a layout registered; items of any other type get no bound
 * content.
 */
public class HotelRecyclerAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder> {

    public HotelRecyclerAdapter(List<ServiceItemBean> data) {
        super(data);
        addItemType(ServiceItemBean.ITEM_TYPE_HOTEL, R.layout.layout_item_service_hotel);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        switch (item.getItemType()) {
            case ServiceItemBean.ITEM_TYPE_HOTEL:
                // Items of type ITEM_TYPE_HOTEL are expected to be HotelInfo instances; any other
                // class would fail this cast.
                ServiceHotelInfo.HotelInfo info = (ServiceHotelInfo.HotelInfo) item;
                if (info != null) {
                    // The cover is center-cropped, then its top corners are rounded with radius 30
                    // and margin 0. The same placeholder shows while loading and on failure, and
                    // DiskCacheStrategy.ALL lets both source and transformed images be cached on
                    // disk.
                    Glide.with(mContext)
                            .load(info.getHotelFaceImage())
                            .placeholder(R.drawable.pic_smallpicplaceholder)
                            .error(R.drawable.pic_smallpicplaceholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(
                                    mContext, 30, 0, RoundedCornersTransformation.CornerType.TOP))
                            .into((ImageView) helper.getView(R.id.iv_icon));
                    helper.setText(R.id.tv_name, info.getHotelName());
                    //酒店主题
                    if (TextUtils.isEmpty(info.getHotelTheme())) {
                        helper.setGone(R.id.tv_theme, false);
                    } else {
                        helper.setVisible(R.id.tv_theme, true);
                        helper.setText(R.id.tv_theme, info.getHotelTheme());
                    }
                    // The activity's item click handler casts this tag back to HotelInfo; without
                    // it, taps open nothing.
                    helper.getConvertView().setTag(info);
                }
                break;
        }
    }

}
