/*
 * Stand-in server: the comments on a complaint (the earlier complaint screens, mifc/complain and
 * complain/*), and the company industry dictionary of the company search (search/*).
 * A complaint is an incident of type "Cmplain" (Repairs.java files, lists and details it); a
 * comment is posted through /appraisal/addAppraisal with appraisalType "cmplain", stored in the
 * table incidentComments, counted and listed newest first; a comment's likes are the
 * praise/stamp votes on its appraisalId.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Complaints {

	static final String TYPE_COMPLAIN = "Cmplain";

	static void register(StubServer server) {
		State state = server.state;

		// 投诉的评论, 分页 (pageNo 从 1 开始); 每条带评论总数 appraisalsTotalCount
		server.add("/incident/getCmplainAppraisals", request -> {
			request.account();
			JsonObject incident = complaint(state, request.require("subId", "投诉不存在"));
			List<JsonObject> comments = comments(state, State.str(incident, "subId"));
			JsonArray page = new JsonArray();
			for (JsonObject comment : State.page(comments, request.getInt("pageNo", 1), request.getInt("pageSize", 10))) {
				JsonObject item = commentItem(state, comment);
				item.addProperty("appraisalsTotalCount", String.valueOf(comments.size()));
				page.add(item);
			}
			return page;
		});

		// 企业行业 (公司搜索的行业页)
		server.add("/identity/getIndustryList", request -> {
			request.account();
			JsonArray list = new JsonArray();
			for (JsonObject row : state.rows("dictTypes", "dict", "industry")) {
				JsonObject item = new JsonObject();
				item.addProperty("code", State.str(row, "code"));
				item.addProperty("val", State.str(row, "val"));
				item.addProperty("iconUrl", State.str(row, "iconUrl"));
				list.add(item);
			}
			return list;
		});
	}

	/** A complaint by its subId; else the error the app shows. */
	static JsonObject complaint(State state, String subId) {
		JsonObject incident = state.find("incidents", "subId", subId);
		if (incident == null || !TYPE_COMPLAIN.equals(State.str(incident, "incidentType"))) {
			throw new StubServer.ApiError("001", "投诉不存在");
		}
		return incident;
	}

	/**
	 * A comment on a complaint the account can see (its own, or one published to a project of
	 * the account). Called by /appraisal/addAppraisal for appraisalType "cmplain".
	 */
	static void addComment(State state, JsonObject account, JsonObject incident, String text) {
		boolean mine = State.str(incident, "accountId").equals(State.str(account, "id"));
		boolean published = "1".equals(State.str(incident, "isreleasepublicarea"))
				&& inProject(account, State.str(incident, "projectId"));
		if (!mine && !published) {
			throw new StubServer.ApiError("001", "投诉不存在");
		}
		if (text.trim().isEmpty()) {
			throw new StubServer.ApiError("001", "请输入评论内容");
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("appraisalId", state.newId());
		comment.addProperty("incidentId", State.str(incident, "subId"));
		comment.addProperty("accountId", State.str(account, "id"));
		comment.addProperty("individualName", State.str(account, "userName"));
		comment.addProperty("headImg", State.str(account, "headImg"));
		comment.addProperty("appraisalComment", text.trim());
		comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		state.table("incidentComments").add(comment);
	}

	/** The comments of one incident, newest first. */
	static List<JsonObject> comments(State state, String subId) {
		List<JsonObject> comments = state.rows("incidentComments", "incidentId", subId);
		comments.sort(Comparator.comparing((JsonObject o) -> State.str(o, "createTime"))
				.thenComparing(o -> Long.parseLong(State.str(o, "appraisalId").replaceAll("\\D", "0")))
				.reversed());
		return comments;
	}

	/** A comment as the app reads it (CmplainAppraisalInfo / CommentInfo). */
	static JsonObject commentItem(State state, JsonObject comment) {
		JsonObject item = comment.deepCopy();
		item.remove("incidentId");
		item.remove("accountId");
		int likes = 0;
		for (JsonObject vote : state.rows("incidentVotes", "objectId", State.str(comment, "appraisalId"))) {
			if ("1".equals(State.str(vote, "type"))) {
				likes++;
			}
		}
		item.addProperty("appraisalCount", String.valueOf(likes));
		return item;
	}

	/** The comment records of a complaint's detail (commentRecords). */
	static JsonArray commentRecords(State state, JsonObject incident) {
		JsonArray list = new JsonArray();
		if (TYPE_COMPLAIN.equals(State.str(incident, "incidentType"))) {
			for (JsonObject comment : comments(state, State.str(incident, "subId"))) {
				list.add(commentItem(state, comment));
			}
		}
		return list;
	}

	/**
	 * A complaint in the list carries its comment count (appraisalNum) and its two newest
	 * comments (appraisalList), each with the total count.
	 */
	static void addListComments(State state, JsonObject incident, JsonObject item) {
		if (!TYPE_COMPLAIN.equals(State.str(incident, "incidentType"))) {
			return;
		}
		List<JsonObject> comments = comments(state, State.str(incident, "subId"));
		JsonArray first = new JsonArray();
		for (JsonObject comment : comments.subList(0, Math.min(2, comments.size()))) {
			JsonObject copy = commentItem(state, comment);
			copy.addProperty("appraisalsTotalCount", String.valueOf(comments.size()));
			first.add(copy);
		}
		item.add("appraisalList", first);
		item.addProperty("appraisalNum", String.valueOf(comments.size()));
	}

	private static boolean inProject(JsonObject account, String projectId) {
		if (!account.has("projectIds")) {
			return false;
		}
		for (JsonElement id : account.getAsJsonArray("projectIds")) {
			if (id.getAsString().equals(projectId)) {
				return true;
			}
		}
		return false;
	}
}
