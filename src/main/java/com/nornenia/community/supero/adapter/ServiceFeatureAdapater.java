/*
 * Feeds the shared service card adapter from a firm feature item: the cover becomes the image and
 * the title becomes the name, and either may be null. The description hook always returns the
 * empty string.
 */
package com.nornenia.community.supero.adapter;

import android.content.Context;

import com.nornenia.community.mifc.adapter.ServiceCardAdapater;
import com.nornenia.community.supero.data.ServiceFeatureInfo;

/**
 * 企业特色: 每页一条 (图片、标题、说明), 点击时把该条作为 tag 交给监听器
 */
public class ServiceFeatureAdapater extends ServiceCardAdapater<ServiceFeatureInfo.FirmFeatureInfo> {

	public ServiceFeatureAdapater(Context context) {
		super(context);
	}

	@Override
	protected String getCover(ServiceFeatureInfo.FirmFeatureInfo info) {
		return info.getCover();
	}

	@Override
	protected String getName(ServiceFeatureInfo.FirmFeatureInfo info) {
		return info.getTitle();
	}

	@Override
	protected String getDesc(ServiceFeatureInfo.FirmFeatureInfo info) {
		return "";
	}
}
