/*
 * Stand-in server: the message centre of an account (suggestApp/getSmsNotice*) and the binding of
 * the push client id (user/bindPushId). The unread count ("sign") is counted from the account's
 * messages; opening a message marks it read, and a read without an id marks all of them read.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class Messages {
	static final int PAGE_SIZE = 10;

	static void register(StubServer server) {
		State state = server.state;
		// 未读消息数
		server.add("/suggestApp/getSmsNoticeSign", request -> {
			JsonObject account = request.account();
			int unread = 0;
			for (JsonObject message : messagesOf(state, account)) {
				if (!"1".equals(State.str(message, "isRead"))) {
					unread++;
				}
			}
			JsonObject result = new JsonObject();
			result.addProperty("result", unread);
			return result;
		});
		// 消息列表, 新的在前
		server.add("/suggestApp/getSmsNoticeList", request -> {
			List<JsonObject> messages = messagesOf(state, request.account());
			messages.sort(Comparator.comparing((JsonObject m) -> State.str(m, "noticeTime")).reversed());
			JsonArray page = new JsonArray();
			for (JsonObject message : State.page(messages, request.getInt("pageIndex", 1), request.getInt("pageSize", PAGE_SIZE))) {
				page.add(view(message));
			}
			return page;
		});
		// 读消息: 带 id 时读这一条, 不带 id 时全部标记已读
		server.add("/suggestApp/getSmsNoticeDetail", request -> {
			JsonObject account = request.account();
			String id = request.get("id");
			if (id.isEmpty()) {
				List<JsonObject> messages = messagesOf(state, account);
				for (JsonObject message : messages) {
					message.addProperty("isRead", "1");
				}
				return messages.size();
			}
			JsonObject message = state.find("smsNotices", "id", id);
			if (message == null || !State.str(message, "accountId").equals(State.str(account, "id"))) {
				throw new StubServer.ApiError("001", "消息不存在");
			}
			message.addProperty("isRead", "1");
			return view(message);
		});
		// 绑定推送的客户端ID
		server.add("/user/bindPushId", request -> {
			JsonObject account = request.account();
			account.addProperty("pushClientId", request.require("cid", "推送ID为空"));
			account.addProperty("pushType", request.get("type"));
			return "";
		});
	}

	private static List<JsonObject> messagesOf(State state, JsonObject account) {
		return state.rows("smsNotices", "accountId", State.str(account, "id"));
	}

	private static JsonObject view(JsonObject message) {
		JsonObject item = message.deepCopy();
		item.remove("accountId");
		return item;
	}
}
