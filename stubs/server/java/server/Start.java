/*
 * Stand-in server: the start of the app. Version check (sys/checkVersion) against the versions the
 * state holds; SMS auth codes (user/getAuthCode) issued per phone and checked (user/checkCode);
 * register (user/register) and reset password (user/resetPassword) with an issued code. No SMS is
 * sent: the issued code is kept in the table "authCodes".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

class Start {
	/** userType of getAuthCode: "0" a new phone (register), "1" a registered one (reset password). */
	static final String USER_NEW = "0";
	static final String USER_REGISTERED = "1";
	private static final Random random = new Random();

	static void register(StubServer server) {
		final State state = server.state;

		// 有比客户端新的版本时以 code(001 强制, 其它可选)、describe(新版本号)、data(更新信息) 答复
		server.add("/sys/checkVersion", request -> {
			String current = request.get("cVersion");
			JsonObject latest = null;
			for (JsonElement row : state.table("appVersions")) {
				JsonObject version = row.getAsJsonObject();
				if (latest == null || compareVersion(State.str(version, "versionNumber"), State.str(latest, "versionNumber")) > 0) {
					latest = version;
				}
			}
			if (latest == null || compareVersion(State.str(latest, "versionNumber"), current) <= 0) {
				return "";
			}
			JsonObject info = new JsonObject();
			info.addProperty("lastVersion", State.str(latest, "versionNumber"));
			info.addProperty("url", State.str(latest, "url"));
			info.add("updateList", latest.has("updateList") ? latest.get("updateList") : new JsonArray());
			info.addProperty("appFileSize", latest.has("appFileSize") ? latest.get("appFileSize").getAsLong() : 0);
			throw new StubServer.ApiError(State.str(latest, "code"), State.str(latest, "versionNumber"), info);
		});

		server.add("/user/getAuthCode", request -> {
			String account = phone(request);
			JsonObject user = state.find("accounts", "account", account);
			if (USER_REGISTERED.equals(request.get("userType"))) {
				if (user == null) {
					throw new StubServer.ApiError("102", "用户不存在");
				}
			} else if (user != null) {
				throw new StubServer.ApiError("101", "手机号已注册");
			}
			JsonObject code = state.find("authCodes", "account", account);
			if (code == null) {
				code = new JsonObject();
				code.addProperty("account", account);
				state.table("authCodes").add(code);
			}
			code.addProperty("code", String.format("%04d", random.nextInt(10000)));
			code.addProperty("userType", request.get("userType"));
			code.addProperty("sendType", request.get("sendType"));
			code.addProperty("time", System.currentTimeMillis());
			return "";
		});

		server.add("/user/checkCode", request -> {
			issuedCode(state, request.require("passStatus", "请输入手机号"), request.require("num", "请输入验证码"));
			return "";
		});

		server.add("/user/register", request -> {
			String account = phone(request);
			String password = request.require("password", "请输入密码");
			JsonObject code = issuedCode(state, account, request.require("code", "请输入验证码"));
			if (state.find("accounts", "account", account) != null) {
				throw new StubServer.ApiError("101", "手机号已注册");
			}
			JsonObject user = new JsonObject();
			user.addProperty("id", "u" + state.newId());
			user.addProperty("account", account);
			user.addProperty("password", password);
			user.addProperty("userName", "");
			user.addProperty("nickName", "");
			user.addProperty("tel", account);
			user.addProperty("pEmail", "");
			user.addProperty("cEmail", "");
			user.addProperty("status", "0");
			user.addProperty("accType", "indivi");
			user.addProperty("showPass", "0");
			user.addProperty("flag", "0");
			user.add("projectIds", new JsonArray());
			user.add("custList", new JsonArray());
			state.table("accounts").add(user);
			state.table("authCodes").remove(code);
			return "";
		});

		server.add("/user/resetPassword", request -> {
			String account = phone(request);
			String password = request.require("password", "请输入密码");
			JsonObject code = issuedCode(state, account, request.require("code", "请输入验证码"));
			JsonObject user = state.find("accounts", "account", account);
			if (user == null) {
				throw new StubServer.ApiError("102", "用户不存在");
			}
			user.addProperty("password", password);
			state.table("authCodes").remove(code);
			return "";
		});
	}

	private static String phone(StubServer.Request request) {
		String account = request.require("account", "请输入手机号").trim();
		if (!account.matches("1\\d{10}")) {
			throw new StubServer.ApiError("001", "手机号格式不正确");
		}
		return account;
	}

	/** The code last issued to the phone, when it is the one given; else the code is wrong. */
	private static JsonObject issuedCode(State state, String account, String given) {
		JsonObject code = state.find("authCodes", "account", account);
		if (code == null || !State.str(code, "code").equals(given.trim())) {
			throw new StubServer.ApiError("103", "验证码错误");
		}
		return code;
	}

	/** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9". */
	static int compareVersion(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int na = i < pa.length ? toInt(pa[i]) : 0;
			int nb = i < pb.length ? toInt(pb[i]) : 0;
			if (na != nb) {
				return na < nb ? -1 : 1;
			}
		}
		return 0;
	}

	private static int toInt(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
