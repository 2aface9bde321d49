/*
 * Builds an ACTION_SEND plain-text intent and starts it through a chooser with a fixed request
 * code. The caller's listener is kept in a static field until the host activity forwards the
 * result. Only one share is tracked at a time: a new call replaces any pending listener, and
 * onActivityResult clears it before reporting.
 */
package com.nornenia.community.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nornenia.community.utils.LogUtils;

/**
 * 分享: 用系统的分享面板分享标题、描述和链接 (图片地址附在文字后). 结果在 onActivityResult 中交给 ShareListener
 */
public class ShareAdapter {
	private static final String TAG = "ShareAdapter";
	public static final int REQUEST_SHARE = 0x5A5A;
	public static final String MEDIA_SYSTEM = "system";
	/**
	 * Listener of the share in progress. It is null when none is pending, after a failed start, or
	 * after a result has been delivered.
	 */
	private static ShareListener sListener;

	/**
	 * 分享结果的回调 (share_media 为分享渠道)
	 */
	public interface ShareListener {
		void onResult(String share_media);

		void onError(String share_media, String error);

		void onCancel(String share_media);

		void onAuthComplete(String share_media, int action);

		void onAuthError(String share_media, int action, String error);

		void onAuthCancel(String share_media, int action);
	}

	public static void shareImg(Activity activity, String title, String text, String imgUrl, String url, ShareListener listener) {
		sListener = listener;
		StringBuilder content = new StringBuilder();
		if (!TextUtils.isEmpty(text)) {
			content.append(text);
		}
		if (!TextUtils.isEmpty(url)) {
			// Parts are joined with newlines and no leading newline. Example: text "Hi", url "u",
			// no image gives "Hi\nu"; an empty text with url "u" gives just "u".
			content.append(content.length() > 0 ? "\n" : "").append(url);
		}
		if (!TextUtils.isEmpty(imgUrl)) {
			content.append(content.length() > 0 ? "\n" : "").append(imgUrl);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, content.toString());
		LogUtils.i(TAG, "share:" + title + "," + url);
		try {
			activity.startActivityForResult(Intent.createChooser(send, title), REQUEST_SHARE);
		} catch (Exception e) {
			// If the chooser cannot be started, onError is reported at once and no result will
			// follow, so the listener is dropped.
			e.printStackTrace();
			if (listener != null) {
				listener.onError(MEDIA_SYSTEM, e.getMessage());
			}
			sListener = null;
		}
	}

	/**
	 * 以应用内图片资源为分享图 (系统分享面板只分享文字, 图片资源不附带)
	 */
	public static void shareImg(Activity activity, String title, String text, int imgRes, String url, ShareListener listener) {
		shareImg(activity, title, text, (String) null, url, listener);
	}

	/**
	 * 分享面板关闭后由页面的 onActivityResult 调用
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored, and so is a second delivery, because the listener is
		// cleared before reporting.
		if (requestCode != REQUEST_SHARE || sListener == null) {
			return;
		}
		ShareListener listener = sListener;
		sListener = null;
		// Any result other than RESULT_OK is reported as a cancel.
		if (resultCode == Activity.RESULT_OK) {
			listener.onResult(MEDIA_SYSTEM);
		} else {
			listener.onCancel(MEDIA_SYSTEM);
		}
	}
}
