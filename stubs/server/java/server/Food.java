/*
 * Stand-in server: food shops and products, the shopping cart, orders, shipping addresses,
 * coupons, invoice titles and ratings (the food area). All state lives in State's tables.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class Food {

	static void register(StubServer server) {
		final State state = server.state;

		// ---- 发票抬头 ----
		server.add("/invoice/getInvoiceList", request -> {
			JsonObject account = request.account();
			List<JsonObject> rows = state.rows("invoices", "accountId", State.str(account, "id"));
			JsonArray page = new JsonArray();
			for (JsonObject row : State.page(rows, request.getInt("pageIndex", 1), request.getInt("pageSize", 20))) {
				page.add(row);
			}
			return page;
		});
		server.add("/invoice/addInvoice", request -> {
			JsonObject account = request.account();
			JsonObject row = new JsonObject();
			row.addProperty("id", state.newId());
			row.addProperty("accountId", State.str(account, "id"));
			fillInvoice(request, row);
			state.table("invoices").add(row);
			return State.str(row, "id");
		});
		server.add("/invoice/updateInvoice", request -> {
			JsonObject row = ownInvoice(state, request);
			fillInvoice(request, row);
			return State.str(row, "id");
		});
		server.add("/invoice/deleteInvoice", request -> {
			JsonObject row = ownInvoice(state, request);
			state.table("invoices").remove(row);
			return State.str(row, "id");
		});
		// ---- 优惠券 ----
		server.add("/courtesy/getMyGiftCourtesy", request -> {
			JsonObject account = request.account();
			JsonArray usable = new JsonArray(), used = new JsonArray(), expired = new JsonArray();
			for (JsonObject coupon : state.rows("userCoupons", "accountId", State.str(account, "id"))) {
				JsonObject item = couponItem(state, coupon);
				String status = couponStatus(state, coupon);
				("2".equals(status) ? used : "3".equals(status) ? expired : usable).add(item);
			}
			JsonObject data = new JsonObject();
			data.add("type1", usable);
			data.add("type2", used);
			data.add("type3", expired);
			return data;
		});
		server.add("/courtesy/getCourtesyDetail", request -> {
			JsonObject coupon = ownCoupon(state, request, request.require("id", "优惠券不存在"));
			JsonObject item = couponItem(state, coupon);
			String status = couponStatus(state, coupon);
			item.addProperty("useStatus", "2".equals(status) ? 2 : "3".equals(status) ? 3 : 1);
			return item;
		});
		server.add("/courtesy/getProductCourtesy", request -> {
			JsonObject account = request.account();
			JsonObject product = state.find("products", "id", request.require("productId", "商品不存在"));
			if (product == null) {
				throw new StubServer.ApiError("001", "商品不存在");
			}
			JsonArray achievable = new JsonArray(), achieved = new JsonArray();
			for (JsonObject card : state.rows("courtesyCards", "companyId", State.str(product, "companyId"))) {
				if (isExpired(card)) {
					continue;
				}
				JsonObject item = card.deepCopy();
				boolean taken = takenCoupon(state, account, State.str(card, "id")) != null;
				item.addProperty("achievableStatus", taken ? 1 : 0);
				(taken ? achieved : achievable).add(item);
			}
			JsonObject data = new JsonObject();
			data.add("type1", achievable);
			data.add("type2", achieved);
			return data;
		});
		server.add("/courtesy/achieveCourtesy", request -> {
			JsonObject account = request.account();
			JsonObject card = state.find("courtesyCards", "id", request.require("courtesyCardId", "优惠券不存在"));
			if (card == null || isExpired(card)) {
				throw new StubServer.ApiError("001", "优惠券不存在或已过期");
			}
			if (takenCoupon(state, account, State.str(card, "id")) != null) {
				throw new StubServer.ApiError("002", "您已领取过该优惠券");
			}
			JsonObject coupon = new JsonObject();
			coupon.addProperty("id", state.newId());
			coupon.addProperty("accountId", State.str(account, "id"));
			coupon.addProperty("cardId", State.str(card, "id"));
			coupon.addProperty("courtesyCardCode", "C" + State.str(coupon, "id"));
			coupon.addProperty("status", "1");
			state.table("userCoupons").add(coupon);
			return couponItem(state, coupon);
		});
		server.add("/personal/deleteRecord", request -> {
			if (!"4".equals(request.get("type"))) {
				throw new StubServer.ApiError("002", "不支持删除该记录");
			}
			JsonObject coupon = ownCoupon(state, request, request.require("id", "优惠券不存在"));
			state.table("userCoupons").remove(coupon);
			return State.str(coupon, "id");
		});
	}

	/** 1 可使用, 2 已使用, 3 已过期 */
	private static String couponStatus(State state, JsonObject coupon) {
		if ("2".equals(State.str(coupon, "status"))) {
			return "2";
		}
		JsonObject card = state.find("courtesyCards", "id", State.str(coupon, "cardId"));
		return card == null || isExpired(card) ? "3" : "1";
	}

	private static boolean isExpired(JsonObject card) {
		String end = State.str(card, "ineffectiveTime");
		return !end.isEmpty() && java.time.LocalDate.parse(end).isBefore(java.time.LocalDate.now());
	}

	private static JsonObject couponItem(State state, JsonObject coupon) {
		JsonObject item = new JsonObject();
		item.addProperty("id", State.str(coupon, "id"));
		item.addProperty("courtesyCardCode", State.str(coupon, "courtesyCardCode"));
		item.addProperty("userId", State.str(coupon, "accountId"));
		JsonObject card = state.find("courtesyCards", "id", State.str(coupon, "cardId"));
		if (card != null) {
			item.add("courtesyCardBean", card);
		}
		return item;
	}

	private static JsonObject takenCoupon(State state, JsonObject account, String cardId) {
		for (JsonObject coupon : state.rows("userCoupons", "accountId", State.str(account, "id"))) {
			if (State.str(coupon, "cardId").equals(cardId)) {
				return coupon;
			}
		}
		return null;
	}

	private static JsonObject ownCoupon(State state, StubServer.Request request, String id) {
		JsonObject account = request.account();
		JsonObject coupon = state.find("userCoupons", "id", id);
		if (coupon == null || !State.str(coupon, "accountId").equals(State.str(account, "id"))) {
			throw new StubServer.ApiError("001", "优惠券不存在");
		}
		return coupon;
	}

	private static void fillInvoice(StubServer.Request request, JsonObject row) {
		String type = request.require("invoiceType", "请选择抬头类型");
		if (!"1".equals(type) && !"2".equals(type)) {
			throw new StubServer.ApiError("001", "抬头类型不正确");
		}
		row.addProperty("invoiceType", type);
		row.addProperty("invoiceName", "1".equals(type) ? "个人" : "公司");
		row.addProperty("invoiceDesc", request.require("invoiceDesc", "请输入发票抬头").trim());
	}

	private static JsonObject ownInvoice(State state, StubServer.Request request) {
		JsonObject account = request.account();
		JsonObject row = state.find("invoices", "id", request.require("id", "发票抬头不存在"));
		if (row == null || !State.str(row, "accountId").equals(State.str(account, "id"))) {
			throw new StubServer.ApiError("001", "发票抬头不存在");
		}
		return row;
	}
}
