/*
 * Callbacks that NoticeListPresenter uses to drive the screen: loading, error, empty and list
 * states, plus whether more pages can be pulled.
 */
package com.nornenia.community.mvp.views;

import android.content.Context;

import com.nornenia.community.data.RetNotice;

import java.util.Collection;

/**
 * 公告列表界面: NoticeListPresenter 通过它显示加载状态和公告列表
 */
public interface NoticeListView {

	/**
	 * 显示公告列表
	 */
	void renderNoticeList(Collection<RetNotice.NoticeInfo> noticeInfoCollection);

	/**
	 * 打开公告详情
	 */
	void viewNoticeDetail(RetNotice.NoticeInfo noticeInfo);

	/** 显示加载中 */
	void showLoading();

	/** 结束加载(首次加载时换成列表, 否则结束下拉/上拉) */
	void hideLoading();

	/** 显示重试 */
	void showRetry();

	void hideRetry();

	/** 显示加载失败 */
	void showError();

	void hideError();

	/** 显示列表 */
	void showUI();

	/** 没有公告 */
	void showEmpty();

	/**
	 * 是否已加载全部, 全部加载后不能再上拉加载
	 */
	void loadAllList(boolean isAllLoaded);

	/**
	 * Supplies the Context that the presenter hands to VolleyErrorHelper when a load fails.
	 */
	Context context();
}
