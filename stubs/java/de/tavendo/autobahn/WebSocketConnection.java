/*
 * Stand-in for de.tavendo.autobahn.WebSocketConnection (Autobahn|Android), which is not served here.
 * It hands the connection on to OkHttp's WebSocket and calls the handler on the main thread, as
 * Autobahn does. Only the members the app calls.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnection {
	/** Autobahn's close codes as given to onClose. */
	public static final int CLOSE_NORMAL = 1;
	/**
	 * Only three of Autobahn's close codes exist here, so a protocol, internal or server error,
	 * which the library reports with codes of its own, reaches onClose as 2 or 3.
	 */
	public static final int CLOSE_CANNOT_CONNECT = 2;
	public static final int CLOSE_CONNECTION_LOST = 3;

	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.readTimeout(0, TimeUnit.MILLISECONDS)
			.build();

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private WebSocket mWebSocket;
	private volatile boolean mConnected;
	private volatile boolean mClosedBySelf;

	public void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
		if (mWebSocket != null) {
			throw new WebSocketException("already connected");
		}
		Request request;
		try {
			request = new Request.Builder().url(wsUri).build();
		} catch (IllegalArgumentException e) {
			throw new WebSocketException("invalid WebSockets URI", e);
		}
		mClosedBySelf = false;
		mWebSocket = CLIENT.newWebSocket(request, new WebSocketListener() {
			@Override
			public void onOpen(WebSocket webSocket, Response response) {
				mConnected = true;
				post(new Runnable() {
					@Override
					public void run() {
						handler.onOpen();
					}
				});
			}

			@Override
			public void onMessage(WebSocket webSocket, final String text) {
				post(new Runnable() {
					@Override
					public void run() {
						handler.onTextMessage(text);
					}
				});
			}

			@Override
			public void onClosing(WebSocket webSocket, int code, String reason) {
				webSocket.close(code, reason);
			}

			@Override
			public void onClosed(WebSocket webSocket, int code, final String reason) {
				closed(handler, mClosedBySelf ? CLOSE_NORMAL : CLOSE_CONNECTION_LOST, reason);
			}

			@Override
			public void onFailure(WebSocket webSocket, Throwable t, Response response) {
				boolean wasConnected = mConnected;
				closed(handler, wasConnected ? CLOSE_CONNECTION_LOST : CLOSE_CANNOT_CONNECT, String.valueOf(t.getMessage()));
			}
		});
	}

	private void closed(final WebSocketHandler handler, final int code, final String reason) {
		mConnected = false;
		mWebSocket = null;
		post(new Runnable() {
			@Override
			public void run() {
				handler.onClose(code, reason);
			}
		});
	}

	private void post(Runnable runnable) {
		mMainHandler.post(runnable);
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void disconnect() {
		WebSocket webSocket = mWebSocket;
		if (webSocket != null) {
			mClosedBySelf = true;
			webSocket.close(1000, "");
		}
	}
}
