/*
 * A singleton that hands preview frames to one waiting callback on the main thread.
 * setPreviewFrame stores a frame and requestPreviewFrame stores a callback; whichever comes second
 * lets deliver take both, clear them and post the call, so each frame and each request is used
 * once. Requests are ignored while closed, and closing drops the waiting callback but keeps a
 * stored frame.
 */
package com.nornenia.community.zxing.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.nornenia.community.utils.LogUtils;

/**
 * 摄像头(设备替身): 没有真实的镜头, 镜头"看到"的画面由 setPreviewFrame 放入(如启动器或测试给出的一张
 * 二维码图片). 打开后, requestPreviewFrame 在主线程把下一帧交给回调; 还没有画面时等到有画面为止.
 */
public final class CameraManager {
	private static final String TAG = "CameraManager";
	private static CameraManager sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mOpen;
	private Bitmap mFrame;// 尚未交出的一帧
	private PreviewCallback mCallback;

	public interface PreviewCallback {
		void onPreviewFrame(Bitmap frame);
	}

	private CameraManager() {
	}

	public static synchronized CameraManager get() {
		if (sInstance == null) {
			sInstance = new CameraManager();
		}
		return sInstance;
	}

	public synchronized void openDriver() {
		mOpen = true;
		LogUtils.d(TAG, "open");
	}

	public synchronized void closeDriver() {
		mOpen = false;
		mCallback = null;
		LogUtils.d(TAG, "close");
	}

	/**
	 * 镜头前出现的画面
	 */
	public synchronized void setPreviewFrame(Bitmap frame) {
		mFrame = frame;
		deliver();
	}

	/**
	 * 取下一帧, 只交一次
	 */
	public synchronized void requestPreviewFrame(PreviewCallback callback) {
		if (!mOpen) {
			return;
		}
		mCallback = callback;
		deliver();
	}

	private void deliver() {
		// Runs under the caller's lock; the callback itself runs later on the main looper, outside
		// that lock.
		if (!mOpen || mCallback == null || mFrame == null) {
			return;
		}
		final PreviewCallback callback = mCallback;
		final Bitmap frame = mFrame;
		mCallback = null;
		mFrame = null;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onPreviewFrame(frame);
			}
		});
	}
}
