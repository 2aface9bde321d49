/*
 * Stand-in server: repairs (and the older complaint screens that share the incident endpoints),
 * service orders ("my orders") and their appraisals. A filed repair is stored with a first step
 * and then listed; praise/stamp counts one vote per account, object and day; an order moves
 * through its states by cancel, confirm, operate and appraisal, and its detail offers only the
 * buttons its state allows.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Repairs {

	static void register(StubServer server) {
		State state = server.state;

		// ---- incidents (报修 Repair / 投诉 Cmplain) ----
		server.add("/incident/getIncidentList", request -> {
			JsonObject account = request.account();
			String type = request.require("incidentType", "类型不能为空");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject row : state.rows("incidents", "incidentType", type)) {
				boolean mine = State.str(row, "accountId").equals(State.str(account, "id"));
				boolean publicInMyProject = "1".equals(State.str(row, "isreleasepublicarea"))
						&& hasProject(account, State.str(row, "projectId"));
				if (mine || publicInMyProject) {
					rows.add(row);
				}
			}
			rows.sort(Comparator.comparing((JsonObject o) -> State.str(o, "subscribeTime")).reversed());
			JsonArray page = new JsonArray();
			for (JsonObject row : State.page(rows, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
				page.add(listItem(state, row));
			}
			return page;
		});
		server.add("/incident/getIncidentConfig", request -> {
			request.account();
			JsonObject config = state.find("incidentConfigs", "incidentType", request.require("incidentType", "类型不能为空"));
			JsonObject answer = new JsonObject();
			answer.addProperty("isPublish", config == null ? "1" : State.str(config, "isPublish"));
			answer.addProperty("isDelivery", config == null ? "1" : State.str(config, "isDelivery"));
			return answer;
		});
		server.add("/incident/praiseOrStamp", request -> {
			JsonObject account = request.account();
			String objectId = request.require("objectId", "对象不能为空");
			String type = "2".equals(request.get("type")) ? "2" : "1";
			String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
			for (JsonObject vote : state.rows("incidentVotes", "objectId", objectId)) {
				if (State.str(vote, "accountId").equals(State.str(account, "id")) && today.equals(State.str(vote, "day"))) {
					return "0";
				}
			}
			JsonObject vote = new JsonObject();
			vote.addProperty("objectId", objectId);
			vote.addProperty("accountId", State.str(account, "id"));
			vote.addProperty("day", today);
			vote.addProperty("type", type);
			state.table("incidentVotes").add(vote);
			return String.valueOf(countVotes(state, objectId, type));
		});
		server.add("/incident/release", request -> {
			JsonObject account = request.account();
			String type = request.require("incidentType", "类型不能为空");
			JsonObject row = new JsonObject();
			String id = state.newId();
			row.addProperty("subId", id);
			row.addProperty("incidentType", type);
			row.addProperty("accountId", State.str(account, "id"));
			if ("Repair".equals(type)) {
				row.addProperty("subject", request.require("subject", "请输入报修标题"));
				row.addProperty("description", request.require("description", "请输入报修描述"));
				row.addProperty("addr", request.require("addr", "请选择报修地址"));
				row.addProperty("projectId", request.get("projectId"));
				row.addProperty("areaId", request.get("areaId"));
				row.addProperty("buildId", request.get("buildId"));
				row.addProperty("archiveType", request.get("archiveType"));
				row.addProperty("expectedServiceTime", request.get("expectedServiceTime"));
				row.addProperty("weekDay", request.get("weekDay"));
				row.addProperty("busId", "repair");
			} else {
				row.addProperty("subject", request.require("businessName", "请选择投诉类型"));
				row.addProperty("businessName", request.get("businessName"));
				row.addProperty("businessCode", request.get("businessCode"));
				row.addProperty("description", request.require("description", "请输入投诉内容"));
				row.addProperty("projectId", request.get("projectId"));
				row.addProperty("busId", "complain");
			}
			row.addProperty("isreleasepublicarea", "1".equals(request.get("isreleasepublicarea")) ? "1" : "0");
			row.addProperty("imgId", request.get("imgId"));
			row.addProperty("incidentState", "0");
			row.addProperty("isNewCreate", "1");
			row.addProperty("incidentCode", "BX" + id);
			row.addProperty("subscribeTime", now());
			row.addProperty("custName", State.str(account, "userName"));
			row.addProperty("cusNickName", State.str(account, "nickName"));
			row.addProperty("notPay", "0");
			row.addProperty("payPrice", "0");
			state.table("incidents").add(row);
			addStep(state, id, "已受理", "物业服务中心", "");
			return id;
		});
		StubServer.Api detail = request -> {
			JsonObject account = request.account();
			JsonObject row = state.find("incidents", "subId", request.require("subId", "工单不存在"));
			if (row == null) {
				throw new StubServer.ApiError("001", "工单不存在");
			}
			return incidentDetail(state, row, account);
		};
		server.add("/incident/getIncidentDetail", detail);
		server.add("/incident/getIncidentDetailYgxy", detail);

		// ---- service orders (我的订单) ----
		server.add("/subscribe/getSubscribeList", request -> {
			JsonObject account = request.account();
			String status = request.get("status");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject row : state.rows("subscriptions", "accountId", State.str(account, "id"))) {
				if (status.isEmpty() || "ALL".equals(status) || status.equals(State.str(row, "proStatus"))) {
					rows.add(row);
				}
			}
			rows.sort(Comparator.comparing((JsonObject o) -> State.str(o, "createTime")).reversed());
			JsonArray page = new JsonArray();
			for (JsonObject row : State.page(rows, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
				JsonObject item = row.deepCopy();
				item.remove("accountId");
				// the row shows what the detail shows: the amount still due (notPay), else what was paid
				if (!State.str(row, "notPay").isEmpty() && !"0".equals(State.str(row, "notPay"))) {
					item.addProperty("payPrice", State.str(row, "notPay"));
				}
				item.remove("steps");
				item.remove("appraisals");
				page.add(item);
			}
			return page;
		});
		server.add("/subscribe/getSubscribeDetail", request -> {
			JsonObject order = myOrder(state, request.account(), request.require("id", "订单不存在"));
			JsonObject info = order.deepCopy();
			info.remove("accountId");
			info.remove("steps");
			info.remove("appraisals");
			info.remove("booking");
			JsonArray list = new JsonArray();
			for (JsonElement step : array(order, "steps")) {
				list.add(step);
			}
			for (JsonElement appraisal : array(order, "appraisals")) {
				list.add(appraisal);
			}
			JsonObject answer = new JsonObject();
			answer.add("detailsInfo", info);
			answer.add("appraisalList", list);
			answer.add("buttonList", orderButtons(order));
			answer.addProperty("showBoardroom", "1".equals(State.str(order, "isBoardroom")));
			return answer;
		});
		server.add("/subscribe/cancel", request -> cancelOrder(state, myOrder(state, request.account(), request.require("id", "订单不存在"))));
		server.add("/subscribe/confirm", request -> {
			JsonObject order = myOrder(state, request.account(), request.require("subId", "订单不存在"));
			if (!"6".equals(status(order))) {
				throw new StubServer.ApiError("001", "订单当前状态不可确认");
			}
			setStatus(order, "3", "待评价");
			addOrderStep(order, "已确认收货");
			return "0";
		});
		server.add("/subscribe/operate", request -> {
			JsonObject order = myOrder(state, request.account(), request.require("subId", "订单不存在"));
			String operateId = request.require("operateId", "操作不存在");
			if ("cancel".equals(operateId)) {
				String result = cancelOrder(state, order);
				if (!"0".equals(result)) {
					throw new StubServer.ApiError("001", "1".equals(result) ? "订单已派出" : "订单当前状态不可取消");
				}
				return "订单已取消";
			} else if ("confirm".equals(operateId)) {
				if (!"6".equals(status(order))) {
					throw new StubServer.ApiError("001", "订单当前状态不可确认");
				}
				setStatus(order, "3", "待评价");
				addOrderStep(order, "已确认收货");
				return "已确认收货";
			}
			throw new StubServer.ApiError("001", "不支持的操作");
		});
		server.add("/subscribe/aftermarket", request -> {
			JsonObject account = request.account();
			JsonObject order = myOrder(state, account, request.require("subId", "订单不存在"));
			JsonObject after = new JsonObject();
			after.addProperty("id", state.newId());
			after.addProperty("subId", State.str(order, "id"));
			after.addProperty("accountId", State.str(account, "id"));
			after.addProperty("afterType", "2".equals(request.get("afterType")) ? "2" : "1");
			after.addProperty("description", request.require("description", "请描述您的问题"));
			after.addProperty("tel", request.get("tel"));
			after.addProperty("imgId", request.get("imgId"));
			after.addProperty("createTime", now());
			state.table("afterSales").add(after);
			addOrderStep(order, "2".equals(State.str(after, "afterType")) ? "已申请退货退款" : "已申请开发票");
			return "";
		});

		// ---- appraisals (评价) ----
		server.add("/appraisal/getEvaluateTemplate", request -> {
			request.account();
			String busId = request.get("busId");
			List<JsonObject> items = state.rows("evaluateTemplates", "busId", busId);
			if (items.isEmpty()) {
				items = state.rows("evaluateTemplates", "busId", "common");
			}
			JsonArray list = new JsonArray();
			for (JsonObject item : items) {
				JsonObject copy = item.deepCopy();
				copy.remove("busId");
				list.add(copy);
			}
			return list;
		});
		server.add("/appraisal/addAppraisal", request -> {
			JsonObject account = request.account();
			String subId = request.require("subId", "订单不存在");
			String type = request.get("appraisalType");
			JsonObject appraisal = new JsonObject();
			appraisal.addProperty("appraisalId", state.newId());
			appraisal.addProperty("woStep", "评价");
			appraisal.addProperty("stepName", "用户评价");
			appraisal.addProperty("currStep", "用户评价");
			appraisal.addProperty("processTime", now());
			appraisal.addProperty("individualName", State.str(account, "userName"));
			appraisal.addProperty("appraisalComment", request.get("appraisalComment"));
			appraisal.addProperty("appraisalImg", request.get("appraisalImg"));
			appraisal.addProperty("appraisalVal", String.valueOf(averageScore(state, request.get("evaluateList"))));
			appraisal.addProperty("appraisalCount", "0");
			appraisal.addProperty("createTime", now());
			JsonObject incident = state.find("incidents", "subId", subId);
			if ("cmplain".equals(type) && incident != null && Complaints.TYPE_COMPLAIN.equals(State.str(incident, "incidentType"))) {
				// 投诉的评论 (Complaints.java)
				Complaints.addComment(state, account, incident, request.get("appraisalComment"));
				return "";
			}
			if ("repair".equals(type) && incident != null) {
				if (!State.str(incident, "accountId").equals(State.str(account, "id"))) {
					throw new StubServer.ApiError("001", "工单不存在");
				}
				if (!"3".equals(State.str(incident, "incidentState"))) {
					throw new StubServer.ApiError("001", "工单还未完工, 不能评价");
				}
				incident.addProperty("incidentState", "4");
				appraisal.addProperty("incidentId", subId);
				state.table("incidentAppraisals").add(appraisal);
				return "";
			}
			JsonObject order = myOrder(state, account, subId);
			if (!"3".equals(State.str(order, "proStatus"))) {
				throw new StubServer.ApiError("001", "订单当前状态不可评价");
			}
			array(order, "appraisals").add(appraisal);
			setStatus(order, "4", "已完成");
			return "";
		});
	}

	// ---- incidents ----

	private static JsonObject listItem(State state, JsonObject row) {
		JsonObject item = row.deepCopy();
		item.remove("accountId");
		item.addProperty("upNum", String.valueOf(countVotes(state, State.str(row, "subId"), "1")));
		item.addProperty("downNum", String.valueOf(countVotes(state, State.str(row, "subId"), "2")));
		item.addProperty("appraisalNum", String.valueOf(state.rows("incidentAppraisals", "incidentId", State.str(row, "subId")).size()));
		Complaints.addListComments(state, row, item);
		return item;
	}

	private static int countVotes(State state, String objectId, String type) {
		int count = 0;
		for (JsonObject vote : state.rows("incidentVotes", "objectId", objectId)) {
			if (type.equals(State.str(vote, "type"))) {
				count++;
			}
		}
		return count;
	}

	private static void addStep(State state, String incidentId, String stepName, String individualName, String contactVal) {
		JsonObject step = new JsonObject();
		step.addProperty("incidentId", incidentId);
		step.addProperty("woStep", String.valueOf(state.rows("incidentSteps", "incidentId", incidentId).size() + 1));
		step.addProperty("stepName", stepName);
		step.addProperty("currStep", stepName);
		step.addProperty("processTime", now());
		step.addProperty("createTime", now());
		step.addProperty("individualName", individualName);
		step.addProperty("contactVal", contactVal);
		state.table("incidentSteps").add(step);
	}

	/** The detail: detail (RepairSubscribeDetailModle), steps and appraisals, buttons by state. */
	private static JsonObject incidentDetail(State state, JsonObject row, JsonObject account) {
		JsonObject detail = row.deepCopy();
		detail.remove("accountId");
		String incidentState = State.str(row, "incidentState");
		detail.addProperty("id", State.str(row, "subId"));
		detail.addProperty("status", Integer.parseInt(incidentState.isEmpty() ? "0" : incidentState));
		detail.addProperty("incidentState", Integer.parseInt(incidentState.isEmpty() ? "0" : incidentState));
		detail.addProperty("upnum", countVotes(state, State.str(row, "subId"), "1"));
		detail.addProperty("downnum", countVotes(state, State.str(row, "subId"), "2"));
		detail.addProperty("createTime", State.str(row, "subscribeTime"));
		detail.addProperty("cusName", State.str(row, "custName"));
		detail.remove("upNum");
		detail.remove("downNum");
		JsonArray list = new JsonArray();
		for (JsonObject step : state.rows("incidentSteps", "incidentId", State.str(row, "subId"))) {
			JsonObject copy = step.deepCopy();
			copy.remove("incidentId");
			list.add(copy);
		}
		for (JsonObject appraisal : state.rows("incidentAppraisals", "incidentId", State.str(row, "subId"))) {
			JsonObject copy = appraisal.deepCopy();
			copy.remove("incidentId");
			list.add(copy);
		}
		JsonArray buttons = new JsonArray();
		boolean mine = State.str(row, "accountId").equals(State.str(account, "id"));
		if (mine) {
			if ("0".equals(incidentState)) {
				buttons.add(button("cancel", "取消报修", "05", "0"));
			} else if ("6".equals(incidentState)) {
				buttons.add(button("confirm", "确认完工", "01", "1"));
			} else if ("3".equals(incidentState)) {
				buttons.add(button("comment", "去评价", "03", "1"));
			}
			if (!State.str(row, "notPay").isEmpty() && !"0".equals(State.str(row, "notPay"))) {
				buttons.add(button("pay", "去支付", "02", "1"));
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("detail", detail);
		answer.add("appraisalList", list);
		answer.add("buttonList", buttons);
		JsonArray comments = Complaints.commentRecords(state, row);
		if (Complaints.TYPE_COMPLAIN.equals(State.str(row, "incidentType"))) {
			detail.addProperty("appraisalNum", comments.size());
		}
		answer.add("commentRecords", comments);
		return answer;
	}

	// ---- orders ----

	private static JsonObject myOrder(State state, JsonObject account, String id) {
		JsonObject order = state.find("subscriptions", "id", id);
		if (order == null || !State.str(order, "accountId").equals(State.str(account, "id"))) {
			JsonObject incident = state.find("incidents", "subId", id);
			if (incident != null && State.str(incident, "accountId").equals(State.str(account, "id"))) {
				return incidentAsOrder(incident);
			}
			JsonObject booking = state.find("stationOrders", "id", id);
			if (booking != null && State.str(booking, "accountId").equals(State.str(account, "id"))) {
				return Ework2.asOrder(booking);
			}
			throw new StubServer.ApiError("001", "订单不存在");
		}
		return order;
	}

	/**
	 * A repair's operate/confirm/cancel (RepairDetailActivity) works on the incident itself: the
	 * incident's state is kept in step with an order view of it.
	 */
	private static JsonObject incidentAsOrder(JsonObject incident) {
		JsonObject view = new JsonObject();
		view.add("incident", incident);
		return view;
	}

	private static String cancelOrder(State state, JsonObject order) {
		if (order.has("booking")) {
			// 工位预订: 未支付的可取消, 取消后让出工位
			JsonObject booking = order.getAsJsonObject("booking");
			if (!"1".equals(State.str(booking, "status"))) {
				return "2";
			}
			booking.addProperty("status", "3");
			booking.addProperty("statusDesc", "已取消");
			return "0";
		}
		if (order.has("incident")) {
			JsonObject incident = order.getAsJsonObject("incident");
			if (!"0".equals(State.str(incident, "incidentState"))) {
				return "2";
			}
			incident.addProperty("incidentState", "5");
			addStep(state, State.str(incident, "subId"), "已取消", "", "");
			return "0";
		}
		String status = State.str(order, "proStatus");
		if ("4".equals(status) && "0".equals(State.str(order, "cancelStatus"))) {
			return "1";
		}
		if (!"0".equals(status) && !"1".equals(status) && !"2".equals(status)) {
			return "2";
		}
		setStatus(order, "5", "已取消");
		order.addProperty("cancelStatus", "1");
		order.addProperty("notPay", "0");
		addOrderStep(order, "订单已取消");
		return "0";
	}

	/** An order's state; for a repair, its incident state (6 待确认, 3 已完工待评价). */
	private static String status(JsonObject order) {
		if (order.has("incident")) {
			return State.str(order.getAsJsonObject("incident"), "incidentState");
		}
		return State.str(order, "proStatus");
	}

	private static void setStatus(JsonObject order, String proStatus, String statusName) {
		if (order.has("incident")) {
			JsonObject incident = order.getAsJsonObject("incident");
			incident.addProperty("incidentState", proStatus);
			return;
		}
		order.addProperty("proStatus", proStatus);
		order.addProperty("statusName", statusName);
	}

	static void addOrderStep(JsonObject order, String stepName) {
		if (order.has("incident")) {
			return;
		}
		JsonArray steps = array(order, "steps");
		JsonObject step = new JsonObject();
		step.addProperty("woStep", String.valueOf(steps.size() + 1));
		step.addProperty("stepName", stepName);
		step.addProperty("currStep", stepName);
		step.addProperty("processTime", now());
		step.addProperty("createTime", now());
		steps.add(step);
	}

	private static JsonArray orderButtons(JsonObject order) {
		JsonArray buttons = new JsonArray();
		String status = State.str(order, "proStatus");
		boolean notPaid = !State.str(order, "notPay").isEmpty() && !"0".equals(State.str(order, "notPay"));
		if ("0".equals(status) || "1".equals(status) || "2".equals(status)) {
			buttons.add(button("cancel", "取消订单", "05", "0"));
			if (notPaid) {
				buttons.add(button("pay", "去支付", "02", "1"));
			}
		} else if ("6".equals(status)) {
			buttons.add(button("confirm", "确认收货", "01", "1"));
		} else if ("3".equals(status)) {
			buttons.add(button("rate", "去评价", "03", "1"));
			buttons.add(button("aftermarket", "申请售后", "04", "0"));
		}
		return buttons;
	}

	private static JsonObject button(String operateId, String name, String type, String colour) {
		JsonObject button = new JsonObject();
		button.addProperty("operateId", operateId);
		button.addProperty("operateName", name);
		button.addProperty("buttonType", type);
		button.addProperty("buttonColour", colour);
		return button;
	}

	private static int averageScore(State state, String evaluateList) {
		try {
			JsonArray list = com.google.gson.JsonParser.parseString(evaluateList.isEmpty() ? "[]" : evaluateList).getAsJsonArray();
			if (list.size() == 0) {
				return 5;
			}
			int sum = 0;
			for (JsonElement item : list) {
				String val = State.str(item.getAsJsonObject(), "evaluateVal");
				int score = val.isEmpty() ? 5 : Integer.parseInt(val);
				if (score < 1 || score > 5) {
					throw new StubServer.ApiError("001", "评分只能是1到5星");
				}
				sum += score;
			}
			return Math.round((float) sum / list.size());
		} catch (NumberFormatException | IllegalStateException e) {
			throw new StubServer.ApiError("001", "评分格式不正确");
		}
	}

	private static JsonArray array(JsonObject row, String name) {
		if (!row.has(name) || !row.get(name).isJsonArray()) {
			row.add(name, new JsonArray());
		}
		return row.getAsJsonArray(name);
	}

	private static boolean hasProject(JsonObject account, String projectId) {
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

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
