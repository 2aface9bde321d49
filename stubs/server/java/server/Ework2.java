/*
 * Stand-in server: the office space of a project (ework2). Ads of an ad position, the project's
 * service info, houses by rank ("3" stations, "4" sites, "5" shops), site/shop bookings, station
 * price and orders, and the account's own orders. A station has a number of places per day: an
 * order takes places on its date, so fewer remain; a site cannot be booked twice for overlapping
 * times.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Ework2 {
	static final String RANK_STATION = "3";
	static final String RANK_SITE = "4";
	static final String RANK_SHOP = "5";

	static void register(StubServer server) {
		State state = server.state;

		server.add("/advertising/getAdvertisingList", request -> {
			request.account();
			List<JsonObject> ads = new ArrayList<>();
			for (JsonObject ad : state.rows("advertisings", "projectId", request.get("projectId"))) {
				if (State.str(ad, "adType").equals(request.get("adType"))) {
					ads.add(ad);
				}
			}
			ads.sort(Comparator.comparingInt((JsonObject ad) -> ad.get("sort").getAsInt()));
			JsonArray list = new JsonArray();
			for (JsonObject ad : ads) {
				JsonObject item = new JsonObject();
				item.addProperty("id", State.str(ad, "id"));
				item.addProperty("advertisingTitle", State.str(ad, "advertisingTitle"));
				item.addProperty("advertisingImg", State.str(ad, "advertisingImg"));
				item.addProperty("advertisingUrl", State.str(ad, "advertisingUrl"));
				list.add(item);
			}
			return list;
		});

		server.add("/house/getProjectPMInfo", request -> {
			request.account();
			JsonObject project = state.find("projects", "id", request.require("projectId", "项目不存在"));
			if (project == null) {
				throw new StubServer.ApiError("001", "项目不存在");
			}
			JsonObject info = state.find("projectServices", "projectId", State.str(project, "id"));
			JsonObject result = new JsonObject();
			result.addProperty("projectName", State.str(project, "projectName"));
			result.addProperty("address", info == null ? "" : State.str(info, "address"));
			result.addProperty("tel", info == null ? "" : State.str(info, "tel"));
			result.addProperty("pmvalue", info == null ? "" : State.str(info, "pmvalue"));
			return result;
		});

		server.add("/house/getHouseList", request -> {
			request.account();
			String rank = request.require("houseRank", "房源类别不能为空");
			String date = RANK_STATION.equals(rank) ? requireDate(request.get("orderedTime")) : null;
			List<JsonObject> houses = new ArrayList<>();
			for (JsonObject house : state.rows("houses", "projectId", request.get("projectId"))) {
				if (State.str(house, "houseRank").equals(rank)) {
					houses.add(house);
				}
			}
			JsonArray page = new JsonArray();
			int pageSize = Math.max(1, request.getInt("pageSize", 10));
			for (JsonObject house : State.page(houses, request.getInt("pageIndex", 1), pageSize)) {
				page.add(view(state, house, date));
			}
			return page;
		});

		server.add("/house/getHouseDetail", request -> {
			request.account();
			JsonObject house = house(state, request.get("houseId"));
			String date = null;
			if (RANK_STATION.equals(State.str(house, "houseRank"))) {
				date = requireDate(request.get("orderedTime"));
			}
			return view(state, house, date);
		});

		server.add("/house/submitBook", request -> {
			JsonObject account = request.account();
			JsonObject house = house(state, request.get("houseId"));
			String rank = State.str(house, "houseRank");
			if (!RANK_SITE.equals(rank) && !RANK_SHOP.equals(rank)) {
				throw new StubServer.ApiError("001", "该房源不能预约");
			}
			String contactName = request.require("contactName", "请填写联系人");
			String contactTel = request.require("contactTel", "请填写联系电话");
			JsonObject booking = new JsonObject();
			String bookTime;
			if (RANK_SITE.equals(rank)) {
				String startTime = request.require("startTime", "请选择开始时间");
				String endTime = request.require("endTime", "请选择结束时间");
				long start = parse("yyyy-MM-dd HH:mm", startTime, "开始时间格式不正确");
				long end = parse("yyyy-MM-dd HH:mm", endTime, "结束时间格式不正确");
				if (end < start) {
					throw new StubServer.ApiError("001", "结束时间不能早于开始时间");
				}
				request.require("purpose", "请选择场地用途");
				for (JsonObject other : state.rows("houseBookings", "houseId", State.str(house, "id"))) {
					if (other.get("start").getAsLong() < end && start < other.get("end").getAsLong()) {
						throw new StubServer.ApiError("001", "该时段已被预约");
					}
				}
				booking.addProperty("start", start);
				booking.addProperty("end", end);
				bookTime = startTime + " - " + endTime;
			} else {
				request.require("purpose", "请填写经营用途");
				bookTime = request.require("tenancy", "请选择租期");
			}
			String id = state.newId();
			booking.addProperty("id", id);
			booking.addProperty("accountId", State.str(account, "id"));
			booking.addProperty("houseId", State.str(house, "id"));
			booking.addProperty("houseRank", rank);
			booking.addProperty("houseName", State.str(house, "houseName"));
			booking.addProperty("contactName", contactName);
			booking.addProperty("contactTel", contactTel);
			booking.addProperty("purpose", request.get("purpose"));
			booking.addProperty("tenancy", request.get("tenancy"));
			booking.addProperty("bookTime", bookTime);
			booking.addProperty("status", "1");
			booking.addProperty("statusDesc", "待确认");
			booking.addProperty("createTime", System.currentTimeMillis());
			state.table("houseBookings").add(booking);
			return id;
		});

		server.add("/station/getBookPrice", request -> {
			request.account();
			JsonObject station = station(state, request.get("houseId"));
			String date = bookableDate(request.get("sDate"));
			int amount = amount(state, station, date, request.get("amount"));
			double total = station.get("price").getAsDouble() * amount;
			JsonObject result = new JsonObject();
			result.addProperty("price", money(station.get("price").getAsDouble()));
			result.addProperty("amount", String.valueOf(amount));
			result.addProperty("actualPrice", money(total));
			return result;
		});

		server.add("/station/confirmOrder", request -> {
			JsonObject account = request.account();
			JsonObject station = station(state, request.get("houseId"));
			String date = bookableDate(request.get("sDate"));
			int amount = amount(state, station, date, request.get("amount"));
			String contactName = request.require("contactName", "请填写联系人");
			String contactTel = request.require("contactTel", "请填写联系电话");
			double total = station.get("price").getAsDouble() * amount;
			String id = state.newId();
			JsonObject order = new JsonObject();
			order.addProperty("id", id);
			order.addProperty("actualId", "PAY" + id);
			order.addProperty("accountId", State.str(account, "id"));
			order.addProperty("houseId", State.str(station, "id"));
			order.addProperty("houseRank", RANK_STATION);
			order.addProperty("houseName", State.str(station, "houseName"));
			order.addProperty("sDate", date);
			order.addProperty("bookTime", date);
			order.addProperty("amount", amount);
			order.addProperty("actualPrice", money(total));
			order.addProperty("contactName", contactName);
			order.addProperty("contactTel", contactTel);
			order.addProperty("bill", request.get("bill"));
			order.addProperty("billDesc", request.get("billDesc"));
			order.addProperty("leaveMessage", request.get("leaveMessage"));
			// 免费的订单直接预订成功, 否则等待支付
			order.addProperty("status", total > 0 ? "1" : "2");
			order.addProperty("statusDesc", total > 0 ? "待支付" : "已预订");
			order.addProperty("createTime", System.currentTimeMillis());
			state.table("stationOrders").add(order);
			JsonObject result = new JsonObject();
			result.addProperty("subscribeId", id);
			result.addProperty("actualId", "PAY" + id);
			result.addProperty("actualPrice", money(total));
			if (station.has("cancelHours")) {
				result.addProperty("cancelhours", State.str(station, "cancelHours"));
			} else {
				result.add("cancelhours", JsonNull.INSTANCE);
			}
			return result;
		});

		server.add("/house/getMyOrderList", request -> {
			JsonObject account = request.account();
			String accountId = State.str(account, "id");
			List<JsonObject> orders = new ArrayList<>();
			orders.addAll(state.rows("stationOrders", "accountId", accountId));
			orders.addAll(state.rows("houseBookings", "accountId", accountId));
			orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed()
					.thenComparing((JsonObject o) -> Long.parseLong(State.str(o, "id")), Comparator.reverseOrder()));
			JsonArray page = new JsonArray();
			int pageSize = Math.max(1, request.getInt("pageSize", 10));
			for (JsonObject order : State.page(orders, request.getInt("pageIndex", 1), pageSize)) {
				JsonObject item = new JsonObject();
				item.addProperty("id", State.str(order, "id"));
				item.addProperty("houseRank", State.str(order, "houseRank"));
				item.addProperty("houseName", State.str(order, "houseName"));
				item.addProperty("bookTime", State.str(order, "bookTime"));
				item.addProperty("amount", State.str(order, "amount"));
				item.addProperty("actualPrice", State.str(order, "actualPrice"));
				item.addProperty("status", State.str(order, "status"));
				item.addProperty("statusDesc", State.str(order, "statusDesc"));
				item.addProperty("createTime", State.str(order, "createTime"));
				page.add(item);
			}
			return page;
		});
	}

	/**
	 * A station order as 我的订单 shows it: the booking answers its id as the subscribeId. Built
	 * from the order's state each time; "booking" is the order itself, for a cancel.
	 */
	static JsonObject asOrder(JsonObject booking) {
		boolean unpaid = "1".equals(State.str(booking, "status"));
		String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(booking.get("createTime").getAsLong()));
		JsonObject order = new JsonObject();
		order.addProperty("id", State.str(booking, "id"));
		order.addProperty("source", State.str(booking, "actualId"));
		order.addProperty("subject", State.str(booking, "houseName"));
		order.addProperty("desc", State.str(booking, "sDate") + " " + State.str(booking, "amount") + "个工位");
		order.addProperty("subscribeCode", State.str(booking, "actualId"));
		order.addProperty("businessName", "工位预订");
		order.addProperty("proStatus", unpaid ? "2" : "3".equals(State.str(booking, "status")) ? "5" : "1");
		order.addProperty("statusName", State.str(booking, "statusDesc"));
		order.addProperty("payPrice", unpaid ? "0" : State.str(booking, "actualPrice"));
		order.addProperty("notPay", unpaid ? State.str(booking, "actualPrice") : "0");
		order.addProperty("displayPrice", "0");
		order.addProperty("cancelStatus", "0");
		order.addProperty("appraisalType", "order");
		order.addProperty("contactTel", State.str(booking, "contactTel"));
		order.addProperty("createTime", created);
		JsonObject step = new JsonObject();
		step.addProperty("woStep", "1");
		step.addProperty("stepName", "订单已提交");
		step.addProperty("currStep", "订单已提交");
		step.addProperty("processTime", created);
		step.addProperty("createTime", created);
		JsonArray steps = new JsonArray();
		steps.add(step);
		order.add("steps", steps);
		order.add("booking", booking);
		return order;
	}

	private static JsonObject house(State state, String id) {
		JsonObject house = state.find("houses", "id", id);
		if (house == null || id.isEmpty()) {
			throw new StubServer.ApiError("001", "房源不存在");
		}
		return house;
	}

	private static JsonObject station(State state, String id) {
		JsonObject house = house(state, id);
		if (!RANK_STATION.equals(State.str(house, "houseRank"))) {
			throw new StubServer.ApiError("001", "工位不存在");
		}
		return house;
	}

	/** A house as the app reads it; a station also carries what remains of it on date. */
	private static JsonObject view(State state, JsonObject house, String date) {
		JsonObject item = new JsonObject();
		for (String field : new String[]{"id", "houseRank", "houseName", "houseAddr", "houseImage", "roomImage",
				"area", "describe", "contactMobile", "latitude", "longitude", "matched", "moreDetail"}) {
			if (house.has(field)) {
				item.addProperty(field, State.str(house, field));
			}
		}
		double price = house.get("price").getAsDouble();
		String unit = State.str(house, "unit");
		if (RANK_STATION.equals(State.str(house, "houseRank"))) {
			item.addProperty("price", money(price) + unit);
			item.addProperty("amount", remaining(state, house, date));
			JsonObject common = new JsonObject();
			common.addProperty("price", money(price));
			common.addProperty("unit", unit);
			common.addProperty("isSupportBill", State.str(house, "isSupportBill"));
			common.addProperty("startTime", State.str(house, "startTime"));
			common.addProperty("entTime", State.str(house, "entTime"));
			item.add("commonHouseBean", common);
		} else {
			item.addProperty("price", money(price));
			item.addProperty("unit", unit);
		}
		return item;
	}

	/** Places of the station not taken by orders on date. */
	private static int remaining(State state, JsonObject station, String date) {
		int taken = 0;
		for (JsonObject order : state.rows("stationOrders", "houseId", State.str(station, "id"))) {
			if (State.str(order, "sDate").equals(date) && !"3".equals(State.str(order, "status"))) {
				taken += order.get("amount").getAsInt();
			}
		}
		return Math.max(0, station.get("total").getAsInt() - taken);
	}

	private static int amount(State state, JsonObject station, String date, String value) {
		int amount;
		try {
			amount = Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new StubServer.ApiError("001", "预订数量不正确");
		}
		if (amount < 1) {
			throw new StubServer.ApiError("001", "预订数量不正确");
		}
		if (amount > remaining(state, station, date)) {
			throw new StubServer.ApiError("001", "剩余工位不足");
		}
		return amount;
	}

	private static String requireDate(String date) {
		if (date == null || date.trim().isEmpty()) {
			throw new StubServer.ApiError("001", "请选择预订日期");
		}
		parse("yyyy-MM-dd", date, "预订日期格式不正确");
		return date;
	}

	/** A date of today or later. */
	private static String bookableDate(String date) {
		requireDate(date);
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		if (date.compareTo(today) < 0) {
			throw new StubServer.ApiError("001", "不能预订今天以前的工位");
		}
		return date;
	}

	private static long parse(String pattern, String value, String describe) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		format.setLenient(false);
		try {
			return format.parse(value.trim()).getTime();
		} catch (ParseException e) {
			throw new StubServer.ApiError("001", describe);
		}
	}

	private static String money(double value) {
		return String.format(Locale.US, "%.2f", value);
	}
}
