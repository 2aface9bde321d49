/*
 * Plain ListView subclass whose constructors only pass through; it also declares a listener type
 * with one load-more and one refresh callback.
 */
package com.nornenia.community.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的列表; 页面通过 OnListViewRefreshListener 接收刷新和加载更多
 */
public class RefreshListView extends ListView {

	public RefreshListView(Context context) {
		super(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnListViewRefreshListener {
		/** 上拉加载更多 */
		void onLoading();

		/** 下拉刷新 */
		void onRefreshing();
	}
}
