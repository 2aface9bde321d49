/*
 * Holds one WebSocket to the pass-code push server for the whole process. openConnection builds
 * the URL from the code type and the cached token, and post moves OkHttp's callbacks onto the main
 * thread, dropping them unless they come from the socket currently held in mWebSocket.
 * mClosedByUser separates a deliberate close from a lost connection. closeConnection sets it and
 * cancels any pending reconnect, while tryReconnection schedules openConnection after
 * RECONNECT_DELAY only while the flag is clear. Reconnection happens only when tryReconnection is
 * called.
 */
package com.nornenia.community.passphrase;

import android.os.Handler;
import android.os.Looper;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 通行码推送的长连接(WebSocket): 门禁开门结果等由服务器推送过来。
 * codeType 0 为通行码倒计时页(/01/), 1 为首页通行码(/02/)。回调都在主线程。
 */
public class CodeConnectUtil {
	private static final String TAG = "CodeConnectUtil";
	/** 断线后重连的间隔 */
	private static final long RECONNECT_DELAY = 5 * 1000L;

	public interface CodeConnectListener {
		void onFailed();

		/**
		 * @param wasClean 是否为主动关闭
		 */
		void onClose(boolean wasClean);

		void onTextMessage(String payload);
	}

	private static CodeConnectUtil sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OkHttpClient mClient;
	private WebSocket mWebSocket;
	private CodeConnectListener mListener;
	/**
	 * Defaults to 1, the /02/ path; a new value takes effect on the next openConnection.
	 */
	private int mCodeType = 1;
	private boolean mClosedByUser = false;

	private final Runnable mReconnectTask = new Runnable() {
		@Override
		public void run() {
			if (!mClosedByUser) {
				openConnection();
			}
		}
	};

	public static synchronized CodeConnectUtil getInstance() {
		if (sInstance == null) {
			sInstance = new CodeConnectUtil();
		}
		return sInstance;
	}

	public void setCodeType(int codeType) {
		mCodeType = codeType;
	}

	public void setCodeConnectListener(CodeConnectListener listener) {
		mListener = listener;
	}

	/**
	 * 打开连接(已打开时先关闭旧的连接)
	 */
	public void openConnection() {
		mHandler.removeCallbacks(mReconnectTask);
		closeSocket();
		mClosedByUser = false;
		if (mClient == null) {
			// A read timeout of zero disables OkHttp's read timeout, so a connection that stays
			// idle between pushes is not dropped for that reason.
			mClient = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
		}
		String uri = ConfigUtils.SERVER_PASS_CODE_PUSH + (mCodeType == 0 ? "/01/" : "/02/") + CacheUtils.getToken();
		LogUtils.i(TAG, "open:" + uri);
		final WebSocket[] socket = new WebSocket[1];
		socket[0] = mClient.newWebSocket(new Request.Builder().url(uri).build(), new WebSocketListener() {
			@Override
			public void onMessage(WebSocket webSocket, final String text) {
				post(webSocket, new Runnable() {
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onTextMessage(text);
						}
					}
				});
			}

			@Override
			public void onClosing(WebSocket webSocket, int code, String reason) {
				// Answers the server's close frame so that OkHttp can finish the close handshake
				// and report onClosed.
				webSocket.close(1000, null);
			}

			@Override
			public void onClosed(WebSocket webSocket, int code, String reason) {
				post(webSocket, new Runnable() {
					@Override
					public void run() {
						mWebSocket = null;
						if (mListener != null) {
							mListener.onClose(mClosedByUser);
						}
					}
				});
			}

			@Override
			public void onFailure(WebSocket webSocket, Throwable t, Response response) {
				LogUtils.e(TAG, "failure:" + t);
				post(webSocket, new Runnable() {
					@Override
					public void run() {
						mWebSocket = null;
						if (mListener != null) {
							mListener.onFailed();
						}
					}
				});
			}
		});
		mWebSocket = socket[0];
	}

	/**
	 * 只把当前连接的回调交给主线程, 已被替换或关闭的连接的回调丢弃
	 */
	private void post(final WebSocket webSocket, final Runnable task) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// closeSocket clears mWebSocket before closing, so callbacks from a socket closed
				// there, or replaced by a newer one, are dropped.
				if (webSocket == mWebSocket) {
					task.run();
				}
			}
		});
	}

	/**
	 * 非主动关闭时, 隔一段时间后重连
	 */
	public void tryReconnection() {
		if (mClosedByUser) {
			return;
		}
		// Removing the task first keeps at most one reconnect pending, and repeated calls push it
		// back to 5000 ms after the latest call.
		mHandler.removeCallbacks(mReconnectTask);
		mHandler.postDelayed(mReconnectTask, RECONNECT_DELAY);
	}

	/**
	 * 主动关闭连接(不再重连)
	 */
	public void closeConnection() {
		mClosedByUser = true;
		mHandler.removeCallbacks(mReconnectTask);
		closeSocket();
	}

	/**
	 * 关闭连接并移除监听者
	 */
	public void close() {
		closeConnection();
		mListener = null;
	}

	private void closeSocket() {
		if (mWebSocket != null) {
			WebSocket socket = mWebSocket;
			mWebSocket = null;
			socket.close(1000, "close");
		}
	}
}
