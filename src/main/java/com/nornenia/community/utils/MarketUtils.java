package com.nornenia.community.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用市场: 打开应用在市场中的详情页 (升级)
 */
public class MarketUtils {
	private static final String TAG = "MarketUtils";

	public static void goToMarket(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// When no store can handle the link, starting it fails; the error is logged and a toast is
		// shown instead of crashing.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtils.e(TAG, "no market:" + e.getMessage());
			ToastUtil.shwoBottomToast(context, "未找到应用市场");
		}
	}
}
