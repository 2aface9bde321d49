/*
 * Declares only the callback that hands a clicked notice's position to a listener.
 */
package com.nornenia.community.adapter;

/**
 * 公告列表的点击回调
 */
public class NoticeListAdapter {

	public interface OnNoticeClickListener {
		void onNoticeClick(int position);
	}
}
