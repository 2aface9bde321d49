/*
 * Downloads one URL to a local file with OkHttp inside an RxJava callable, reporting progress to
 * the listener during the copy. The work runs on the IO scheduler, so listener calls come from
 * that thread. The observer gets the file or the error on the Android main thread, and the
 * returned value is that same observer cast to Disposable.
 */
package com.nornenia.community.download.file;

import com.nornenia.community.interactor.DefaultObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到本地: 在 IO 线程下载并报告进度, 结果 (本地文件) 在主线程交给观察者
 */
public class RetrofitDownloadHelper {
	private final String mBaseUrl;
	private final DownloadProgressListener mListener;
	private final OkHttpClient mClient = new OkHttpClient();

	public RetrofitDownloadHelper(String baseUrl, DownloadProgressListener listener) {
		mBaseUrl = baseUrl;
		mListener = listener;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public Disposable downloadAPK(final String url, final File outputFile, DefaultObserver observer) {
		return (Disposable) Observable.fromCallable(new Callable<File>() {
			@Override
			public File call() throws Exception {
				// A URL starting with "http" is used as is; any other is appended straight after
				// mBaseUrl with no separator added.
				String fullUrl = url.startsWith("http") ? url : mBaseUrl + url;
				Response response = mClient.newCall(new Request.Builder().url(fullUrl).build()).execute();
				try {
					if (!response.isSuccessful()) {
						// A non-success status throws before the output file is opened, and the
						// observable delivers it to the observer's onError.
						throw new Exception("HTTP " + response.code());
					}
					// OkHttp reports -1 when the length is unknown, and this value is passed to
					// the listener unchanged.
					long total = response.body().contentLength();
					InputStream in = response.body().byteStream();
					OutputStream out = new FileOutputStream(outputFile);
					try {
						byte[] buffer = new byte[8192];
						long read = 0;
						for (int n; (n = in.read(buffer)) != -1; ) {
							out.write(buffer, 0, n);
							read += n;
							if (mListener != null) {
								mListener.update(read, total, false);
							}
						}
						// Sent once after the stream ends, with done true and read equal to the
						// bytes written.
						if (mListener != null) {
							mListener.update(read, total, true);
						}
					} finally {
						out.close();
					}
					return outputFile;
				} finally {
					response.close();
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(observer);
	}
}
