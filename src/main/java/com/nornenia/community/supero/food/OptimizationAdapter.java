/*
 * Binds each BusProductClassifyBean to an item_sort_list row. The row shows the classify name in
 * bold and shows whether the item is selected, both through the ChoiceItemLayout checked state and
 * through the text color. The selection itself lives in each bean's select flag, which
 * OptimizationFragment changes before it redraws.
 */
package com.nornenia.community.supero.food;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.nornenia.community.data.BusProductClassifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

/**
 * 优化排列的适配器
 */

public class OptimizationAdapter extends BaseQuickAdapter<BusProductClassifyBean, BaseViewHolder> {
    private static final String TAG = "SortAdapter";


    public OptimizationAdapter(@LayoutRes int layoutResId, @Nullable List<BusProductClassifyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusProductClassifyBean item) {
        helper.setText(R.id.tv_sort, item.getClassifyName());
        // The item layout's root view must be a ChoiceItemLayout, or this cast throws
        // ClassCastException.
        ChoiceItemLayout choiceItemLayout = (ChoiceItemLayout) helper.getConvertView();
        choiceItemLayout.setChecked(item.isSelect());
        TextView tv_sort = helper.getView(R.id.tv_sort);
        tv_sort.getPaint().setFakeBoldText(true);
        // Selected rows get their own opaque color and the others get opaque black. Both branches
        // set a color because a recycled row keeps whatever color it had last.
        if (item.isSelect()) {
            tv_sort.setTextColor(0xFFF95C3D);
        } else {
            tv_sort.setTextColor(0xFF000000);
        }
    }
}
