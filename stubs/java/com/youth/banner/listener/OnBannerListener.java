/*
 * Stand-in for com.youth.banner 1.x (youth5201314's Banner), which is not served here: a tap on a
 * banner page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
	void OnBannerClick(int position);
}
