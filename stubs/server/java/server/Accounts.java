/*
 * Stand-in server: accounts and login. Login checks the account and password the state holds and
 * opens a session whose token the other endpoints accept.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class Accounts {

	static void register(StubServer server) {
		State state = server.state;
		server.add("/user/login", request -> {
			JsonObject account = state.find("accounts", "account", request.require("account", "请输入账号"));
			if (account == null || !State.str(account, "password").equals(request.get("password"))) {
				throw new StubServer.ApiError("101", "账号或密码错误");
			}
			String token = UUID.randomUUID().toString();
			state.sessions.put(token, account);
			return loginInfo(state, account, token);
		});
	}

	/** The login answer: the account without its password, its projects and identities. */
	static JsonObject loginInfo(State state, JsonObject account, String token) {
		JsonObject info = account.deepCopy();
		info.remove("password");
		info.remove("projectIds");
		info.addProperty("token", token);
		JsonArray projects = new JsonArray();
		for (JsonElement id : account.getAsJsonArray("projectIds")) {
			projects.add(state.find("projects", "id", id.getAsString()));
		}
		info.add("project", projects);
		return info;
	}
}
