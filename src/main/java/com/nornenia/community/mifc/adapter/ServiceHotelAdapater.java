/*
 * Card adapter for hotel items. The face image, hotel name and hotel theme fill the card's image,
 * title and description. Paging and click handling come from ServiceCardAdapater.
 */
package com.nornenia.community.mifc.adapter;

import android.content.Context;

import com.nornenia.community.mifc.data.ServiceHotelInfo;

/**
 * 推荐酒店: 每页一条 (图片、标题、说明), 点击时把该条作为 tag 交给监听器
 */
public class ServiceHotelAdapater extends ServiceCardAdapater<ServiceHotelInfo.HotelInfo> {

	public ServiceHotelAdapater(Context context) {
		super(context);
	}

	@Override
	protected String getCover(ServiceHotelInfo.HotelInfo info) {
		// The value is passed straight to Glide; a failed load shows the placeholder image.
		return info.getHotelFaceImage();
	}

	@Override
	protected String getName(ServiceHotelInfo.HotelInfo info) {
		return info.getHotelName();
	}

	@Override
	protected String getDesc(ServiceHotelInfo.HotelInfo info) {
		return info.getHotelTheme();
	}
}
