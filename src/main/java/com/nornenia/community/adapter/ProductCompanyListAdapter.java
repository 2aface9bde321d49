/*
 * Reuses the food shop list rows as they are, handing the hosting fragment to the parent adapter.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;

/**
 * 业态分类下的商家列表(列表样式), 与美食商家列表的行一样: 商家信息和它的前三件商品
 */
public class ProductCompanyListAdapter extends FoodShopListRecyclerViewAdapter {

	public ProductCompanyListAdapter(Fragment fragment) {
		super(fragment);
	}
}
