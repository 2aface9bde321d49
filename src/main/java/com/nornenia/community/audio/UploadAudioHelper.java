/*
 * Uploads a prepared request body to the server's file upload endpoint with the cached token, and
 * emits the stored file's address through an Observable. The request runs only when the Observable
 * is subscribed, and on the subscribing thread, because execute blocks until the response arrives.
 */
package com.nornenia.community.audio;

import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.CacheUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传语音文件 (multipart 表单), 结果为服务器上的文件地址
 */
public class UploadAudioHelper {
	private final OkHttpClient mClient = new OkHttpClient();

	public static UploadAudioHelper newInstance() {
		return new UploadAudioHelper();
	}

	public Observable<String> uploadImage(final RequestBody body) {
		return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				// The token is read at subscription time, so each subscription uses the token
				// current then.
				Request request = new Request.Builder()
						.url(ConfigUtils.SERVER_HOME + "/file/uploadFile?token=" + CacheUtils.getToken())
						.post(body)
						.build();
				Response response = mClient.newCall(request).execute();
				try {
					JSONObject json = new JSONObject(response.body().string());
					// A code other than "000" fails the Observable, with the server's describe
					// text as the message. On success the data field is emitted. The response is
					// closed in both cases.
					if (!"000".equals(json.optString("code"))) {
						throw new Exception(json.optString("describe"));
					}
					return json.optString("data");
				} finally {
					response.close();
				}
			}
		});
	}
}
