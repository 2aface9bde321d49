/*
 * Stand-in server: welfare. Talent flats (filters, paged list with filters, detail, check-in
 * requests that take the room), the older flat finder's regions, deposit text and collected flats
 * (collect / uncollect a flat, my collections), education
 * sign-up orders, rent a car (cities and stores, available cars priced for a period, bookings
 * that take the car at that price plus the insurance) and the property team. Orders are stored as
 * subscriptions, so the order screens show them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Welfare {

	static void register(StubServer server) {
		State state = server.state;

		// ---- 人才公寓 ----
		server.add("/house/filter", request -> {
			request.account();
			JsonObject filter = new JsonObject();
			JsonArray cities = new JsonArray();
			for (JsonElement city : state.table("flatCities")) {
				JsonObject item = new JsonObject();
				item.addProperty("id", State.str(city.getAsJsonObject(), "id"));
				item.addProperty("regionSort", State.str(city.getAsJsonObject(), "regionSort"));
				item.add("townList", city.getAsJsonObject().get("towns").deepCopy());
				cities.add(item);
			}
			filter.add("cityList", cities);
			filter.add("options", options(state, "price"));
			filter.add("houseTypeList", options(state, "roomType"));
			filter.add("houseHoldList", options(state, "houseHold"));
			filter.add("houseAreaList", options(state, "area"));
			filter.add("roomConfigList", options(state, "roomConfig"));
			return filter;
		});
		server.add("/house/list", request -> {
			request.account();
			List<JsonObject> matches = new ArrayList<>();
			for (JsonElement element : state.table("flats")) {
				JsonObject flat = element.getAsJsonObject();
				if (matches(flat, request)) {
					matches.add(flat);
				}
			}
			JsonArray page = new JsonArray();
			for (JsonObject flat : State.page(matches, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
				JsonObject item = new JsonObject();
				for (String field : new String[]{"id", "houseName", "houseAddr", "roomTypeName", "houseHoldName", "image"}) {
					item.addProperty(field, State.str(flat, field));
				}
				item.addProperty("price", String.valueOf(minPrice(flat)));
				item.addProperty("area", State.str(flat, "area"));
				page.add(item);
			}
			return page;
		});
		server.add("/house/getHouseById", request -> {
			request.account();
			JsonObject flat = state.find("flats", "id", request.require("id", "公寓不存在"));
			if (flat == null) {
				throw new StubServer.ApiError("001", "公寓不存在");
			}
			JsonObject detail = flat.deepCopy();
			detail.addProperty("price", String.valueOf(minPrice(flat)));
			detail.remove("cityId");
			detail.remove("townId");
			return detail;
		});
		server.add("/house/review", request -> {
			JsonObject account = request.account();
			String phone = request.get("userPhone").trim();
			if (!phone.matches("1\\d{10}")) {
				throw new StubServer.ApiError("112", "手机号码格式错误");
			}
			String name = request.require("userName", "请填写姓名");
			String roomId = request.require("roomId", "请选择房间");
			JsonObject flat = null;
			JsonObject room = null;
			for (JsonElement element : state.table("flats")) {
				for (JsonElement r : element.getAsJsonObject().getAsJsonArray("rooms")) {
					if (roomId.equals(State.str(r.getAsJsonObject(), "id"))) {
						flat = element.getAsJsonObject();
						room = r.getAsJsonObject();
					}
				}
			}
			if (room == null) {
				throw new StubServer.ApiError("001", "房间不存在");
			}
			if (!"0".equals(State.str(room, "roomStatus"))) {
				throw new StubServer.ApiError("117", "该房间已有人入住");
			}
			room.addProperty("roomStatus", "1");
			JsonObject checkIn = new JsonObject();
			checkIn.addProperty("id", state.newId());
			checkIn.addProperty("accountId", State.str(account, "id"));
			checkIn.addProperty("flatId", State.str(flat, "id"));
			checkIn.addProperty("roomId", roomId);
			checkIn.addProperty("userName", name);
			checkIn.addProperty("userPhone", phone);
			checkIn.addProperty("status", "0");
			checkIn.addProperty("createTime", now());
			state.table("flatCheckIns").add(checkIn);
			return State.str(checkIn, "id");
		});

		// ---- 新房收藏 (按公寓收藏, roomId 为公寓 id) ----
		server.add("/flat/getRoomCollection", request -> {
			JsonObject account = request.account();
			return collectState(flatCollection(state, account, request.require("roomId", "公寓不存在")));
		});
		// roomCollectionStatus 为 1 表示当前已收藏: 取消收藏; 否则收藏. 返回新的收藏状态
		server.add("/flat/changeRoomCollection", request -> {
			JsonObject account = request.account();
			String flatId = request.require("roomId", "公寓不存在");
			if (state.find("flats", "id", flatId) == null) {
				throw new StubServer.ApiError("001", "公寓不存在");
			}
			JsonObject collection = flatCollection(state, account, flatId);
			if ("1".equals(request.get("roomCollectionStatus"))) {
				if (collection != null) {
					state.table("flatCollections").remove(collection);
				}
				return collectState(null);
			}
			if (collection == null) {
				collection = new JsonObject();
				collection.addProperty("id", state.newId());
				collection.addProperty("accountId", State.str(account, "id"));
				collection.addProperty("flatId", flatId);
				collection.addProperty("createTime", now());
				state.table("flatCollections").add(collection);
			}
			return collectState(collection);
		});
		server.add("/flat/getCollectionList", request -> {
			JsonObject account = request.account();
			JsonArray list = new JsonArray();
			for (JsonObject collection : state.rows("flatCollections", "accountId", State.str(account, "id"))) {
				JsonObject flat = state.find("flats", "id", State.str(collection, "flatId"));
				if (flat == null) {
					continue;
				}
				boolean free = false;
				for (JsonElement room : flat.getAsJsonArray("rooms")) {
					free |= "0".equals(State.str(room.getAsJsonObject(), "roomStatus"));
				}
				JsonObject item = new JsonObject();
				item.addProperty("collectionId", State.str(collection, "id"));
				item.addProperty("roomId", State.str(flat, "id"));
				item.addProperty("roomName", State.str(flat, "houseName"));
				item.addProperty("roomPrice", String.valueOf(minPrice(flat)));
				item.addProperty("roomStatus", free ? "0" : "1");
				item.addProperty("roomType", State.str(flat, "roomType"));
				item.addProperty("imgPath", State.str(flat, "image"));
				list.add(item);
			}
			return list;
		});

		// ---- 找房 (区域、定金说明) ----
		server.add("/flat/getCityList", request -> {
			request.account();
			JsonArray cities = new JsonArray();
			for (JsonElement city : state.table("flatCities")) {
				JsonObject item = new JsonObject();
				item.addProperty("id", State.str(city.getAsJsonObject(), "id"));
				item.addProperty("regionSort", State.str(city.getAsJsonObject(), "regionSort"));
				cities.add(item);
			}
			return cities;
		});
		server.add("/flat/getTownMtroList", request -> {
			request.account();
			JsonObject city = state.find("flatCities", "regionSort", request.get("regionSort"));
			JsonArray list = new JsonArray();
			if (city == null) {
				return list;
			}
			if ("1".equals(request.get("type"))) {
				return city.getAsJsonArray("towns").deepCopy();
			}
			for (JsonObject line : state.rows("flatMetroLines", "cityId", State.str(city, "id"))) {
				JsonObject item = new JsonObject();
				item.addProperty("id", State.str(line, "id"));
				item.addProperty("regionSubsort", State.str(line, "regionSubsort"));
				list.add(item);
			}
			return list;
		});
		server.add("/flat/getMetroList", request -> {
			request.account();
			JsonObject city = state.find("flatCities", "regionSort", request.get("regionSort"));
			if (city != null) {
				for (JsonObject line : state.rows("flatMetroLines", "cityId", State.str(city, "id"))) {
					if (State.str(line, "regionSubsort").equals(request.get("regionSubsort"))) {
						return line.getAsJsonArray("stations").deepCopy();
					}
				}
			}
			return new JsonArray();
		});
		server.add("/flat/getWhyDeposit", request -> {
			request.account();
			JsonObject note = state.find("flatNotes", "type", "deposit");
			return note == null ? "" : State.str(note, "text");
		});

		// ---- 教育培训报名 ----
		server.add("/education/createOrder", request -> {
			JsonObject account = request.account();
			JsonObject course = state.find("educationCourses", "id", request.require("productId", "课程不存在"));
			if (course == null) {
				throw new StubServer.ApiError("001", "课程不存在");
			}
			String contactName = request.get("contactName").isEmpty() ? State.str(account, "userName") : request.get("contactName");
			String contactTel = request.get("contactTel").isEmpty() ? State.str(account, "tel") : request.get("contactTel");
			double price = Double.parseDouble(State.str(course, "price"));
			JsonObject order = newOrder(state, account, "EDU", State.str(course, "title"), "教育培训", price);
			order.addProperty("desc", State.str(course, "address") + " " + request.get("begTime"));
			order.addProperty("contactName", contactName);
			order.addProperty("contactTel", contactTel);
			order.addProperty("invoiceTitle", request.get("invoiceTitle"));
			order.addProperty("productId", State.str(course, "id"));
			if (price <= 0) {
				setStatus(order, "3", "已报名");
			}
			state.table("subscriptions").add(order);
			return String.format(Locale.US, "%.2f", price) + "," + State.str(order, "source") + "," + State.str(order, "id");
		});

		// ---- 租车 ----
		server.add("/rentCar/getCityPark", request -> {
			request.account();
			return state.table("rentCities").deepCopy();
		});
		server.add("/rentCar/getCarList", request -> {
			JsonObject account = request.account();
			int interval = request.getInt("interval", 0);
			if (interval <= 0) {
				throw new StubServer.ApiError("001", "请选择取车和还车时间");
			}
			// the rental period the account's cars are priced for: its booking (bookCar) is priced for it
			JsonObject quote = new JsonObject();
			quote.addProperty("accountId", State.str(account, "id"));
			quote.addProperty("interval", interval);
			state.table("rentQuotes").add(quote);
			JsonArray cars = new JsonArray();
			for (JsonObject car : state.rows("rentCars", "parkId", request.get("parkId"))) {
				if (!"0".equals(State.str(car, "status"))) {
					continue;
				}
				JsonObject item = car.deepCopy();
				item.remove("status");
				item.remove("parkId");
				double rental = Double.parseDouble(State.str(car, "minutePrice")) * interval;
				item.addProperty("priceRemark", String.format(Locale.US, "%.2f", rental));
				cars.add(item);
			}
			return cars;
		});
		server.add("/rentCar/bookCar", request -> {
			JsonObject account = request.account();
			JsonObject car = state.find("rentCars", "id", request.require("carId", "请选择车辆"));
			if (car == null) {
				throw new StubServer.ApiError("001", "车辆不存在");
			}
			if (!"0".equals(State.str(car, "status"))) {
				throw new StubServer.ApiError("001", "该车辆已被预订");
			}
			List<JsonObject> quotes = state.rows("rentQuotes", "accountId", State.str(account, "id"));
			if (quotes.isEmpty()) {
				throw new StubServer.ApiError("001", "请选择取车和还车时间");
			}
			car.addProperty("status", "1");
			// as getCarList prices the car for the period, plus the driver insurance a started day
			int interval = Integer.parseInt(State.str(quotes.get(quotes.size() - 1), "interval"));
			double price = Double.parseDouble(State.str(car, "minutePrice")) * interval;
			if ("1".equals(request.get("insurance"))) {
				price += Double.parseDouble(State.str(car, "driverInsurancePrice")) * ((interval + 24 * 60 - 1) / (24 * 60));
			}
			JsonObject order = newOrder(state, account, "CAR", State.str(car, "categoryName") + " " + State.str(car, "carNum"), "租车", price);
			order.addProperty("carId", State.str(car, "id"));
			order.addProperty("insurance", "1".equals(request.get("insurance")) ? "1" : "0");
			setStatus(order, "1", "待取车");
			state.table("subscriptions").add(order);
			return State.str(order, "id");
		});

		// ---- 物业团队 ----
		server.add("/home/getSuperHomePageDetail", request -> {
			request.account();
			List<JsonObject> members = new ArrayList<>();
			for (JsonObject member : state.rows("estateStaff", "projectId", request.get("projectId"))) {
				if (State.str(member, "typeId").equals(request.get("typeId"))) {
					members.add(member);
				}
			}
			JsonArray page = new JsonArray();
			for (JsonObject member : State.page(members, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
				JsonObject item = member.deepCopy();
				item.remove("projectId");
				item.remove("typeId");
				page.add(item);
			}
			JsonObject result = new JsonObject();
			result.add("personal", page);
			return result;
		});
	}

	private static JsonObject flatCollection(State state, JsonObject account, String flatId) {
		for (JsonObject collection : state.rows("flatCollections", "accountId", State.str(account, "id"))) {
			if (flatId.equals(State.str(collection, "flatId"))) {
				return collection;
			}
		}
		return null;
	}

	private static JsonObject collectState(JsonObject collection) {
		JsonObject result = new JsonObject();
		result.addProperty("roomCollectionStatus", collection == null ? "0" : "1");
		result.addProperty("roomCollectionId", collection == null ? "" : State.str(collection, "id"));
		return result;
	}

	private static JsonArray options(State state, String group) {
		JsonArray list = new JsonArray();
		for (JsonObject option : state.rows("flatOptions", "group", group)) {
			JsonObject item = new JsonObject();
			item.addProperty("key", State.str(option, "key"));
			item.addProperty("val", State.str(option, "val"));
			list.add(item);
		}
		return list;
	}

	/** A flat passes every filter the request names; an empty filter passes all. */
	private static boolean matches(JsonObject flat, StubServer.Request request) {
		String region = request.get("houseRegion");
		if (!region.isEmpty() && !region.equals(State.str(flat, "townId"))) {
			return false;
		}
		String roomType = request.get("roomType");
		if (!roomType.isEmpty() && !roomType.equals(State.str(flat, "roomType"))) {
			return false;
		}
		String houseHold = request.get("houseType");
		if (!houseHold.isEmpty() && !houseHold.equals(State.str(flat, "houseHold"))) {
			return false;
		}
		if (!inRange(request.get("area"), Double.parseDouble(State.str(flat, "area")))) {
			return false;
		}
		if (!inRange(request.get("price"), minPrice(flat))) {
			return false;
		}
		String configs = request.get("roomConfig");
		if (!configs.isEmpty()) {
			List<String> has = new ArrayList<>();
			for (JsonElement config : flat.getAsJsonArray("roomConfig")) {
				has.add(config.getAsString());
			}
			if (!has.containsAll(Arrays.asList(configs.split(",")))) {
				return false;
			}
		}
		return true;
	}

	/** range is "min-max" (either side may be empty); an empty range passes. */
	private static boolean inRange(String range, double value) {
		if (range.isEmpty()) {
			return true;
		}
		String[] bounds = range.split("-", -1);
		if (!bounds[0].isEmpty() && value < Double.parseDouble(bounds[0])) {
			return false;
		}
		return bounds.length < 2 || bounds[1].isEmpty() || value <= Double.parseDouble(bounds[1]);
	}

	/** The flat's rent: its cheapest room. */
	private static int minPrice(JsonObject flat) {
		int min = Integer.MAX_VALUE;
		for (JsonElement room : flat.getAsJsonArray("rooms")) {
			min = Math.min(min, Integer.parseInt(State.str(room.getAsJsonObject(), "roomPrice")));
		}
		return min == Integer.MAX_VALUE ? 0 : min;
	}

	private static JsonObject newOrder(State state, JsonObject account, String prefix, String subject, String business, double price) {
		String id = state.newId();
		JsonObject order = new JsonObject();
		order.addProperty("id", id);
		order.addProperty("accountId", State.str(account, "id"));
		order.addProperty("source", "PAY" + prefix + id);
		order.addProperty("isNewCreate", "1");
		order.addProperty("subject", subject);
		order.addProperty("desc", "");
		order.addProperty("subscribeCode", "DD" + prefix + id);
		order.addProperty("businessName", business);
		order.addProperty("payPrice", "0");
		order.addProperty("notPay", String.format(Locale.US, "%.2f", price));
		order.addProperty("displayPrice", "0");
		order.addProperty("cancelStatus", "0");
		order.addProperty("appraisalType", "order");
		order.addProperty("createTime", now());
		setStatus(order, "2", "待付款");
		Repairs.addOrderStep(order, "订单已提交");
		return order;
	}

	private static void setStatus(JsonObject order, String proStatus, String statusName) {
		order.addProperty("proStatus", proStatus);
		order.addProperty("statusName", statusName);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
