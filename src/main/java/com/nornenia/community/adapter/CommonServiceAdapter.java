/*
 * Renders a service list that mixes title rows (item type 1) with icon rows (item type 2).
 * BaseMultiItemQuickAdapter picks the layout registered for each type. For icon rows, convert
 * walks the item's modules and, depending on the edit flag, fills either the background layout or
 * the plain one and loads the module image with Glide. setShowDelete flips the flag and rebinds
 * everything. iv_add clicks go to the adapter's child click listener.
 */
package com.nornenia.community.adapter;

import android.widget.ImageView;

import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

public class CommonServiceAdapter extends BaseMultiItemQuickAdapter<RetFunctionModuleNavigate.FunctionModuleInfo, BaseViewHolder> {
    private String TAG = "CommonServiceFragment";
    private boolean mIsShowDelete = false; // 判断当前itemView是否是编辑模式

    public CommonServiceAdapter(List<RetFunctionModuleNavigate.FunctionModuleInfo> data) {
        super(data);
        //一个itemType为一个布局
        addItemType(1, R.layout.fragment_service_item_text_view);
        // An item's type must be 1 or 2 for a layout to be found.
        addItemType(2, R.layout.fragment_service_item_iamge_view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RetFunctionModuleNavigate.FunctionModuleInfo functionModuleInfo) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setText(R.id.tv_service_title, functionModuleInfo.getName());
                break;
            case 2:
                List<RetFunctionModuleNavigate.FunctionModuleInfo> modules = functionModuleInfo.getModules();
                // Registers iv_add for the adapter's child-click callback; the tag set at the end
                // of the loop lets that callback read the module.
                baseViewHolder.addOnClickListener(R.id.iv_add);

                // getModules must return a non-null list. An empty list leaves the row's views as
                // inflated or as last recycled.
                for (RetFunctionModuleNavigate.FunctionModuleInfo module : modules) {
                    // Recommended modules take precedence over selected ones. Both show iv_add1
                    // and hide iv_add, while all other modules show iv_add. In this library
                    // setVisible(false) makes a view INVISIBLE and keeps its space, whereas
                    // setGone(false) makes it GONE.
                    if ("1".equals(module.getIsRecommend())) { //推荐的图标
                        baseViewHolder.setVisible(R.id.iv_add1, mIsShowDelete);
                        baseViewHolder.setGone(R.id.iv_add, false);
                    } else if ("1".equals(module.getIsSelected())) { //选中的常用服务图标
                        LogUtils.i(TAG, mIsShowDelete + "是否显示对勾");
                        baseViewHolder.setVisible(R.id.iv_add1, mIsShowDelete);
                        baseViewHolder.setGone(R.id.iv_add, false);
                    } else {
                        LogUtils.i(TAG, mIsShowDelete + "是否显示加号");
                        baseViewHolder.setVisible(R.id.iv_add, mIsShowDelete);
                        baseViewHolder.setGone(R.id.iv_add1, false);
                    }
                    //图标背景分编辑模式和非编辑模式两种情况
                    if (mIsShowDelete) {
                        //编辑模式显示背景色布局，隐藏无背景布局
                        baseViewHolder.setVisible(R.id.ll_has_bg, true);
                        // Each mode fills its own title and image views, so the hidden layout's
                        // views keep whatever they last held.
                        baseViewHolder.setGone(R.id.ll_no_bg, false);
                        baseViewHolder.setText(R.id.tv_service_item_bg, module.getName());

                        Glide.with(mContext)
                                .load(module.getImg())
                                .crossFade()
                                .placeholder(R.drawable.pic_smallpicplaceholder)
                                .error(R.drawable.pic_smallpicplaceholder)
                                .into((ImageView) baseViewHolder.getView(R.id.iv_service_item_bg));

                    } else {
                        baseViewHolder.setVisible(R.id.ll_no_bg, true);
                        baseViewHolder.setGone(R.id.ll_has_bg, false);
                        baseViewHolder.setText(R.id.tv_service_item, module.getName());

                        Glide.with(mContext)
                                .load(module.getImg())
                                .crossFade()
                                .placeholder(R.drawable.pic_smallpicplaceholder)
                                .error(R.drawable.pic_smallpicplaceholder)
                                .into((ImageView) baseViewHolder.getView(R.id.iv_service_item));
                    }
                    // The row and its iv_add both carry the module, so item and child click
                    // handlers can read it through getTag.
                    baseViewHolder.getConvertView().setTag(module);
                    baseViewHolder.getView(R.id.iv_add).setTag(module);

                }

                break;
        }
    }

    public void setShowDelete(boolean isShowDelete) {
        // Returns early when the mode is unchanged, so repeated calls skip a full rebind.
        if (mIsShowDelete == isShowDelete) {
            return;
        }
        mIsShowDelete = isShowDelete;

        notifyDataSetChanged();
    }

}
