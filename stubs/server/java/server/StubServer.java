/*
 * Stand-in for the app's backend server (not the real one): a small HTTP server on this machine,
 * with in-memory state seeded from data/seed.json. Every endpoint answers the app's envelope
 * {"code","describe","data"}: "000" success, "10000" login expired, other codes an error that the
 * app shows. Run alone: StubServer [port] (default: the system property server.port, else 8080).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
	public static final String OK = "000";
	public static final String LOGIN_EXPIRED = "10000";

	/** An answer other than success: its code and describe reach the app. */
	public static class ApiError extends RuntimeException {
		final String code;
		final Object data;

		public ApiError(String code, String describe) {
			this(code, describe, null);
		}

		public ApiError(String code, String describe, Object data) {
			super(describe);
			this.code = code;
			this.data = data;
		}
	}

	/** One endpoint: the form parameters in, the envelope's data out. */
	public interface Api {
		Object handle(Request request);
	}

	/** A posted form, with the account its token belongs to. */
	public class Request {
		public final Map<String, String> params;

		Request(Map<String, String> params) {
			this.params = params;
		}

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public int getInt(String name, int defaultValue) {
			try {
				return Integer.parseInt(get(name));
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}

		public String require(String name, String describe) {
			String value = get(name);
			if (value.trim().isEmpty()) {
				throw new ApiError("001", describe);
			}
			return value;
		}

		/** The account logged in with this request's token; else the login has expired. */
		public JsonObject account() {
			JsonObject account = state.sessions.get(get("token"));
			if (account == null) {
				throw new ApiError(LOGIN_EXPIRED, "登录已过期，请重新登录");
			}
			return account;
		}
	}

	final Gson gson = new Gson();
	public final State state;
	private final Map<String, Api> apis = new HashMap<>();
	private HttpServer http;
	/** The pass-code push sockets; they listen on server.push.port (else the next port, or a free one). */
	public PushSockets push;
	public int pushPort;

	public StubServer() {
		state = new State(readSeed());
		Accounts.register(this);
		Notices.register(this);
		Food.register(this);
		Suggestions.register(this);
		Meetings.register(this);
		Passes.register(this);
		Ework2.register(this);
		Repairs.register(this);
		Parking.register(this);
		Start.register(this);
		Home.register(this);
		Messages.register(this);
		Personal.register(this);
		Welfare.register(this);
		Complaints.register(this);
	}

	private static JsonObject readSeed() {
		InputStream in = StubServer.class.getResourceAsStream("/seed.json");
		if (in == null) {
			throw new IllegalStateException("seed.json is not on the class path");
		}
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public void add(String path, Api api) {
		apis.put(path, api);
	}

	/** Starts on 127.0.0.1; port 0 takes a free one. Returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		push = new PushSockets(state, Integer.getInteger("server.push.port", port == 0 ? 0 : port + 1));
		try {
			pushPort = push.open();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		return http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
		if (push != null) {
			try {
				push.stop();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		JsonObject envelope = new JsonObject();
		Api api = apis.get(exchange.getRequestURI().getPath());
		int status = 200;
		if (api == null) {
			status = 404;
			envelope.addProperty("code", "404");
			envelope.addProperty("describe", "没有这个接口");
		} else {
			try {
				Object data;
				synchronized (state) {
					data = api.handle(new Request(readForm(exchange)));
				}
				envelope.addProperty("code", OK);
				envelope.addProperty("describe", "成功");
				envelope.add("data", toJson(data));
			} catch (ApiError e) {
				envelope.addProperty("code", e.code);
				envelope.addProperty("describe", e.getMessage());
				envelope.add("data", toJson(e.data));
			}
		}
		byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JsonElement toJson(Object data) {
		return data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) > 0; ) {
				buffer.write(chunk, 0, n);
			}
		}
		String form = buffer.toString("UTF-8");
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			form = form.isEmpty() ? query : form + "&" + query;
		}
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(name, value);
		}
		return params;
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer();
		int port = server.start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8080")));
		System.out.println("stand-in server on http://127.0.0.1:" + port + ", pass-code push on ws://127.0.0.1:" + server.pushPort);
	}
}
