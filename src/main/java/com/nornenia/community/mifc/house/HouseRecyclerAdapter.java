package com.nornenia.community.mifc.house;

import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.mifc.data.ServiceHouseInfo;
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
 * Binds ServiceItemBean rows by item type. Only ITEM_TYPE_HOUSE is mapped here.
 */
public class HouseRecyclerAdapter extends BaseMultiItemQuickAdapter<ServiceItemBean, BaseViewHolder> {
    public HouseRecyclerAdapter(List<ServiceItemBean> data) {
        super(data);
        // ITEM_TYPE_HOUSE items are inflated with the house card layout.
        addItemType(ServiceItemBean.ITEM_TYPE_HOUSE, R.layout.layout_item_service_house);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        // Rows of any other type are left unbound by this method.
        int type = item.getItemType();
        if (type == ServiceItemBean.ITEM_TYPE_HOUSE) {
            // Any item of type ITEM_TYPE_HOUSE must be a ServiceHouseInfo.HouseInfo, or this cast
            // throws.
            ServiceHouseInfo.HouseInfo info = (ServiceHouseInfo.HouseInfo) item;
            if (info == null) {
                return;
            }
            // Loads the cover image with a center crop and rounded top corners of radius 30,
            // showing the placeholder while loading and on error, and caching on disk.
            Glide.with(mContext).
                    load(info.getProjectFaceImage())
                    .placeholder(R.drawable.pic_smallpicplaceholder)
                    .error(R.drawable.pic_smallpicplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CenterCrop(mContext),
                            new RoundedCornersTransformation(mContext, 30, 0,
                                    RoundedCornersTransformation.CornerType.TOP))
                    .into((ImageView) helper.getView(R.id.iv_icon));

            helper.setText(R.id.tv_name, info.getProjectName());
            ((TextView)helper.getView(R.id.tv_name)).setMinLines(2);
            // Hides the theme text on every house row.
            helper.setGone(R.id.tv_theme, false);

            // HouseListActivity's click listener reads this tag to get the id for the detail page.
            helper.getConvertView().setTag(info);
        }
    }
}
