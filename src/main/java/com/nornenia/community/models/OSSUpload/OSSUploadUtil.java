/*
 * Uploads bitmaps one at a time. addUploadTask queues a task and calls next, which starts the head
 * task only when no upload is running. Each bitmap is compressed to JPEG, Base64-encoded and
 * posted through the shared Volley queue by one reused UploadImageElement. Either callback clears
 * mUploading, reports the result and calls next, so the queue drains in order. destroy drops the
 * listener, the queue and pending requests.
 */
package com.nornenia.community.models.OSSUpload;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.BaseElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 图片上传: 图片压成 JPEG 后逐张上传到文件服务, 每张的远程地址以 OSSUploadListener 交回
 * (statusCode 0 成功, 大于 0 失败)
 */
public class OSSUploadUtil {
	private static final String TAG = "OSSUploadUtil";
	/**
	 * JPEG quality, on Bitmap.compress's 0 to 100 scale.
	 */
	private static final int JPEG_QUALITY = 80;

	public interface OSSUploadListener {
		/**
		 * index is the caller's own tag, echoed back. remoteURL is null whenever statusCode is 1.
		 */
		void onOSSUploadFinished(int index, int statusCode, String remoteURL);
	}

	private static class UploadTask {
		final int index;
		final Bitmap bitmap;

		UploadTask(int index, Bitmap bitmap) {
			this.index = index;
			this.bitmap = bitmap;
		}
	}

	private OSSUploadListener mListener;
	private Context mContext;
	private final LinkedList<UploadTask> mTasks = new LinkedList<UploadTask>();
	/**
	 * Set while a request is in flight; this is what keeps next from starting a second upload.
	 */
	private boolean mUploading;
	/**
	 * One element is reused for every task, and it is also what destroy passes to
	 * cancelPendingRequests.
	 */
	private final UploadImageElement mElement = new UploadImageElement();

	public OSSUploadUtil(OSSUploadListener listener) {
		mListener = listener;
	}

	public void init(Context context) {
		mContext = context;
	}

	/** 加入一张待上传的图片, 按加入顺序上传 */
	public void addUploadTask(int index, Bitmap bitmap) {
		mTasks.add(new UploadTask(index, bitmap));
		next();
	}

	private void next() {
		if (mUploading || mTasks.isEmpty()) {
			return;
		}
		final UploadTask task = mTasks.removeFirst();
		// A null or recycled bitmap cannot be compressed, so it is reported as a failure at once,
		// without touching mUploading.
		if (task.bitmap == null || task.bitmap.isRecycled()) {
			finished(task.index, 1, null);
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		task.bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		// The file name joins the current time and the index: index 2 at time T gives T_2.jpg.
		// NO_WRAP keeps the Base64 text on one line for the form parameter.
		mElement.setParams(System.currentTimeMillis() + "_" + task.index + ".jpg",
				Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		// Set before queueing, so a task added during the request waits in mTasks.
		mUploading = true;
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String url) {
				// Cleared before finished and next run, so the listener may queue more work and
				// the next task can start.
				mUploading = false;
				LogUtils.i(TAG, "uploaded " + task.index + ": " + url);
				finished(task.index, 0, url);
				next();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mUploading = false;
				LogUtils.e(TAG, "upload failed " + task.index + ": " + error);
				finished(task.index, 1, null);
				next();
			}
		}));
	}

	private void finished(int index, int statusCode, String url) {
		if (mListener != null) {
			mListener.onOSSUploadFinished(index, statusCode, url);
		}
	}

	/** 取消未完成的上传, 之后不再回调 */
	public void destroy() {
		mListener = null;
		mTasks.clear();
		MyApplication.getInstance().cancelPendingRequests(mElement);
	}

	/** 上传一张图片, 结果为图片的远程地址 */
	private static class UploadImageElement extends BaseElement {
		/**
		 * The action string carries the creation time, so it differs from elements created at
		 * other times.
		 */
		private final String mAction = "Action.UploadImage" + System.currentTimeMillis();
		private String fileName;
		private String image;

		void setParams(String fileName, String image) {
			this.fileName = fileName;
			this.image = image;
		}

		@Override
		public String getUrl() {
			return ConfigUtils.SERVER_HOME + "/file/uploadImage";
		}

		@Override
		public List<NameValuePair> generateParams() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The token is read each time the params are built, so the current login is sent.
			params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
			params.add(new BasicNameValuePair("fileName", fileName));
			params.add(new BasicNameValuePair("image", image));
			return params;
		}

		@Override
		public void parseResponse(String response) {
		}

		@Override
		public String getAction() {
			return mAction;
		}

		@Override
		public void clear() {
		}
	}
}
