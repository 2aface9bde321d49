/*
 * Stand-in server: parking (parking/*) and the account's cars (car/*). Each project has at most
 * one parking lot. A car's stay is a parking record; its fee is computed from the entry time:
 * the first freeMinutes are free, then hourPrice for each started hour, at most dayCap a day.
 * A paid car has leaveMinutes to drive out; after that the time since payment is charged again.
 * A fee is paid through a parking payment (parkPayments) that the billing channel confirms
 * (notifyPaid, what Alipay's server notice does); a zero fee is settled at once.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Parking {
	static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
	/** A whole plate: province, letter, then 5 characters (the last may be a special one), or 6 (new energy). */
	static final Pattern PLATE = Pattern.compile("^[" + PROVINCES + "][A-Z]([A-Z0-9]{4}[A-Z0-9挂学警港澳领]|[A-Z0-9]{6})$");
	/** A car's number after its province: a letter and 5 or 6 letters/digits. */
	static final Pattern CAR_NO = Pattern.compile("^[A-Z][A-Z0-9]{5,6}$");
	static final int USED_PLATES = 6;
	static final long MINUTE = 60 * 1000L;
	static final long HOUR = 60 * MINUTE;
	static final long DAY = 24 * HOUR;

	static void register(StubServer server) {
		final State state = server.state;
		seedTimes(state);

		server.add("/parking/getParking", request -> {
			request.account();
			JsonObject parking = state.find("parkings", "projectId", request.get("projectId"));
			if (parking == null) {
				return JsonNull.INSTANCE;
			}
			JsonObject info = new JsonObject();
			info.addProperty("parkingId", State.str(parking, "id"));
			info.addProperty("parkingName", State.str(parking, "parkingName"));
			return info;
		});
		server.add("/parking/getParkingCity", request -> {
			request.account();
			JsonObject parking = state.find("parkings", "projectId", request.get("projectId"));
			return parking == null ? "" : State.str(parking, "cityPrefix");
		});
		server.add("/parking/getParkingState", request -> {
			request.account();
			JsonObject parking = state.find("parkings", "projectId", request.get("projectId"));
			JsonObject result = new JsonObject();
			result.addProperty("parkFree", parkFree(state, parking));
			return result;
		});
		server.add("/parking/getUsedPlates", request -> {
			JsonObject account = request.account();
			JsonArray plates = new JsonArray();
			List<JsonObject> rows = state.rows("parkPlateHistory", "accountId", State.str(account, "id"));
			for (int i = rows.size() - 1; i >= 0 && plates.size() < USED_PLATES; i--) {
				plates.add(State.str(rows.get(i), "plate"));
			}
			return plates;
		});
		server.add("/parking/getParkingRecord", request -> {
			JsonObject account = request.account();
			String plate = request.require("plate", "请输入车牌号").trim();
			if (!PLATE.matcher(plate).matches()) {
				throw new StubServer.ApiError("001", "车牌号格式不正确");
			}
			rememberPlate(state, account, plate);
			JsonObject record = currentRecord(state, request.get("parkingId"), plate);
			return record == null ? JsonNull.INSTANCE : recordView(state, record, System.currentTimeMillis());
		});
		server.add("/parking/createParkingPay", request -> {
			request.account();
			JsonObject record = state.find("parkRecords", "id", request.require("orderID", "停车订单不存在"));
			if (record == null || record.get("exitTime").getAsLong() != 0) {
				throw new StubServer.ApiError("001", "停车订单不存在");
			}
			long now = System.currentTimeMillis();
			BigDecimal fee = fee(state, record, now);
			JsonObject payment = new JsonObject();
			String id = state.newId();
			payment.addProperty("payId", "PAY" + id);
			payment.addProperty("orderId", "PO" + id);
			payment.addProperty("recordId", State.str(record, "id"));
			payment.addProperty("amount", money(fee));
			payment.addProperty("status", "unpaid");
			state.table("parkPayments").add(payment);
			JsonObject result = new JsonObject();
			result.addProperty("payId", State.str(payment, "payId"));
			result.addProperty("orderId", State.str(payment, "orderId"));
			result.addProperty("actualPrice", money(fee));
			if (fee.signum() <= 0) {
				// 无需缴费: 直接结清, 开始离场计时
				settle(state, payment, now);
				result.addProperty("isFree", "2");
			} else {
				result.addProperty("isFree", "1");
			}
			return result;
		});
		server.add("/parking/getParkingPayResult", request -> {
			request.account();
			JsonObject payment = state.find("parkPayments", "orderId", request.require("orderId", "订单不存在"));
			if (payment == null) {
				throw new StubServer.ApiError("001", "订单不存在");
			}
			JsonObject record = state.find("parkRecords", "id", State.str(payment, "recordId"));
			JsonObject parking = state.find("parkings", "id", State.str(record, "parkingId"));
			JsonObject result = new JsonObject();
			if ("paid".equals(State.str(payment, "status"))) {
				result.addProperty("payResult", StubServer.OK);
				result.addProperty("subscribeStatusStr", "已支付");
			} else {
				result.addProperty("payResult", "001");
				result.addProperty("failTips", "支付未完成");
				result.addProperty("refundTips", "如已扣款，款项将原路退回");
				result.addProperty("subscribeStatusStr", "待支付");
			}
			result.addProperty("customerTel", parking == null ? "" : State.str(parking, "tel"));
			return result;
		});

		server.add("/car/getMyCarList", request -> {
			JsonObject account = request.account();
			JsonArray cars = new JsonArray();
			for (JsonObject car : state.rows("cars", "accountId", State.str(account, "id"))) {
				cars.add(carView(car));
			}
			return cars;
		});
		server.add("/car/addMyCar", request -> {
			JsonObject account = request.account();
			String carCode = request.get("carCode").trim();
			String carNo = request.get("carNo").trim();
			if (carCode.length() != 1 || !PROVINCES.contains(carCode)) {
				throw new StubServer.ApiError("001", "请选择省份简称");
			}
			if (carNo.isEmpty()) {
				throw new StubServer.ApiError("001", "请输入车牌号");
			}
			if (!CAR_NO.matcher(carNo).matches()) {
				throw new StubServer.ApiError("001", "车牌号格式不正确");
			}
			for (JsonObject car : state.rows("cars", "accountId", State.str(account, "id"))) {
				if ((State.str(car, "carCode") + State.str(car, "carNo")).equals(carCode + carNo)) {
					throw new StubServer.ApiError("001", "该车辆已添加");
				}
			}
			JsonObject car = new JsonObject();
			car.addProperty("id", state.newId());
			car.addProperty("accountId", State.str(account, "id"));
			car.addProperty("carCode", carCode);
			car.addProperty("carNo", carNo);
			state.table("cars").add(car);
			return carView(car);
		});
		server.add("/car/deleteMyCar", request -> {
			JsonObject account = request.account();
			String id = request.get("id");
			JsonArray cars = state.table("cars");
			for (int i = 0; i < cars.size(); i++) {
				JsonObject car = cars.get(i).getAsJsonObject();
				if (State.str(car, "id").equals(id) && State.str(car, "accountId").equals(State.str(account, "id"))) {
					cars.remove(i);
					return JsonNull.INSTANCE;
				}
			}
			throw new StubServer.ApiError("001", "车辆不存在");
		});
	}

	/**
	 * The billing channel's notice that a payment went through (what Alipay's server posts to the
	 * backend): the payment becomes paid and the car's leave time starts. Only a test calls it.
	 */
	public static void notifyPaid(StubServer server, String payId) {
		synchronized (server.state) {
			JsonObject payment = server.state.find("parkPayments", "payId", payId);
			if (payment != null && !"paid".equals(State.str(payment, "status"))) {
				settle(server.state, payment, System.currentTimeMillis());
			}
		}
	}

	private static void settle(State state, JsonObject payment, long now) {
		payment.addProperty("status", "paid");
		JsonObject record = state.find("parkRecords", "id", State.str(payment, "recordId"));
		record.addProperty("paidTime", now);
		record.addProperty("lastFee", State.str(payment, "amount"));
	}

	/** Seed rows give times as minutes before the server starts. */
	private static void seedTimes(State state) {
		long now = System.currentTimeMillis();
		for (JsonElement e : state.table("parkRecords")) {
			JsonObject record = e.getAsJsonObject();
			if (record.has("enterMinutesAgo")) {
				record.addProperty("enterTime", now - record.remove("enterMinutesAgo").getAsLong() * MINUTE);
			}
			if (record.has("paidMinutesAgo")) {
				record.addProperty("paidTime", now - record.remove("paidMinutesAgo").getAsLong() * MINUTE);
			}
			if (record.has("exitMinutesAgo")) {
				record.addProperty("exitTime", now - record.remove("exitMinutesAgo").getAsLong() * MINUTE);
			}
			if (!record.has("paidTime")) {
				record.addProperty("paidTime", 0);
			}
			if (!record.has("exitTime")) {
				record.addProperty("exitTime", 0);
			}
		}
	}

	/** "1" plenty of free spaces (over 30%), "2" few, "3" none, "-1" no lot or no counting device. */
	static String parkFree(State state, JsonObject parking) {
		if (parking == null || !parking.get("hasDevice").getAsBoolean()) {
			return "-1";
		}
		int capacity = parking.get("capacity").getAsInt();
		int free = capacity - inside(state, State.str(parking, "id")).size();
		if (free <= 0) {
			return "3";
		}
		return free * 10 > capacity * 3 ? "1" : "2";
	}

	private static JsonObject currentRecord(State state, String parkingId, String plate) {
		for (JsonObject record : state.rows("parkRecords", "plate", plate)) {
			if (record.get("exitTime").getAsLong() == 0
					&& (parkingId.isEmpty() || parkingId.equals(State.str(record, "parkingId")))) {
				return record;
			}
		}
		return null;
	}

	private static void rememberPlate(State state, JsonObject account, String plate) {
		JsonArray history = state.table("parkPlateHistory");
		String accountId = State.str(account, "id");
		for (int i = history.size() - 1; i >= 0; i--) {
			JsonObject row = history.get(i).getAsJsonObject();
			if (State.str(row, "accountId").equals(accountId) && State.str(row, "plate").equals(plate)) {
				history.remove(i);
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("accountId", accountId);
		row.addProperty("plate", plate);
		history.add(row);
	}

	/** The fee owed now: the stay so far, or after a payment the time beyond it once leave time is over. */
	static BigDecimal fee(State state, JsonObject record, long now) {
		JsonObject parking = state.find("parkings", "id", State.str(record, "parkingId"));
		long paidTime = record.get("paidTime").getAsLong();
		if (paidTime == 0) {
			return charge(parking, now - record.get("enterTime").getAsLong(), parking.get("freeMinutes").getAsLong());
		}
		if (now < leaveDeadline(parking, paidTime)) {
			return BigDecimal.ZERO;
		}
		return charge(parking, now - paidTime, 0);
	}

	/** hourPrice for each started hour after the free minutes, at most dayCap for each started day. */
	static BigDecimal charge(JsonObject parking, long millis, long freeMinutes) {
		if (millis <= freeMinutes * MINUTE) {
			return BigDecimal.ZERO;
		}
		BigDecimal hourPrice = parking.get("hourPrice").getAsBigDecimal();
		BigDecimal dayCap = parking.get("dayCap").getAsBigDecimal();
		long days = millis / DAY;
		long rest = millis % DAY;
		BigDecimal restFee = hourPrice.multiply(BigDecimal.valueOf((rest + HOUR - 1) / HOUR)).min(dayCap);
		return dayCap.multiply(BigDecimal.valueOf(days)).add(restFee);
	}

	private static long leaveDeadline(JsonObject parking, long paidTime) {
		return paidTime + parking.get("leaveMinutes").getAsLong() * MINUTE;
	}

	private static JsonObject recordView(State state, JsonObject record, long now) {
		JsonObject parking = state.find("parkings", "id", State.str(record, "parkingId"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long paidTime = record.get("paidTime").getAsLong();
		BigDecimal fee = fee(state, record, now);
		JsonObject view = new JsonObject();
		view.addProperty("orderID", State.str(record, "id"));
		view.addProperty("parkingId", State.str(parking, "id"));
		view.addProperty("parkingName", State.str(parking, "parkingName"));
		view.addProperty("parkingAddress", State.str(parking, "parkingAddress"));
		view.addProperty("parkingDesc", State.str(parking, "parkingDesc"));
		view.addProperty("plate", State.str(record, "plate"));
		view.addProperty("startDate", format.format(new Date(record.get("enterTime").getAsLong())));
		view.addProperty("fee", money(fee));
		view.addProperty("receivableMoney", money(fee));
		view.addProperty("discountMoney", money(BigDecimal.ZERO));
		view.addProperty("lastFee", record.has("lastFee") ? State.str(record, "lastFee") : money(BigDecimal.ZERO));
		if (paidTime == 0) {
			view.addProperty("orderType", "1");
			view.addProperty("endDate", format.format(new Date(now)));
			view.addProperty("overTime", "0");
			view.addProperty("notice", "");
		} else {
			long deadline = leaveDeadline(parking, paidTime);
			view.addProperty("endDate", format.format(new Date(paidTime)));
			if (now < deadline) {
				view.addProperty("orderType", "2");
				view.addProperty("overTime", String.valueOf((deadline - now + MINUTE - 1) / MINUTE));
				view.addProperty("notice", "已缴费，请在" + State.str(parking, "leaveMinutes") + "分钟内离场，超时将按停车时长补缴停车费");
			} else {
				view.addProperty("orderType", "3");
				view.addProperty("overTime", String.valueOf((now - deadline) / MINUTE));
				view.addProperty("notice", "已超过免费离场时间，请补缴超时停车费后离场");
			}
		}
		return view;
	}

	private static JsonObject carView(JsonObject car) {
		JsonObject view = new JsonObject();
		view.addProperty("id", State.str(car, "id"));
		view.addProperty("carCode", State.str(car, "carCode"));
		view.addProperty("carNo", State.str(car, "carNo"));
		return view;
	}

	private static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** The records of the cars now inside a lot. */
	static List<JsonObject> inside(State state, String parkingId) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject record : state.rows("parkRecords", "parkingId", parkingId)) {
			if (record.get("exitTime").getAsLong() == 0) {
				rows.add(record);
			}
		}
		return rows;
	}
}
