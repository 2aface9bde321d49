/*
 * Card adapter for company news items. The cover comes from getConver, the title becomes the card
 * name, and the news type name becomes the description line. Everything else, including paging and
 * clicks, is inherited from ServiceCardAdapater.
 */
package com.nornenia.community.mifc.adapter;

import android.content.Context;

import com.nornenia.community.supero.topline.TopLineContentListBean;

/**
 * 企业新闻: 每页一条 (图片、标题、说明), 点击时把该条作为 tag 交给监听器
 */
public class ServiceCompanyNewsAdapater extends ServiceCardAdapater<TopLineContentListBean.ShowDataBean> {

	public ServiceCompanyNewsAdapater(Context context) {
		super(context);
	}

	@Override
	protected String getCover(TopLineContentListBean.ShowDataBean info) {
		// The value is passed straight to Glide as the image source for the card.
		return info.getConver();
	}

	@Override
	protected String getName(TopLineContentListBean.ShowDataBean info) {
		return info.getTitle();
	}

	@Override
	protected String getDesc(TopLineContentListBean.ShowDataBean info) {
		return info.getNewsTypeName();
	}
}
