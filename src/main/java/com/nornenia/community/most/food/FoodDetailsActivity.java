/*
 * Copies the id stored under KEY_ID_FODD_DETAIL into key_push_food_detail before the parent's
 * onCreate runs, so the parent reads the id from that key.
 */
package com.nornenia.community.most.food;

import android.os.Bundle;

import com.nornenia.community.utils.IntentUtil;

/**
 * 福利页美食的详情: 只有商品 id (key_id_food_detail), 同按 id 取商品和商家的详情页
 */
public class FoodDetailsActivity extends com.nornenia.community.food.FoodDetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("key_push_food_detail", getIntent().getStringExtra(IntentUtil.KEY_ID_FODD_DETAIL));
		super.onCreate(savedInstanceState);
	}
}
