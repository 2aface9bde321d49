/*
 * A lazily created single instance that forwards image loads to GlideUtil with a placeholder and
 * the default fade.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 异步加载网络图片 (交给 Glide), 加载前和失败时显示占位图
 */
public class ImageLoadUtils {
	private static ImageLoadUtils sInstance;

	private ImageLoadUtils() {
	}

	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ImageLoadUtils getInstance() {
		if (sInstance == null) {
			sInstance = new ImageLoadUtils();
		}
		return sInstance;
	}

	public void asyncLoadImage(Context context, String url, ImageView imageView, int placeholder) {
		GlideUtil.loadPic(context, url, imageView, placeholder);
	}
}
