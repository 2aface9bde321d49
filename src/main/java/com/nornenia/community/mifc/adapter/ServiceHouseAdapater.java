/*
 * Card adapter for house items. The project face image and project name fill the image and the
 * title. Paging and click handling come from ServiceCardAdapater.
 */
package com.nornenia.community.mifc.adapter;

import android.content.Context;

import com.nornenia.community.mifc.data.ServiceHouseInfo;

/**
 * 推荐房源: 每页一条 (图片、标题、说明), 点击时把该条作为 tag 交给监听器
 */
public class ServiceHouseAdapater extends ServiceCardAdapater<ServiceHouseInfo.HouseInfo> {

	public ServiceHouseAdapater(Context context) {
		super(context);
	}

	@Override
	protected String getCover(ServiceHouseInfo.HouseInfo info) {
		return info.getProjectFaceImage();
	}

	@Override
	protected String getName(ServiceHouseInfo.HouseInfo info) {
		return info.getProjectName();
	}

	@Override
	protected String getDesc(ServiceHouseInfo.HouseInfo info) {
		// Always returns an empty string, so the description line on these cards is blank.
		return "";
	}
}
