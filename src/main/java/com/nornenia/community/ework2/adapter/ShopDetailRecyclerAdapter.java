/*
 * Reuses the site detail rows unchanged and swaps only the resource used as the area label in the
 * base-info row.
 */
package com.nornenia.community.ework2.adapter;

import android.content.Context;

import com.mifc.o.R;

/**
 * 商铺详情: 与场地详情相同的三种行, 面积一项标为建筑面积
 */
public class ShopDetailRecyclerAdapter extends SiteDetailRecyclerAdapter {

	public ShopDetailRecyclerAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getAreaLabel() {
		return R.string.ework2_shop_area;
	}
}
