/*
 * Stand-in for com.chanven.lib.cptr (chanven's CommonPullToRefresh), which is not served here:
 * called when the list is scrolled to its end and load-more is enabled.
 */
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
	void loadMore();
}
