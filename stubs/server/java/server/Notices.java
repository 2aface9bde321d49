/*
 * Stand-in server: the property notices (announcements) of a project. A notice becomes read for
 * the account that opens its detail.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class Notices {
	static final int PAGE_SIZE = 10;

	static void register(StubServer server) {
		State state = server.state;
		server.add("/announcement/getAnnouncementList", request -> {
			JsonObject account = request.account();
			List<JsonObject> notices = state.rows("notices", "projectId", request.get("projectId"));
			notices.sort(Comparator.comparingLong((JsonObject n) -> n.get("createTime").getAsLong()).reversed());
			JsonArray page = new JsonArray();
			for (JsonObject notice : State.page(notices, request.getInt("pageIndex", 1), PAGE_SIZE)) {
				JsonObject item = notice.deepCopy();
				item.remove("text");
				item.addProperty("reader", isRead(state, notice, account) ? State.str(account, "userName") : "");
				page.add(item);
			}
			return page;
		});
		server.add("/announcement/getAnnouncementDetail", request -> {
			JsonObject account = request.account();
			JsonObject notice = state.find("notices", "id", request.require("id", "公告不存在"));
			if (notice == null) {
				throw new StubServer.ApiError("001", "公告不存在");
			}
			if (!isRead(state, notice, account)) {
				JsonObject read = new JsonObject();
				read.addProperty("noticeId", State.str(notice, "id"));
				read.addProperty("accountId", State.str(account, "id"));
				state.table("noticeReads").add(read);
			}
			return notice;
		});
	}

	private static boolean isRead(State state, JsonObject notice, JsonObject account) {
		for (JsonObject read : state.rows("noticeReads", "noticeId", State.str(notice, "id"))) {
			if (State.str(read, "accountId").equals(State.str(account, "id"))) {
				return true;
			}
		}
		return false;
	}
}
