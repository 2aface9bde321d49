/*
 * Binds service categories to a grid, showing each name and marking one selected position with a
 * highlight text colour while every other item stays opaque black.
 */
package com.nornenia.community.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.nornenia.community.data.EpServiceClassfyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

public class GvEpServiceAdapter extends BaseQuickAdapter<EpServiceClassfyBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first item is highlighted until setPosition is called.
     */
    private int mPosition;

    public GvEpServiceAdapter(@LayoutRes int layoutResId, @Nullable List<EpServiceClassfyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EpServiceClassfyBean item) {
        helper.setText(R.id.tv_other_kind, item.getServiceName());
        if(helper.getPosition() == mPosition){
            helper.setTextColor(R.id.tv_other_kind, 0xe1e6b53e);
        }else{
            helper.setTextColor(R.id.tv_other_kind, 0Xff000000);
        }
    }

    /**
     * Redraws every item so the old highlight is cleared and the new one is applied.
     */
    public void setPosition(int p){
        mPosition = p;
        notifyDataSetChanged();
    }
}
