/*
 * Stand-in server: the backend's pass-code push socket (on Java-WebSocket), beside the HTTP
 * stand-in (StubServer), which starts it.
 */
package server;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The pass-code push connection (ws://host:pushPort/push/01|02/<token>): a socket opened with a
 * logged-in token is told "connect", and then gets each gate's answer to that account's codes while
 * its token is the account's newest login (the phone that logged in last).
 */
public class PushSockets extends WebSocketServer {
	private final State state;
	private final List<WebSocket> open = new ArrayList<>();
	private final CountDownLatch started = new CountDownLatch(1);

	public PushSockets(State state, int port) {
		super(new InetSocketAddress("127.0.0.1", port));
		this.state = state;
		setReuseAddr(true);
	}

	@Override
	public void onOpen(WebSocket socket, ClientHandshake handshake) {
		String path = handshake.getResourceDescriptor();
		String token = path.substring(path.lastIndexOf('/') + 1);
		synchronized (state) {
			if (!state.sessions.containsKey(token)) {
				socket.close(1008, "登录已过期");
				return;
			}
		}
		socket.setAttachment(token);
		synchronized (open) {
			open.add(socket);
		}
		JsonObject connect = new JsonObject();
		connect.addProperty("act", "connect");
		connect.addProperty("code", StubServer.OK);
		connect.addProperty("describe", "连接成功");
		socket.send(connect.toString());
	}

	/** Sends the message to the open sockets of the account's newest login. */
	public void push(String accountId, JsonObject message) {
		String newest = null;
		for (Map.Entry<String, JsonObject> session : state.sessions.entrySet()) {
			if (accountId.equals(State.str(session.getValue(), "id"))) {
				newest = session.getKey();
			}
		}
		synchronized (open) {
			for (WebSocket socket : open) {
				if (socket.getAttachment() != null && socket.getAttachment().equals(newest)) {
					socket.send(message.toString());
				}
			}
		}
	}

	@Override
	public void onClose(WebSocket socket, int code, String reason, boolean remote) {
		synchronized (open) {
			open.remove(socket);
		}
	}

	@Override
	public void onMessage(WebSocket socket, String message) {
	}

	@Override
	public void onError(WebSocket socket, Exception e) {
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	/** Starts listening; returns the port (a free one for 0). */
	public int open() throws InterruptedException {
		start();
		started.await(10, TimeUnit.SECONDS);
		return getPort();
	}
}
