/*
 * Saves a bitmap into the system photo gallery and reports success as a boolean.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * 分享相关: 保存图片到相册
 */
public class ShareUtil {

	/**
	 * 把图片存入系统相册, 成功返回 true
	 */
	public static boolean saveBitToGallery(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		try {
			// insertImage returns null when the insert fails. Any exception also yields false.
			String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
					"IMG_" + System.currentTimeMillis(), "");
			return uri != null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
