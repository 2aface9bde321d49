/*
 * Stand-in server: meeting rooms and the e-work bookings (the meeting area). Meeting rooms are
 * listed by capacity, viewed and booked by the hour: a booked hour is no longer offered and a
 * booking over it is refused. A booked meeting gets a theme and invitees, whose answers and
 * sign-ins are listed. E-work: desks (tables) by area, booked once; visits, one group per slot;
 * the PM readings and service phone of a project. Paid meeting rooms (boardrooms) are booked for a
 * time range, which they are then no longer free for; a shower room slot takes one person of each
 * sex.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class Meetings {
	/** Meeting rooms can be booked from 08:00; the last hour ends at 21:00. */
	static final int OPEN_HOUR = 8;
	static final int CLOSE_HOUR = 21;
	static final int MAX_HOURS = 4;

	static void register(StubServer server) {
		final State state = server.state;

		// ---- 会议室(物业) ----
		server.add("/ewMeeting/getCapacityNumberList", request -> {
			request.account();
			return state.table("meetingCapacities");
		});
		server.add("/ewMeeting/getEwMeetingRoomListForApp", request -> {
			request.account();
			String capacity = request.get("capacityNumber");
			List<JsonObject> rooms = new ArrayList<>();
			for (JsonObject room : state.rows("meetingRooms", "publishStatus", "1")) {
				if (capacity.isEmpty() || capacity.equals(State.str(room, "capacityNumber"))) {
					rooms.add(room);
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject room : State.page(rooms, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
				list.add(room);
			}
			JsonObject data = new JsonObject();
			data.addProperty("count", String.valueOf(rooms.size()));
			data.add("list", list);
			return data;
		});
		server.add("/ewMeeting/getEwMeetingRoomDetail", request -> {
			request.account();
			return room(state, request.get("id"));
		});
		server.add("/ewMeeting/addEwMeetingRoomWatch", request -> {
			JsonObject account = request.account();
			JsonObject room = room(state, request.get("meetingId"));
			String tel = request.require("tel", "请输入联系电话");
			String contacts = request.require("contacts", "请输入联系人");
			JsonObject watch = new JsonObject();
			watch.addProperty("id", state.newId());
			watch.addProperty("meetingId", State.str(room, "id"));
			watch.addProperty("accountId", State.str(account, "id"));
			watch.addProperty("tel", tel);
			watch.addProperty("contacts", contacts);
			state.table("meetingRoomWatches").add(watch);
			return room;
		});
		server.add("/ewMeeting/getEwMeetingRoomTime", request -> {
			request.account();
			JsonObject room = room(state, request.get("meetingId"));
			String date = day(request.require("date", "请选择使用日期"));
			boolean[] taken = takenHours(state, State.str(room, "id"), date);
			int earliest = OPEN_HOUR;
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (date.compareTo(today) < 0) {
				earliest = CLOSE_HOUR;
			} else if (date.equals(today)) {
				earliest = Math.max(OPEN_HOUR, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1);
			}
			JsonArray times = new JsonArray();
			for (int hour = earliest; hour < CLOSE_HOUR; hour++) {
				if (!taken[hour]) {
					JsonObject time = new JsonObject();
					time.addProperty("content", String.format("%02d:00", hour));
					times.add(time);
				}
			}
			JsonArray hours = new JsonArray();
			for (int h = 1; h <= MAX_HOURS; h++) {
				hours.add(String.valueOf(h));
			}
			JsonObject data = new JsonObject();
			data.add("times", times);
			data.add("hours", hours);
			return data;
		});
		server.add("/ewMeeting/addEwMeetingRoomOrder", request -> {
			JsonObject account = request.account();
			JsonObject room = room(state, request.get("meetingId"));
			String date = day(request.require("date", "请选择使用日期"));
			int start = hour(request.require("startTime", "请选择开始时间"));
			int duration = request.getInt("duration", 0);
			String title = request.require("title", "请输入会议主题");
			if (duration < 1 || duration > MAX_HOURS || start < OPEN_HOUR || start + duration > CLOSE_HOUR) {
				throw new StubServer.ApiError("302", "请在 08:00-21:00 内预订 1-4 小时");
			}
			boolean[] taken = takenHours(state, State.str(room, "id"), date);
			for (int h = start; h < start + duration; h++) {
				if (taken[h]) {
					throw new StubServer.ApiError("301", "该时段已被预订，请选择其他时间");
				}
			}
			JsonObject order = new JsonObject();
			order.addProperty("id", state.newId());
			order.addProperty("meetingId", State.str(room, "id"));
			order.addProperty("accountId", State.str(account, "id"));
			order.addProperty("date", date);
			order.addProperty("startHour", start);
			order.addProperty("duration", duration);
			order.addProperty("title", title);
			state.table("meetingOrders").add(order);
			return State.str(order, "id");
		});

		// ---- 参会人 ----
		server.add("/ewMeeting/getMeetingAttendees", request -> {
			JsonObject meeting = ownMeeting(state, request);
			JsonObject data = new JsonObject();
			data.addProperty("title", State.str(meeting, "title"));
			JsonArray list = new JsonArray();
			for (JsonObject attendee : state.rows("meetingAttendees", "meetId", State.str(meeting, "id"))) {
				list.add(attendee);
			}
			data.add("attendeesList", list);
			return data;
		});
		server.add("/ewMeeting/inviteAttendees", request -> {
			JsonObject meeting = ownMeeting(state, request);
			String title = request.require("title", "请输入会议主题");
			JsonArray attendees;
			try {
				attendees = JsonParser.parseString(request.require("attendees", "请选择参会人")).getAsJsonArray();
			} catch (RuntimeException e) {
				throw new StubServer.ApiError("001", "参会人格式不正确");
			}
			if (attendees.size() == 0) {
				throw new StubServer.ApiError("001", "请选择参会人");
			}
			meeting.addProperty("title", title);
			String meetId = State.str(meeting, "id");
			JsonArray committed = new JsonArray();
			for (JsonElement element : attendees) {
				JsonObject person = element.getAsJsonObject();
				String tel = State.str(person, "tel");
				if (tel.trim().isEmpty()) {
					throw new StubServer.ApiError("001", "参会人电话不能为空");
				}
				JsonObject attendee = null;
				for (JsonObject row : state.rows("meetingAttendees", "meetId", meetId)) {
					if (State.str(row, "tel").equals(tel)) {
						attendee = row;
					}
				}
				if (attendee == null) {
					attendee = new JsonObject();
					attendee.addProperty("id", state.newId());
					attendee.addProperty("meetId", meetId);
					attendee.addProperty("tel", tel);
					attendee.addProperty("state", "0");
					attendee.addProperty("signIn", "0");
					state.table("meetingAttendees").add(attendee);
				}
				attendee.addProperty("name", State.str(person, "name"));
				attendee.addProperty("inviteTime", now());
				committed.add(attendee);
			}
			return committed;
		});
		server.add("/ewMeeting/getMeetingAnswerList", request -> {
			JsonObject meeting = ownMeeting(state, request);
			String type = request.get("type");
			JsonArray list = new JsonArray();
			for (JsonObject attendee : state.rows("meetingAttendees", "meetId", State.str(meeting, "id"))) {
				boolean answered = !"0".equals(State.str(attendee, "state"));
				boolean signed = "1".equals(State.str(attendee, "signIn"));
				if ("3".equals(type) ? signed : "2".equals(type) ? !answered : answered) {
					list.add(attendee);
				}
			}
			return list;
		});

		// ---- e办公: 工位 ----
		server.add("/ewOffice/getOfficeSearchList", request -> {
			request.account();
			JsonObject data = new JsonObject();
			data.add("areaList", state.table("ewOfficeAreas"));
			data.add("tenancyList", state.table("ewOfficeTenancies"));
			return data;
		});
		server.add("/ewOffice/getOfficeList", request -> {
			request.account();
			String area = request.get("area");
			List<JsonObject> free = new ArrayList<>();
			for (JsonObject office : state.rows("ewOffices", "projectId", request.get("projectId"))) {
				if ((area.isEmpty() || area.equals(State.str(office, "area"))) && !isOfficeBooked(state, office)) {
					free.add(office);
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject office : State.page(free, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
				list.add(office);
			}
			return list;
		});
		server.add("/ewOffice/getOfficeDetail", request -> {
			request.account();
			JsonObject office = state.find("ewOffices", "id", request.get("id"));
			if (office == null) {
				throw new StubServer.ApiError("001", "工位不存在");
			}
			return office;
		});
		server.add("/ewOffice/addOfficeOrder", request -> {
			JsonObject account = request.account();
			JsonObject office = state.find("ewOffices", "id", request.get("id"));
			if (office == null) {
				throw new StubServer.ApiError("001", "工位不存在");
			}
			String contacts = request.require("contacts", "请输入联系人");
			String tel = request.require("tel", "请输入联系电话");
			if (isOfficeBooked(state, office)) {
				throw new StubServer.ApiError("301", "该工位已被预约");
			}
			JsonObject order = new JsonObject();
			order.addProperty("id", state.newId());
			order.addProperty("officeId", State.str(office, "id"));
			order.addProperty("accountId", State.str(account, "id"));
			order.addProperty("area", request.get("area"));
			order.addProperty("beginTime", request.get("beginTime"));
			order.addProperty("tenancy", request.get("tenancy"));
			order.addProperty("contacts", contacts);
			order.addProperty("tel", tel);
			state.table("ewOfficeOrders").add(order);
			return State.str(order, "id");
		});
		server.add("/ewOffice/getPMAndService", request -> {
			request.account();
			JsonObject info = state.find("ewProjectInfo", "projectId", request.get("projectId"));
			return info == null ? new JsonObject() : info;
		});

		// ---- e办公: 预约参观 ----
		server.add("/ewVisit/addVisitOrder", request -> {
			JsonObject account = request.account();
			int number = request.getInt("number", 0);
			if (number < 1) {
				throw new StubServer.ApiError("001", "请输入正确的参观人数");
			}
			String date = day(request.require("date", "请选择参观日期"));
			String beginTime = request.require("beginTime", "请选择参观时间");
			String contacts = request.require("contacts", "请输入联系人");
			String tel = request.require("tel", "请输入联系电话");
			String projectId = request.get("projectId");
			for (JsonObject visit : state.rows("ewVisits", "projectId", projectId)) {
				if (State.str(visit, "date").equals(date) && State.str(visit, "beginTime").equals(beginTime)) {
					throw new StubServer.ApiError("301", "该时段已被预约，请选择其他时间");
				}
			}
			JsonObject visit = new JsonObject();
			visit.addProperty("id", state.newId());
			visit.addProperty("projectId", projectId);
			visit.addProperty("accountId", State.str(account, "id"));
			visit.addProperty("number", number);
			visit.addProperty("date", date);
			visit.addProperty("beginTime", beginTime);
			visit.addProperty("contacts", contacts);
			visit.addProperty("tel", tel);
			state.table("ewVisits").add(visit);
			return State.str(visit, "id");
		});

		// ---- e办公: 付费会议室 ----
		server.add("/ewMeeting/getEwBoardroomList", request -> {
			request.account();
			long[] range = timeRange(request);
			if (range[0] < System.currentTimeMillis()) {
				throw new StubServer.ApiError("001", "预约时间不能早于当前时间");
			}
			int number = request.getInt("personNumber", 0);
			if (number < 1) {
				throw new StubServer.ApiError("001", "请输入参会人数");
			}
			boolean projector = "1".equals(request.get("projector"));
			JsonArray list = new JsonArray();
			for (JsonObject room : state.rows("ewBoardrooms", "projectId", request.get("projectId"))) {
				if (room.get("capacityNumber").getAsInt() >= number && (!projector || "1".equals(State.str(room, "projector")))
						&& isBoardroomFree(state, State.str(room, "id"), range)) {
					JsonObject item = new JsonObject();
					for (String field : new String[] {"id", "name", "capacityNumber", "boardroomImages", "projector"}) {
						item.addProperty(field, State.str(room, field));
					}
					item.addProperty("priceUnit", priceUnit(room));
					list.add(item);
				}
			}
			return list;
		});
		server.add("/ewMeeting/getEwBoardroomDetail", request -> {
			JsonObject account = request.account();
			JsonObject room = boardroom(state, request.get("id"));
			JsonObject detail = new JsonObject();
			String id = State.str(room, "id");
			detail.addProperty("productId", id);
			for (String field : new String[] {"name", "price", "boardroomImages", "boardroomLabel1", "boardroomLabel2",
					"detailUrl", "enterPriseName"}) {
				detail.addProperty(field, State.str(room, field));
			}
			detail.addProperty("priceUnit", priceUnit(room));
			String original = State.str(room, "originalPrice");
			detail.addProperty("originalPriceUnit", original.isEmpty() ? "" : "¥" + original + "/小时");
			List<JsonObject> evaluations = state.rows("productEvaluations", "productId", id);
			JsonArray evaluation = new JsonArray();
			for (JsonObject row : evaluations) {
				evaluation.add(row);
			}
			detail.addProperty("evaluationCount", String.valueOf(evaluations.size()));
			detail.add("evaluation", evaluation);
			boolean liked = false;
			for (JsonObject like : state.rows("productLikes", "productId", id)) {
				liked |= State.str(like, "accountId").equals(State.str(account, "id"));
			}
			detail.addProperty("isLike", liked ? "1" : "0");
			return detail;
		});
		server.add("/ewMeeting/addEwBoardroomOrder", request -> {
			JsonObject account = request.account();
			JsonObject room = boardroom(state, request.get("id"));
			long[] range = timeRange(request);
			if (range[0] < System.currentTimeMillis()) {
				throw new StubServer.ApiError("001", "预约时间不能早于当前时间");
			}
			String contacts = request.require("contacts", "请输入联系人");
			String tel = request.require("tel", "请输入联系电话");
			if ("1".equals(request.get("projector")) && !"1".equals(State.str(room, "projector"))) {
				throw new StubServer.ApiError("001", "该会议室没有投影仪");
			}
			String id = State.str(room, "id");
			if (!isBoardroomFree(state, id, range)) {
				throw new StubServer.ApiError("301", "该时段已被预订，请选择其他时间");
			}
			BigDecimal amount = new BigDecimal(State.str(room, "price")).multiply(new BigDecimal(range[1] - range[0]))
					.divide(new BigDecimal(3600000L), 2, RoundingMode.HALF_UP);
			String orderId = state.newId();
			JsonObject order = new JsonObject();
			order.addProperty("id", orderId);
			order.addProperty("payId", "PAY" + orderId);
			order.addProperty("boardroomId", id);
			order.addProperty("accountId", State.str(account, "id"));
			order.addProperty("beginTime", request.get("beginTime").trim());
			order.addProperty("endTime", request.get("endTime").trim());
			order.addProperty("projector", "1".equals(request.get("projector")) ? "1" : "0");
			order.addProperty("contacts", contacts);
			order.addProperty("tel", tel);
			order.addProperty("amount", amount.toPlainString());
			// 免费的会议室下单即预订成功; 付费的待支付
			order.addProperty("status", amount.signum() > 0 ? "unpaid" : "paid");
			state.table("ewBoardroomOrders").add(order);
			JsonObject result = new JsonObject();
			result.addProperty("orderId", orderId);
			result.addProperty("payId", State.str(order, "payId"));
			result.addProperty("price", amount.toPlainString());
			result.addProperty("subject", "会议室预订-" + State.str(room, "name"));
			return result;
		});

		// 商品(含可预订的会议室)的评价, 新的在前
		server.add("/product/getEvaluationList", request -> {
			request.account();
			List<JsonObject> evaluations = new ArrayList<>(state.rows("productEvaluations", "productId", request.get("productId")));
			evaluations.sort((a, b) -> State.str(b, "createTime").compareTo(State.str(a, "createTime")));
			JsonArray list = new JsonArray();
			for (JsonObject row : State.page(evaluations, request.getInt("pageIndex", 1), request.getInt("pageSize", 20))) {
				list.add(row);
			}
			return list;
		});

		// ---- e办公: 淋浴间 ----
		server.add("/ewShower/getShowerRoomInfo", request -> {
			request.account();
			JsonObject shower = shower(state, request.get("projectId"));
			JsonObject info = new JsonObject();
			info.addProperty("priceUnit", State.str(shower, "priceUnit"));
			info.addProperty("remark", State.str(shower, "remark"));
			return info;
		});
		server.add("/ewShower/getShowerTimeList", request -> {
			request.account();
			JsonObject shower = shower(state, request.get("projectId"));
			String date = day(request.require("date", "请选择预约日期"));
			String sex = sex(request.get("sex"));
			JsonArray times = new JsonArray();
			for (JsonElement slot : shower.getAsJsonArray("times")) {
				String time = slot.getAsString();
				if (!isShowerPast(date, time) && !isShowerTaken(state, request.get("projectId"), date, time, sex)) {
					times.add(time);
				}
			}
			return times;
		});
		server.add("/ewShower/addShowerOrder", request -> {
			JsonObject account = request.account();
			String projectId = request.get("projectId");
			JsonObject shower = shower(state, projectId);
			String date = day(request.require("date", "请选择预约日期"));
			String time = request.require("time", "请选择预约时段");
			String sex = sex(request.get("sex"));
			boolean known = false;
			for (JsonElement slot : shower.getAsJsonArray("times")) {
				known |= slot.getAsString().equals(time);
			}
			if (!known) {
				throw new StubServer.ApiError("001", "预约时段不存在");
			}
			if (isShowerPast(date, time)) {
				throw new StubServer.ApiError("001", "预约时间不能早于当前时间");
			}
			if (isShowerTaken(state, projectId, date, time, sex)) {
				throw new StubServer.ApiError("301", "该时段已被预约，请选择其他时段");
			}
			JsonObject order = new JsonObject();
			order.addProperty("id", state.newId());
			order.addProperty("projectId", projectId);
			order.addProperty("accountId", State.str(account, "id"));
			order.addProperty("date", date);
			order.addProperty("time", time);
			order.addProperty("sex", sex);
			state.table("ewShowerOrders").add(order);
			return State.str(order, "id");
		});
	}

	private static JsonObject boardroom(State state, String id) {
		JsonObject room = state.find("ewBoardrooms", "id", id);
		if (room == null) {
			throw new StubServer.ApiError("001", "会议室不存在");
		}
		return room;
	}

	private static String priceUnit(JsonObject room) {
		return "¥" + State.str(room, "price") + "/小时";
	}

	/** beginTime and endTime ("yyyy-MM-dd HH:mm", whole hours, 08:00-21:00 of one day) in millis. */
	private static long[] timeRange(StubServer.Request request) {
		String begin = request.require("beginTime", "请选择开始时间").trim();
		String end = request.require("endTime", "请选择结束时间").trim();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setLenient(false);
		try {
			long[] range = {format.parse(begin).getTime(), format.parse(end).getTime()};
			int beginHour = hour(begin.substring(11));
			int endHour = hour(end.substring(11));
			if (!begin.substring(0, 10).equals(end.substring(0, 10)) || beginHour < OPEN_HOUR || endHour > CLOSE_HOUR
					|| range[1] <= range[0]) {
				throw new StubServer.ApiError("302", "请在同一天 08:00-21:00 内预订，结束时间须晚于开始时间");
			}
			return range;
		} catch (ParseException | StringIndexOutOfBoundsException e) {
			throw new StubServer.ApiError("001", "时间格式不正确");
		}
	}

	/** No order of this room (paid or waiting for payment) overlaps the range. */
	private static boolean isBoardroomFree(State state, String roomId, long[] range) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (JsonObject order : state.rows("ewBoardroomOrders", "boardroomId", roomId)) {
			try {
				long begin = format.parse(State.str(order, "beginTime")).getTime();
				long end = format.parse(State.str(order, "endTime")).getTime();
				if (begin < range[1] && range[0] < end) {
					return false;
				}
			} catch (ParseException e) {
				throw new IllegalStateException(e);
			}
		}
		return true;
	}

	private static JsonObject shower(State state, String projectId) {
		JsonObject shower = state.find("ewShowerRooms", "projectId", projectId);
		if (shower == null) {
			throw new StubServer.ApiError("001", "该项目没有淋浴间");
		}
		return shower;
	}

	private static String sex(String sex) {
		if (!"1".equals(sex) && !"2".equals(sex)) {
			throw new StubServer.ApiError("001", "请选择性别");
		}
		return sex;
	}

	/** A slot ("HH:mm-HH:mm") whose start has passed. */
	private static boolean isShowerPast(String date, String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + time.substring(0, 5)).getTime()
					< System.currentTimeMillis();
		} catch (ParseException | StringIndexOutOfBoundsException e) {
			throw new StubServer.ApiError("001", "预约时段不存在");
		}
	}

	/** Each slot takes one person of each sex. */
	private static boolean isShowerTaken(State state, String projectId, String date, String time, String sex) {
		for (JsonObject order : state.rows("ewShowerOrders", "projectId", projectId)) {
			if (State.str(order, "date").equals(date) && State.str(order, "time").equals(time)
					&& State.str(order, "sex").equals(sex)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject room(State state, String id) {
		JsonObject room = state.find("meetingRooms", "id", id);
		if (room == null || !"1".equals(State.str(room, "publishStatus"))) {
			throw new StubServer.ApiError("001", "会议室不存在");
		}
		return room;
	}

	/** The booked meeting whose id the request names; only the account that booked it may use it. */
	private static JsonObject ownMeeting(State state, StubServer.Request request) {
		JsonObject account = request.account();
		JsonObject meeting = state.find("meetingOrders", "id", request.get("meetId"));
		if (meeting == null) {
			throw new StubServer.ApiError("001", "会议不存在");
		}
		if (!State.str(meeting, "accountId").equals(State.str(account, "id"))) {
			throw new StubServer.ApiError("003", "无权查看该会议");
		}
		return meeting;
	}

	/** Hours of the day (index 0-23) already booked for this room on this date. */
	private static boolean[] takenHours(State state, String roomId, String date) {
		boolean[] taken = new boolean[24];
		for (JsonObject order : state.rows("meetingOrders", "meetingId", roomId)) {
			if (State.str(order, "date").equals(date)) {
				int start = order.get("startHour").getAsInt();
				for (int h = start; h < start + order.get("duration").getAsInt() && h < 24; h++) {
					taken[h] = true;
				}
			}
		}
		return taken;
	}

	private static boolean isOfficeBooked(State state, JsonObject office) {
		return state.find("ewOfficeOrders", "officeId", State.str(office, "id")) != null;
	}

	/** "yyyy-MM-dd", checked. */
	private static String day(String value) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			return format.format(format.parse(value.trim()));
		} catch (ParseException e) {
			throw new StubServer.ApiError("001", "日期格式不正确");
		}
	}

	/** The hour of "HH:mm" (whole hours only). */
	private static int hour(String value) {
		String[] parts = value.trim().split(":");
		try {
			if (parts.length == 2 && Integer.parseInt(parts[1]) == 0) {
				return Integer.parseInt(parts[0]);
			}
		} catch (NumberFormatException e) {
			// falls through
		}
		throw new StubServer.ApiError("001", "开始时间格式不正确");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
