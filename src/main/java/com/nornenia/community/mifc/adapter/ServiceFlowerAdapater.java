/*
 * Card adapter for product items. The cover URL and product name fill the image and the title, and
 * the price string fills the description line. Paging and click handling come from
 * ServiceCardAdapater.
 */
package com.nornenia.community.mifc.adapter;

import android.content.Context;

import com.nornenia.community.supero.data.ServiceRecommendInfo;

/**
 * 小红花商品: 每页一条 (图片、标题、说明), 点击时把该条作为 tag 交给监听器
 */
public class ServiceFlowerAdapater extends ServiceCardAdapater<ServiceRecommendInfo.RecommendProductInfo> {

	public ServiceFlowerAdapater(Context context) {
		super(context);
	}

	@Override
	protected String getCover(ServiceRecommendInfo.RecommendProductInfo info) {
		return info.getCoverUrl();
	}

	@Override
	protected String getName(ServiceRecommendInfo.RecommendProductInfo info) {
		return info.getProductName();
	}

	@Override
	protected String getDesc(ServiceRecommendInfo.RecommendProductInfo info) {
		// The price is shown exactly as the item provides it; no formatting happens here.
		return info.getPrice();
	}
}
