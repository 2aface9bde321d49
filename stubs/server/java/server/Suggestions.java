/*
 * Stand-in server: suggestions and complaints of a project (suggestApp/*), their comments and
 * likes, the complaint type dictionary (complaint/getDictTypeList), and picture upload
 * (file/uploadImage). A complaint is handled ("确认解决") by the account that filed it, which then
 * may evaluate it once.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class Suggestions {
	static final String TYPE_SUGGEST = "1";
	static final String TYPE_COMPLAIN = "2";
	static final String RESOLVED = "1";

	static void register(StubServer server) {
		final State state = server.state;

		server.add("/file/uploadImage", request -> {
			request.account();
			byte[] bytes;
			try {
				bytes = Base64.getDecoder().decode(request.require("image", "请选择图片"));
			} catch (IllegalArgumentException e) {
				throw new StubServer.ApiError("001", "图片格式错误");
			}
			if (bytes.length == 0) {
				throw new StubServer.ApiError("001", "请选择图片");
			}
			JsonObject file = new JsonObject();
			String id = state.newId();
			file.addProperty("id", id);
			file.addProperty("fileName", request.get("fileName"));
			file.addProperty("size", bytes.length);
			file.addProperty("url", "http://127.0.0.1/files/" + id + "_" + request.get("fileName"));
			state.table("uploadedFiles").add(file);
			return State.str(file, "url");
		});

		// ---- 建议 ----
		server.add("/suggestApp/getAppSuggestList", request -> {
			JsonObject account = request.account();
			List<JsonObject> rows = newestFirst(state.rows("suggestions", "projectId", request.get("projectId")));
			JsonArray page = new JsonArray();
			for (JsonObject row : State.page(rows, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
				page.add(suggestView(state, row, account));
			}
			return page;
		});
		server.add("/suggestApp/saveSuggest", request -> {
			JsonObject account = request.account();
			JsonObject row = new JsonObject();
			row.addProperty("id", state.newId());
			row.addProperty("projectId", request.require("projectId", "请选择项目"));
			row.addProperty("accountId", State.str(account, "id"));
			row.addProperty("content", request.require("content", "请输入建议内容"));
			row.addProperty("image", request.get("image"));
			stamp(row);
			state.table("suggestions").add(row);
			return row.get("id").getAsString();
		});
		server.add("/suggestApp/getAppSuggestInfo", request -> {
			JsonObject account = request.account();
			return suggestView(state, existing(state, "suggestions", request.get("id"), "建议不存在"), account);
		});
		server.add("/suggestApp/getAppSuggestCommentList", request -> {
			JsonObject account = request.account();
			return commentPage(state, TYPE_SUGGEST, request, account);
		});
		server.add("/suggestApp/saveLikeOperating", request -> {
			JsonObject account = request.account();
			JsonObject suggestion = existing(state, "suggestions", request.get("objectId"), "建议不存在");
			String type = request.get("type");
			JsonObject like = findLike(state, State.str(suggestion, "id"), State.str(account, "id"));
			if ("1".equals(type)) {
				if (like != null) {
					throw new StubServer.ApiError("001", "您已经点过赞了");
				}
				like = new JsonObject();
				like.addProperty("objectId", State.str(suggestion, "id"));
				like.addProperty("accountId", State.str(account, "id"));
				state.table("suggestLikes").add(like);
			} else if ("2".equals(type)) {
				if (like == null) {
					throw new StubServer.ApiError("001", "您还没有点赞");
				}
				state.table("suggestLikes").remove(like);
			} else {
				throw new StubServer.ApiError("001", "操作类型错误");
			}
			return likeCount(state, State.str(suggestion, "id"));
		});

		// ---- 评论(建议 type 1, 投诉 type 2) ----
		server.add("/suggestApp/saveComment", request -> {
			JsonObject account = request.account();
			String type = request.get("type");
			String table = TYPE_SUGGEST.equals(type) ? "suggestions" : TYPE_COMPLAIN.equals(type) ? "complaints" : null;
			if (table == null) {
				throw new StubServer.ApiError("001", "评论类型错误");
			}
			JsonObject target = existing(state, table, request.get("objectId"), "评论的对象不存在");
			if (request.get("content").trim().isEmpty() && request.get("image").trim().isEmpty()) {
				throw new StubServer.ApiError("001", "请输入评论内容");
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("id", state.newId());
			comment.addProperty("type", type);
			comment.addProperty("objectId", State.str(target, "id"));
			comment.addProperty("accountId", State.str(account, "id"));
			comment.addProperty("content", request.get("content"));
			comment.addProperty("image", request.get("image"));
			stamp(comment);
			state.table("suggestComments").add(comment);
			return comment.get("id").getAsString();
		});

		// ---- 投诉 ----
		server.add("/complaint/getDictTypeList", request -> {
			request.account();
			JsonArray types = new JsonArray();
			for (JsonObject row : state.rows("dictTypes", "dict", request.require("code", "字典编码不能为空"))) {
				JsonObject type = row.deepCopy();
				type.remove("dict");
				types.add(type);
			}
			return types;
		});
		server.add("/suggestApp/getAppComplainList", request -> {
			JsonObject account = request.account();
			List<JsonObject> rows = newestFirst(state.rows("complaints", "projectId", request.get("projectId")));
			JsonArray page = new JsonArray();
			for (JsonObject row : State.page(rows, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
				page.add(complainView(state, row, account));
			}
			return page;
		});
		server.add("/suggestApp/saveComplain", request -> {
			JsonObject account = request.account();
			String typeCode = request.require("complaintType", "请选择投诉类型");
			JsonObject type = null;
			for (JsonObject row : state.rows("dictTypes", "dict", "complain")) {
				if (typeCode.equals(State.str(row, "code"))) {
					type = row;
				}
			}
			if (type == null) {
				throw new StubServer.ApiError("001", "投诉类型不存在");
			}
			JsonObject row = new JsonObject();
			String id = state.newId();
			row.addProperty("id", id);
			row.addProperty("code", "TS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
			row.addProperty("projectId", request.require("projectId", "请选择项目"));
			row.addProperty("accountId", State.str(account, "id"));
			row.addProperty("complaintType", typeCode);
			row.addProperty("complaintTypeName", State.str(type, "val"));
			row.addProperty("content", request.require("content", "请输入投诉内容"));
			row.addProperty("image", request.get("image"));
			row.addProperty("buildId", request.get("buildId"));
			row.addProperty("areaId", request.get("areaId"));
			row.addProperty("addr", request.require("addr", "请选择投诉位置"));
			row.addProperty("expectedServiceTime", request.get("expectedServiceTime"));
			row.addProperty("busStatus", "0");
			row.addProperty("isEvaluate", "0");
			stamp(row);
			state.table("complaints").add(row);
			return id;
		});
		server.add("/suggestApp/getAppComplainInfo", request -> {
			JsonObject account = request.account();
			return complainView(state, existing(state, "complaints", request.get("id"), "投诉不存在"), account);
		});
		server.add("/suggestApp/getAppComplainCommentList", request -> {
			JsonObject account = request.account();
			return commentPage(state, TYPE_COMPLAIN, request, account);
		});
		server.add("/suggestApp/updateIsRepair", request -> {
			JsonObject account = request.account();
			JsonObject complaint = existing(state, "complaints", request.get("id"), "投诉不存在");
			if (!State.str(complaint, "accountId").equals(State.str(account, "id"))) {
				throw new StubServer.ApiError("001", "只能确认自己的投诉");
			}
			if (RESOLVED.equals(State.str(complaint, "busStatus"))) {
				throw new StubServer.ApiError("001", "该投诉已确认解决");
			}
			complaint.addProperty("busStatus", RESOLVED);
			complaint.addProperty("resolveTime", now());
			return State.str(complaint, "id");
		});
		server.add("/suggestApp/saveComplainEvaluate", request -> {
			JsonObject account = request.account();
			JsonObject complaint = existing(state, "complaints", request.get("objectId"), "投诉不存在");
			if (!State.str(complaint, "accountId").equals(State.str(account, "id"))) {
				throw new StubServer.ApiError("001", "只能评价自己的投诉");
			}
			if (!RESOLVED.equals(State.str(complaint, "busStatus"))) {
				throw new StubServer.ApiError("001", "投诉解决后才能评价");
			}
			if ("1".equals(State.str(complaint, "isEvaluate"))) {
				throw new StubServer.ApiError("001", "该投诉已评价");
			}
			int stars = request.getInt("evaluateType", 0);
			if (stars < 1 || stars > 5) {
				throw new StubServer.ApiError("001", "请选择评价星级");
			}
			complaint.addProperty("isEvaluate", "1");
			complaint.addProperty("evaluateType", String.valueOf(stars));
			complaint.addProperty("evaluateContent", request.get("content"));
			complaint.addProperty("evaluateImage", request.get("image"));
			complaint.addProperty("evaluateTime", now());
			return State.str(complaint, "id");
		});
	}

	private static JsonObject existing(State state, String table, String id, String describe) {
		JsonObject row = id.isEmpty() ? null : state.find(table, "id", id);
		if (row == null) {
			throw new StubServer.ApiError("001", describe);
		}
		return row;
	}

	private static void stamp(JsonObject row) {
		row.addProperty("createTime", now());
		row.addProperty("seq", System.nanoTime());
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** Newest first: by createTime, then by the order rows were added. */
	private static List<JsonObject> newestFirst(List<JsonObject> rows) {
		List<JsonObject> sorted = new ArrayList<>(rows);
		sorted.sort(Comparator.comparing((JsonObject r) -> State.str(r, "createTime"))
				.thenComparingLong(r -> r.has("seq") ? r.get("seq").getAsLong() : 0L).reversed());
		return sorted;
	}

	private static void author(State state, JsonObject view, String accountId) {
		JsonObject author = state.find("accounts", "id", accountId);
		if (author == null) {
			author = state.find("staff", "id", accountId);
		}
		view.addProperty("userName", author == null ? "" : State.str(author, "userName"));
		view.addProperty("nickName", author == null ? "" : State.str(author, "nickName"));
		view.addProperty("headPhotoURL", author == null ? "" : State.str(author, "headPhotoURL"));
	}

	private static JsonObject suggestView(State state, JsonObject row, JsonObject account) {
		JsonObject view = row.deepCopy();
		view.remove("seq");
		author(state, view, State.str(row, "accountId"));
		view.addProperty("upNum", likeCount(state, State.str(row, "id")));
		view.addProperty("isUp", findLike(state, State.str(row, "id"), State.str(account, "id")) != null ? "1" : "0");
		view.addProperty("commentNum", comments(state, TYPE_SUGGEST, State.str(row, "id")).size());
		return view;
	}

	private static JsonObject complainView(State state, JsonObject row, JsonObject account) {
		JsonObject view = row.deepCopy();
		view.remove("seq");
		author(state, view, State.str(row, "accountId"));
		JsonObject author = state.find("accounts", "id", State.str(row, "accountId"));
		view.addProperty("userTel", author == null ? "" : State.str(author, "tel"));
		boolean resolved = RESOLVED.equals(State.str(row, "busStatus"));
		view.addProperty("busStatusStr", resolved ? "已解决" : "处理中");
		view.addProperty("isUser", State.str(row, "accountId").equals(State.str(account, "id")) ? "1" : "0");
		return view;
	}

	private static List<JsonObject> comments(State state, String type, String objectId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject comment : state.rows("suggestComments", "objectId", objectId)) {
			if (type.equals(State.str(comment, "type"))) {
				list.add(comment);
			}
		}
		return list;
	}

	/** A page of an object's comments, oldest first; the account's own are dateType 3 for a complaint. */
	private static JsonArray commentPage(State state, String type, StubServer.Request request, JsonObject account) {
		List<JsonObject> list = comments(state, type, request.get("objectId"));
		list.sort(Comparator.comparing((JsonObject r) -> State.str(r, "createTime"))
				.thenComparingLong(r -> r.has("seq") ? r.get("seq").getAsLong() : 0L));
		JsonArray page = new JsonArray();
		for (JsonObject comment : State.page(list, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
			JsonObject view = comment.deepCopy();
			view.remove("seq");
			author(state, view, State.str(comment, "accountId"));
			JsonObject staff = state.find("staff", "id", State.str(comment, "accountId"));
			if (staff != null) {
				view.addProperty("typeName", State.str(staff, "typeName"));
				view.addProperty("typeColor", State.str(staff, "typeColor"));
			}
			boolean mine = State.str(comment, "accountId").equals(State.str(account, "id"));
			view.addProperty("dateType", TYPE_COMPLAIN.equals(type) && mine ? 3 : 0);
			page.add(view);
		}
		return page;
	}

	private static JsonObject findLike(State state, String objectId, String accountId) {
		for (JsonObject like : state.rows("suggestLikes", "objectId", objectId)) {
			if (State.str(like, "accountId").equals(accountId)) {
				return like;
			}
		}
		return null;
	}

	private static int likeCount(State state, String objectId) {
		return state.rows("suggestLikes", "objectId", objectId).size();
	}
}
