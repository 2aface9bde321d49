/*
 * Launches the camera or a gallery picker for the owning activity and turns the result into a
 * bitmap that fits the requested bounds. takePhoto or selectPhoto stores the bounds and starts the
 * request. The activity then passes its result data to activityResult and getBitmap, which reuse
 * those stored bounds. Picker URIs are decoded with power-of-two subsampling before a final
 * proportional scale.
 */
package com.nornenia.community.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照或从相册选取图片, 并把结果缩到不超过给定的宽高
 */
public class TakePhotoUtils {
	private static final String TAG = "TakePhotoUtils";
	public static final int REQUEST_TAKE_PHOTO = 0x7101;
	public static final int REQUEST_SELECT_PHOTO = 0x7102;

	private final Activity mActivity;
	/**
	 * Defaults to 640 by 640. Each takePhoto or selectPhoto call overwrites these bounds, so only
	 * the latest request's bounds apply.
	 */
	private int mWidth = 640;
	private int mHeight = 640;
	private Bitmap mBitmap;

	public TakePhotoUtils(Activity activity) {
		mActivity = activity;
	}

	/** 拍照 */
	public void takePhoto(int width, int height) {
		mWidth = width;
		mHeight = height;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		start(intent, REQUEST_TAKE_PHOTO);
	}

	/** 从相册选取 */
	public void selectPhoto(int width, int height) {
		mWidth = width;
		mHeight = height;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		start(intent, REQUEST_SELECT_PHOTO);
	}

	private void start(Intent intent, int requestCode) {
		try {
			mActivity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			LogUtils.e(TAG, "no activity for " + intent);
			ToastUtil.shwoBottomToast(mActivity, "无法打开相机或相册");
		}
	}

	/**
	 * 是否为拍照或选图成功返回的结果
	 */
	public boolean activityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return false;
		}
		if (requestCode == REQUEST_TAKE_PHOTO) {
			// A camera result counts as success only when it carries a Bitmap under the "data"
			// extra. A picker result counts only when it carries a URI.
			return data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap;
		}
		if (requestCode == REQUEST_SELECT_PHOTO) {
			return data.getData() != null;
		}
		return false;
	}

	/**
	 * 取得结果中的图片, 缩到不超过给定的宽高; 读不出时为 null
	 */
	public Bitmap getBitmap(Intent data) {
		if (data == null) {
			return null;
		}
		Bitmap bitmap = null;
		Bundle extras = data.getExtras();
		// When both are present, the bitmap extra is used instead of the URI.
		if (extras != null && extras.get("data") instanceof Bitmap) {
			bitmap = (Bitmap) extras.get("data");
		} else if (data.getData() != null) {
			bitmap = decode(data.getData());
		}
		mBitmap = scale(bitmap);
		return mBitmap;
	}

	private Bitmap decode(Uri uri) {
		InputStream in = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image dimensions. The stream is closed and reopened
			// because that pass consumes it.
			options.inJustDecodeBounds = true;
			in = mActivity.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			close(in);
			int sample = 1;
			// The sample doubles while halving again still meets both bounds. Example: for a
			// 4000x3000 image with 640x640 bounds, 2000x1500 and 1000x750 pass but 500 fails, so
			// the sample is 4 and the decoded image is 1000x750.
			while (options.outWidth / (sample * 2) >= mWidth && options.outHeight / (sample * 2) >= mHeight) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = mActivity.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			LogUtils.e(TAG, "decode failed: " + e);
			return null;
		} finally {
			close(in);
		}
	}

	private Bitmap scale(Bitmap bitmap) {
		if (bitmap == null || (bitmap.getWidth() <= mWidth && bitmap.getHeight() <= mHeight)) {
			return bitmap;
		}
		// The smaller ratio fits both bounds and keeps the aspect ratio. Example: 1000x750 into
		// 640x640 uses 0.64 and gives 640x480. Each side is at least 1 pixel.
		float ratio = Math.min((float) mWidth / bitmap.getWidth(), (float) mHeight / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
				Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/** 释放最近一次取得的图片引用 */
	public void clear() {
		mBitmap = null;
	}
}
