/*
 * Shows real estate team members as a list that ends with a footer. View type 0 binds a member row
 * with photo, name, occupation, origin, profile and reward count. View type 1 binds the closing
 * footer text. Which type a row gets comes from each PersonalBean's item type, as
 * BaseMultiItemQuickAdapter uses it.
 */
package com.nornenia.community.supero.realestate;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

/**
 * 地产团队适配器
 */

public class RealEstateAdapter extends BaseMultiItemQuickAdapter<RealEstateBean.PersonalBean, BaseViewHolder> {
    public RealEstateAdapter(List<RealEstateBean.PersonalBean> data) {
        super(data);
        // Type 0 maps to the member row layout, and type 1 maps to the shared footer layout.
        addItemType(0, R.layout.real_estate_team_item);
        addItemType(1, R.layout.layout_foot_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, RealEstateBean.PersonalBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                ImageView iv_personal_icon = helper.getView(R.id.iv_personal_icon);
                helper.setText(R.id.tv_personal_name, item.getUserName());
                helper.setText(R.id.tv_duty, item.getOccupation());
                helper.setText(R.id.tv_department, item.getOrigin());
                helper.setText(R.id.tv_red_flower_total, item.getProfile());//个人简介
                // A null or empty reward count is shown as 0.
                helper.setText(R.id.tv_red_num, TextUtils.isEmpty(item.getRewardNum()) ? "0" : item.getRewardNum());

                GlideUtil.loadPic(mContext, item.getHeadPhoto(), iv_personal_icon);
                // Both click targets carry the bean as their view tag. An item-child click handler
                // can then read which member was tapped without looking up the position.
                helper.addOnClickListener(R.id.ll_red_flower);
                helper.setTag(R.id.ll_red_flower, item);
                helper.addOnClickListener(R.id.ll_hammer);
                helper.setTag(R.id.ll_hammer, item);
                break;
            case 1:
                helper.setText(R.id.tv_rcl_foot_view, Utils.getString(R.string.showed_all_data));
                break;
            // Any other view type gets no binding.
            default:
                break;
        }
    }


}
