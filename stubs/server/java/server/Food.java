/*
 * Stand-in server: food shops and products, the shopping cart, orders, shipping addresses,
 * coupons, invoice titles and ratings (the food area). All state lives in State's tables.
 * Prices are always the server's own (product or spec price), never the price the app posts; an
 * order needs one of the account's shipping addresses; a coupon takes off its amount (or its
 * discount) only when the company's goods reach its threshold, and is used up by the order.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Food {

	static void register(StubServer server) {
		final State state = server.state;
		registerShop(server, state);
		registerCart(server, state);
		registerOrder(server, state);
		registerAddress(server, state);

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
			List<JsonObject> cards = new ArrayList<>();
			for (JsonObject card : state.rows("courtesyCards", "companyId", State.str(product, "companyId"))) {
				if (!isExpired(card)) {
					cards.add(card);
				}
			}
			// 带 pageIndex/pageSize 时分页, 不带时取全部; 一页里再分可领的和已领的
			JsonArray achievable = new JsonArray(), achieved = new JsonArray();
			for (JsonObject card : State.page(cards, request.getInt("pageIndex", 1), request.getInt("pageSize", cards.size()))) {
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

	// ==================== 业态、商家、商品 ====================

	private static void registerShop(StubServer server, final State state) {
		server.add("/product/getBusByProject", request -> {
			request.account();
			String busCode = request.get("busCode");
			JsonArray list = new JsonArray();
			for (JsonObject bus : state.rows("foodBusinesses", "projectId", request.get("projectId"))) {
				if (busCode.isEmpty() || busCode.equals(State.str(bus, "busCode"))) {
					list.add(bus);
				}
			}
			return list;
		});
		server.add("/product/getProductSpecList", request -> {
			request.account();
			JsonObject bus = state.find("foodBusinesses", "id", request.get("businessId"));
			String projectId = bus == null ? request.get("projectId") : State.str(bus, "projectId");
			String classify = request.get("classify");
			int pageIndex = request.getInt("pageIndex", 1), pageSize = request.getInt("pageSize", 10);
			JsonArray list = new JsonArray();
			if ("02".equals(request.get("viewType"))) {
				List<JsonObject> products = new ArrayList<>();
				for (JsonObject company : state.rows("companies", "projectId", projectId)) {
					for (JsonObject product : state.rows("products", "companyId", State.str(company, "companyId"))) {
						if (classify.equals(State.str(product, "classify"))) {
							products.add(product);
						}
					}
				}
				for (JsonObject product : State.page(products, pageIndex, pageSize)) {
					JsonObject company = company(state, State.str(product, "companyId"));
					JsonObject item = productItem(product);
					item.addProperty("priceDesc", State.str(product, "priceDesc"));
					item.addProperty("businessType", State.str(product, "businessType"));
					item.addProperty("companyId", State.str(company, "companyId"));
					item.addProperty("enterpriseName", State.str(company, "companyName"));
					item.addProperty("enterImgPath", State.str(company, "enterImgPath"));
					item.addProperty("isInvoice", State.str(company, "isInvoice"));
					item.addProperty("deliveryList", State.str(company, "deliveryList"));
					list.add(item);
				}
				return list;
			}
			List<JsonObject> companies = new ArrayList<>();
			for (JsonObject company : state.rows("companies", "projectId", projectId)) {
				if (!classifyProducts(state, company, classify).isEmpty()) {
					companies.add(company);
				}
			}
			for (JsonObject company : State.page(companies, pageIndex, pageSize)) {
				list.add(companyItem(state, company, classifyProducts(state, company, classify)));
			}
			return list;
		});
		server.add("/product/getCompanyList", request -> {
			request.account();
			List<JsonObject> companies = new ArrayList<>();
			for (JsonObject company : state.rows("companies", "projectId", request.get("projectId"))) {
				if (request.get("classify").equals(State.str(company, "classify"))) {
					companies.add(company);
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject company : State.page(companies, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
				list.add(companyItem(state, company, state.rows("products", "companyId", State.str(company, "companyId"))));
			}
			return list;
		});
		server.add("/product/getCompanyProductList", request -> {
			request.account();
			List<JsonObject> products = state.rows("products", "companyId", request.require("companyId", "商家不存在"));
			JsonArray list = new JsonArray();
			for (JsonObject product : State.page(products, request.getInt("pageIndex", 1), request.getInt("pageSize", 8))) {
				list.add(productItem(product));
			}
			return list;
		});
		server.add("/product/getProductDetail", request ->
				productDetail(state, request.account(), request.require("productId", "商品不存在")));
		server.add("/product/getPushProductDetail", request -> {
			JsonObject detail = productDetail(state, request.account(), request.require("id", "商品不存在"));
			JsonObject data = new JsonObject();
			data.add("productDetail", detail);
			data.add("company", detail.get("company"));
			return data;
		});
		server.add("/product/getGroupOnProductDetail", request -> {
			JsonObject detail = productDetail(state, request.account(), request.require("productId", "商品不存在"));
			JsonObject product = state.find("products", "id", request.get("productId"));
			long now = System.currentTimeMillis();
			long begin = (long) num(product, "groupBeginOffset") * 60000L + now;
			long end = (long) num(product, "groupEndOffset") * 60000L + now;
			int joined = state.rows("foodOrderLines", "productId", State.str(product, "id")).size();
			int total = (int) num(product, "groupTotal");
			detail.addProperty("begTime", String.valueOf(begin));
			detail.addProperty("endTime", String.valueOf(end));
			detail.addProperty("nowTime", String.valueOf(now));
			detail.addProperty("joinedTotal", String.valueOf(joined));
			detail.addProperty("groupStatus", now < begin ? "0" : now >= end ? "2" : total > 0 && joined >= total ? "3" : "1");
			return detail;
		});
		// flag 为 1 表示当前已收藏: 取消收藏; 否则收藏. 返回新的收藏状态
		server.add("/product/changeLoveState", request -> {
			JsonObject account = request.account();
			String productId = request.require("productId", "商品不存在");
			if (state.find("products", "id", productId) == null) {
				throw new StubServer.ApiError("001", "商品不存在");
			}
			JsonObject like = productLike(state, account, productId);
			if ("1".equals(request.get("flag"))) {
				if (like != null) {
					state.table("productLikes").remove(like);
				}
				return "0";
			}
			if (like == null) {
				like = new JsonObject();
				like.addProperty("id", state.newId());
				like.addProperty("accountId", State.str(account, "id"));
				like.addProperty("productId", productId);
				state.table("productLikes").add(like);
			}
			return "1";
		});
		server.add("/product/pushStatistics", request -> {
			request.account();
			String messageId = request.require("messageId", "消息不存在");
			JsonObject stat = state.find("pushStatistics", "messageId", messageId);
			if (stat == null) {
				stat = new JsonObject();
				stat.addProperty("messageId", messageId);
				stat.addProperty("count", 0);
				state.table("pushStatistics").add(stat);
			}
			stat.addProperty("count", stat.get("count").getAsInt() + 1);
			return stat.get("count").getAsInt();
		});
	}

	// ==================== 购物车 ====================

	private static void registerCart(StubServer server, final State state) {
		server.add("/shoppingCart/addShoppingCart", request -> {
			JsonObject account = request.account();
			JsonObject product = state.find("products", "id", request.require("productId", "商品不存在"));
			if (product == null) {
				throw new StubServer.ApiError("001", "商品不存在");
			}
			String specId = request.get("specId");
			spec(state, product, specId);
			int num = request.getInt("productNum", 0);
			if (num < 1) {
				throw new StubServer.ApiError("001", "购买数量不能小于1");
			}
			JsonObject item = null;
			for (JsonObject row : cart(state, account)) {
				if (State.str(row, "productId").equals(State.str(product, "id")) && State.str(row, "specId").equals(specId)) {
					item = row;
				}
			}
			if (item == null) {
				item = new JsonObject();
				item.addProperty("id", state.newId());
				item.addProperty("accountId", State.str(account, "id"));
				item.addProperty("companyId", State.str(product, "companyId"));
				item.addProperty("productId", State.str(product, "id"));
				item.addProperty("specId", specId);
				item.addProperty("msgId", request.get("msgId"));
				item.addProperty("productNum", 0);
				state.table("cartItems").add(item);
			}
			item.addProperty("productNum", item.get("productNum").getAsInt() + num);
			return String.valueOf(cartCount(state, account));
		});
		server.add("/shoppingCart/getShoppingCartNum", request -> String.valueOf(cartCount(state, request.account())));
		server.add("/shoppingCart/getShoppingCartList", request -> {
			JsonObject account = request.account();
			Map<String, JsonObject> companies = new LinkedHashMap<>();
			for (JsonObject row : cart(state, account)) {
				JsonObject product = state.find("products", "id", State.str(row, "productId"));
				if (product == null) {
					continue;
				}
				String companyId = State.str(row, "companyId");
				JsonObject node = companies.get(companyId);
				if (node == null) {
					node = new JsonObject();
					node.addProperty("companyId", companyId);
					node.addProperty("companyName", State.str(company(state, companyId), "companyName"));
					node.addProperty("dataType", 0);
					node.add("productList", new JsonArray());
					companies.put(companyId, node);
				}
				JsonObject spec = spec(state, product, State.str(row, "specId"));
				JsonObject item = new JsonObject();
				item.addProperty("id", State.str(row, "id"));
				item.addProperty("companyId", companyId);
				item.addProperty("productId", State.str(product, "id"));
				item.addProperty("productName", State.str(product, "productName"));
				item.addProperty("productImage", State.str(product, "productImage"));
				item.addProperty("price", price(product, spec));
				item.addProperty("productNum", row.get("productNum").getAsInt());
				item.addProperty("unit", State.str(spec == null ? product : spec, "unit"));
				item.addProperty("isDelivery", State.str(product, "isDelivery"));
				if (spec != null) {
					item.addProperty("specId", State.str(spec, "id"));
					item.addProperty("specCode", State.str(spec, "specCode"));
					item.addProperty("specName", State.str(spec, "specName"));
				}
				item.addProperty("dataType", 1);
				node.getAsJsonArray("productList").add(item);
			}
			JsonArray list = new JsonArray();
			for (JsonObject node : companies.values()) {
				list.add(node);
			}
			return list;
		});
		server.add("/shoppingCart/updateShoppingCart", request -> {
			JsonObject item = ownCartItem(state, request.account(), request.require("id", "商品不在购物车中"));
			int num = request.getInt("productNum", 0);
			if (num < 1) {
				throw new StubServer.ApiError("001", "购买数量不能小于1");
			}
			item.addProperty("productNum", num);
			return String.valueOf(num);
		});
		server.add("/shoppingCart/deleteShoppingCart", request -> {
			JsonObject account = request.account();
			List<JsonObject> items = new ArrayList<>();
			for (String id : request.require("ids", "请选择商品").split(",")) {
				items.add(ownCartItem(state, account, id.trim()));
			}
			for (JsonObject item : items) {
				state.table("cartItems").remove(item);
			}
			return String.valueOf(cartCount(state, account));
		});
	}

	// ==================== 下单、订单优惠券 ====================

	private static void registerOrder(StubServer server, final State state) {
		server.add("/order/getOrderInteral", request -> {
			JsonObject account = request.account();
			JsonArray companies = parseArray(request.require("companyProduct", "请选择商品"));
			if (companies.size() == 0) {
				throw new StubServer.ApiError("001", "请选择商品");
			}
			BigDecimal total = BigDecimal.ZERO, courtesy = BigDecimal.ZERO;
			for (JsonElement element : companies) {
				JsonObject company = element.getAsJsonObject();
				BigDecimal amount = amount(state, company.getAsJsonArray("subProductFood"));
				total = total.add(amount);
				courtesy = courtesy.add(deduction(state, account, State.str(company, "companyId"),
						State.str(company, "courtesyCode"), amount));
			}
			JsonObject data = new JsonObject();
			data.addProperty("interal", 0);
			data.addProperty("interalPrice", 0);
			data.addProperty("totalPrice", total);
			data.addProperty("courtesyPrice", money(courtesy));
			data.addProperty("actualPrice", total.subtract(courtesy));
			data.addProperty("currTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			JsonObject address = defaultAddress(state, account);
			if (address != null) {
				data.add("userAddrBean", address);
			}
			return data;
		});
		server.add("/order/submitOrder", request -> {
			JsonObject account = request.account();
			JsonArray orders = parseArray(request.require("orderList", "请选择商品"));
			if (orders.size() == 0) {
				throw new StubServer.ApiError("001", "请选择商品");
			}
			// 先全部检查, 再落单
			for (JsonElement element : orders) {
				JsonObject order = element.getAsJsonObject();
				JsonObject address = state.find("shippingAddresses", "id", State.str(order, "addressId"));
				if (address == null || !State.str(address, "accountId").equals(State.str(account, "id"))) {
					throw new StubServer.ApiError("001", "请选择收货地址");
				}
				JsonArray lines = order.getAsJsonArray("subProductFood");
				if (lines == null || lines.size() == 0) {
					throw new StubServer.ApiError("001", "请选择商品");
				}
			}
			String payId = "PAY" + state.newId();
			BigDecimal price = BigDecimal.ZERO;
			List<String> orderIds = new ArrayList<>();
			String subject = "";
			for (JsonElement element : orders) {
				JsonObject order = element.getAsJsonObject();
				String companyId = State.str(order, "companyId");
				JsonArray lines = order.getAsJsonArray("subProductFood");
				BigDecimal amount = amount(state, lines);
				String code = State.str(order, "courtesyCode");
				BigDecimal courtesy = deduction(state, account, companyId, code, amount);
				JsonObject row = new JsonObject();
				row.addProperty("id", state.newId());
				row.addProperty("accountId", State.str(account, "id"));
				row.addProperty("companyId", companyId);
				row.addProperty("addressId", State.str(order, "addressId"));
				JsonObject address = state.find("shippingAddresses", "id", State.str(order, "addressId"));
				row.addProperty("contactUser", State.str(address, "userName"));
				row.addProperty("mobile", State.str(address, "userPhone"));
				row.addProperty("addr", State.str(address, "addr"));
				row.addProperty("desc", State.str(order, "desc"));
				row.addProperty("totalPrice", money(amount));
				row.addProperty("courtesyPrice", money(courtesy));
				row.addProperty("actualPrice", money(amount.subtract(courtesy)));
				row.addProperty("payId", payId);
				row.addProperty("payStatus", "0");// 0-待支付
				row.add("products", lines);
				state.table("foodOrders").add(row);
				for (JsonElement line : lines) {
					JsonObject orderLine = new JsonObject();
					orderLine.addProperty("orderId", State.str(row, "id"));
					orderLine.addProperty("productId", State.str(line.getAsJsonObject(), "productId"));
					state.table("foodOrderLines").add(orderLine);
					String cartId = State.str(line.getAsJsonObject(), "shoppingCartId");
					JsonObject cartItem = state.find("cartItems", "id", cartId);
					if (cartItem != null && State.str(cartItem, "accountId").equals(State.str(account, "id"))) {
						state.table("cartItems").remove(cartItem);
					}
				}
				if (courtesy.signum() > 0) {
					userCouponByCode(state, account, code).addProperty("status", "2");
				}
				orderIds.add(State.str(row, "id"));
				price = price.add(amount.subtract(courtesy));
				if (subject.isEmpty()) {
					subject = State.str(company(state, companyId), "companyName") + "-" + productName(state, lines);
				}
			}
			JsonObject result = new JsonObject();
			result.addProperty("orderId", String.join(",", orderIds));
			result.addProperty("payId", payId);
			result.addProperty("price", money(price));
			result.addProperty("subject", subject);
			return result;
		});
		// 下单时这个商家可用的我的优惠券(未用、未过期、够满减门槛)
		server.add("/courtesy/getOrderCourtesy", request -> {
			JsonObject account = request.account();
			JsonObject company = JsonParser.parseString(request.require("companyProduct", "请选择商品")).getAsJsonObject();
			BigDecimal amount = amount(state, company.getAsJsonArray("subProductFood"));
			List<JsonObject> usable = new ArrayList<>();
			for (JsonObject coupon : state.rows("userCoupons", "accountId", State.str(account, "id"))) {
				JsonObject card = state.find("courtesyCards", "id", State.str(coupon, "cardId"));
				if (card != null && "1".equals(couponStatus(state, coupon))
						&& State.str(card, "companyId").equals(State.str(company, "companyId"))
						&& amount.compareTo(decimal(State.str(card, "purchaseAmount"))) >= 0) {
					usable.add(coupon);
				}
			}
			// 带 pageIndex/pageSize 时分页, 不带时取全部
			JsonArray list = new JsonArray();
			for (JsonObject coupon : State.page(usable, request.getInt("pageIndex", 1), request.getInt("pageSize", usable.size()))) {
				JsonObject item = couponItem(state, coupon);
				item.addProperty("useStatus", 1);
				list.add(item);
			}
			return list;
		});
		// 输入券码领取一张优惠券(券的兑换码), 领到后下单可用
		server.add("/courtesy/achieveOrderCourtesy", request -> {
			JsonObject account = request.account();
			String code = request.require("courtesyCode", "请输入优惠券券码");
			JsonObject card = state.find("courtesyCards", "exchangeCode", code);
			if (card == null || isExpired(card)) {
				throw new StubServer.ApiError("001", "优惠券券码不正确");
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
			JsonObject item = couponItem(state, coupon);
			item.addProperty("useStatus", 1);
			return item;
		});
	}

	// ==================== 收货地址 ====================

	private static void registerAddress(StubServer server, final State state) {
		server.add("/address/getShippingAddressList", request -> {
			JsonArray list = new JsonArray();
			for (JsonObject row : state.rows("shippingAddresses", "accountId", State.str(request.account(), "id"))) {
				list.add(row);
			}
			return list;
		});
		server.add("/address/saveFamilyAddress", request -> {
			JsonObject row = addressRow(state, request);
			row.addProperty("addrType", "2");
			for (String field : new String[]{"procCode", "procName", "cityCode", "cityName", "districtCode", "districtName"}) {
				row.addProperty(field, request.require(field, "请选择所在地区"));
			}
			String shortAddr = request.require("shortAddr", "请输入详细地址").trim();
			row.addProperty("shortAddr", shortAddr);
			String region = State.str(row, "procName").equals(State.str(row, "cityName"))
					? State.str(row, "cityName") + State.str(row, "districtName")
					: State.str(row, "procName") + State.str(row, "cityName") + State.str(row, "districtName");
			row.addProperty("addr", region + shortAddr);
			return State.str(row, "id");
		});
		server.add("/address/saveCompanyAddress", request -> {
			JsonObject row = addressRow(state, request);
			JsonObject project = state.find("projects", "id", request.require("projectId", "请先选择园区"));
			if (project == null) {
				throw new StubServer.ApiError("001", "园区不存在");
			}
			String shortAddr = request.require("shortAddr", "请输入楼层、房间号").trim();
			row.addProperty("addrType", "1");
			row.addProperty("projectId", State.str(project, "id"));
			row.addProperty("shortAddr", shortAddr);
			row.addProperty("addr", State.str(project, "projectName") + shortAddr);
			return State.str(row, "id");
		});
		server.add("/address/deleteAddress", request -> {
			JsonObject account = request.account();
			JsonObject row = ownAddress(state, account, request.require("id", "地址不存在"));
			state.table("shippingAddresses").remove(row);
			List<JsonObject> rest = state.rows("shippingAddresses", "accountId", State.str(account, "id"));
			if ("1".equals(State.str(row, "isDefault")) && !rest.isEmpty()) {
				rest.get(0).addProperty("isDefault", "1");
			}
			return State.str(row, "id");
		});
		// 下单联系人(旧版的联系人列表)
		server.add("/address/getAddressList", request -> {
			List<JsonObject> rows = state.rows("orderContacts", "accountId", State.str(request.account(), "id"));
			JsonArray list = new JsonArray();
			for (JsonObject row : State.page(rows, request.getInt("pageIndex", 1), request.getInt("pageSize", 20))) {
				list.add(row);
			}
			return list;
		});
		server.add("/address/saveOrderAddress", request -> {
			JsonObject account = request.account();
			JsonObject row = new JsonObject();
			row.addProperty("id", state.newId());
			row.addProperty("accountId", State.str(account, "id"));
			row.addProperty("userName", request.require("userName", "请输入联系人").trim());
			row.addProperty("userPhone", phone(request));
			row.addProperty("addr", request.require("addr", "请输入地址").trim());
			state.table("orderContacts").add(row);
			return State.str(row, "id");
		});
	}

	// ==================== 工具 ====================

	/** 新增(operationType 0)或修改(1, 自己的)一条收货地址, 填好收货人和手机; 第一条为默认地址 */
	private static JsonObject addressRow(State state, StubServer.Request request) {
		JsonObject account = request.account();
		String name = request.require("userName", "请输入收货人").trim();
		String phone = phone(request);
		JsonObject row;
		if ("1".equals(request.get("operationType"))) {
			row = ownAddress(state, account, request.require("id", "地址不存在"));
		} else {
			row = new JsonObject();
			row.addProperty("id", state.newId());
			row.addProperty("accountId", State.str(account, "id"));
			row.addProperty("isDefault", state.rows("shippingAddresses", "accountId", State.str(account, "id")).isEmpty() ? "1" : "0");
			state.table("shippingAddresses").add(row);
		}
		row.addProperty("userName", name);
		row.addProperty("userPhone", phone);
		return row;
	}

	private static String phone(StubServer.Request request) {
		String phone = request.require("userPhone", "请输入手机号码").trim();
		if (!phone.matches("1\\d{10}")) {
			throw new StubServer.ApiError("001", "请输入正确手机号码!");
		}
		return phone;
	}

	private static JsonObject ownAddress(State state, JsonObject account, String id) {
		JsonObject row = state.find("shippingAddresses", "id", id);
		if (row == null || !State.str(row, "accountId").equals(State.str(account, "id"))) {
			throw new StubServer.ApiError("001", "地址不存在");
		}
		return row;
	}

	private static JsonObject defaultAddress(State state, JsonObject account) {
		List<JsonObject> rows = state.rows("shippingAddresses", "accountId", State.str(account, "id"));
		for (JsonObject row : rows) {
			if ("1".equals(State.str(row, "isDefault"))) {
				return row;
			}
		}
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static JsonObject company(State state, String companyId) {
		JsonObject company = state.find("companies", "companyId", companyId);
		return company == null ? new JsonObject() : company;
	}

	private static List<JsonObject> classifyProducts(State state, JsonObject company, String classify) {
		List<JsonObject> products = new ArrayList<>();
		for (JsonObject product : state.rows("products", "companyId", State.str(company, "companyId"))) {
			if (classify.equals(State.str(product, "classify"))) {
				products.add(product);
			}
		}
		return products;
	}

	/** 商家列表中的一项: 商家信息和它的前三件商品 */
	private static JsonObject companyItem(State state, JsonObject company, List<JsonObject> products) {
		JsonObject item = new JsonObject();
		for (String field : new String[]{"companyId", "companyName", "enterImgPath", "averageScore", "averageConsume",
				"averageTime", "cuisineName", "productDesc", "isInvoice", "deliveryList"}) {
			item.addProperty(field, State.str(company, field));
		}
		item.addProperty("projectName", State.str(state.find("projects", "id", State.str(company, "projectId")) == null
				? new JsonObject() : state.find("projects", "id", State.str(company, "projectId")), "projectName"));
		JsonArray list = new JsonArray();
		for (int i = 0; i < products.size() && i < 3; i++) {
			list.add(productItem(products.get(i)));
		}
		item.add("product", list);
		return item;
	}

	private static JsonObject productItem(JsonObject product) {
		JsonObject item = new JsonObject();
		item.addProperty("id", State.str(product, "id"));
		item.addProperty("productName", State.str(product, "productName"));
		item.addProperty("productImgPath", State.str(product, "productImage"));
		item.addProperty("price", num(product, "price"));
		item.addProperty("sales", State.str(product, "sales").isEmpty() ? "0" : State.str(product, "sales"));
		return item;
	}

	/** 商品详情: 商品(含本人是否收藏、平均评分)、商家、标签、最新评价、规格、是否有优惠券 */
	private static JsonObject productDetail(State state, JsonObject account, String productId) {
		JsonObject row = state.find("products", "id", productId);
		if (row == null) {
			throw new StubServer.ApiError("001", "商品不存在");
		}
		JsonObject company = company(state, State.str(row, "companyId"));
		List<JsonObject> evaluations = new ArrayList<>(state.rows("productEvaluations", "productId", productId));
		evaluations.sort((a, b) -> State.str(b, "createTime").compareTo(State.str(a, "createTime")));
		double sum = 0;
		for (JsonObject evaluation : evaluations) {
			sum += num(evaluation, "evaluationVal");
		}
		JsonObject product = new JsonObject();
		for (String field : new String[]{"id", "productName", "productImage", "unit", "averageTime", "priceDesc",
				"businessType", "isDelivery", "companyId", "actType", "actId"}) {
			product.addProperty(field, State.str(row, field));
		}
		product.addProperty("price", num(row, "price"));
		product.addProperty("originalPrice", num(row, "originalPrice"));
		product.addProperty("sales", State.str(row, "sales").isEmpty() ? "0" : State.str(row, "sales"));
		product.addProperty("enterpriseName", State.str(company, "companyName"));
		product.addProperty("isLike", productLike(state, account, productId) == null ? 0 : 1);
		product.addProperty("likeNum", state.rows("productLikes", "productId", productId).size());
		product.addProperty("averageVal", evaluations.isEmpty() ? "0" : String.valueOf(sum / evaluations.size()));
		JsonObject detail = new JsonObject();
		detail.add("product", product);
		detail.add("company", companyItem(state, company, new ArrayList<JsonObject>()));
		JsonArray labels = new JsonArray();
		if (row.has("labels")) {
			for (JsonElement label : row.getAsJsonArray("labels")) {
				JsonObject info = new JsonObject();
				info.addProperty("labelType", label.getAsString());
				labels.add(info);
			}
		}
		detail.add("label", labels);
		detail.add("labels", labels);
		JsonArray evaluation = new JsonArray();
		if (!evaluations.isEmpty()) {
			evaluation.add(evaluations.get(0));
		}
		detail.add("evaluation", evaluation);
		detail.addProperty("evaluationCount", String.valueOf(evaluations.size()));
		JsonArray specs = new JsonArray();
		for (JsonObject spec : state.rows("productSpecs", "productId", productId)) {
			specs.add(spec);
		}
		if (specs.size() > 0) {
			detail.add("spec", specs); // 没有规格的商品不带规格列表
		}
		detail.addProperty("isDesc", "1");
		boolean hasCourtesy = false;
		for (JsonObject card : state.rows("courtesyCards", "companyId", State.str(row, "companyId"))) {
			hasCourtesy |= !isExpired(card);
		}
		detail.addProperty("hasCourtesy", hasCourtesy);
		return detail;
	}

	private static JsonObject productLike(State state, JsonObject account, String productId) {
		for (JsonObject like : state.rows("productLikes", "accountId", State.str(account, "id"))) {
			if (State.str(like, "productId").equals(productId)) {
				return like;
			}
		}
		return null;
	}

	/** 商品的一个规格; 没有 specId 时为 null, 不是这件商品的规格时报错 */
	private static JsonObject spec(State state, JsonObject product, String specId) {
		if (specId == null || specId.isEmpty()) {
			return null;
		}
		JsonObject spec = state.find("productSpecs", "id", specId);
		if (spec == null || !State.str(spec, "productId").equals(State.str(product, "id"))) {
			throw new StubServer.ApiError("001", "商品规格不存在");
		}
		return spec;
	}

	private static float price(JsonObject product, JsonObject spec) {
		return (float) num(spec == null ? product : spec, "price");
	}

	private static List<JsonObject> cart(State state, JsonObject account) {
		return state.rows("cartItems", "accountId", State.str(account, "id"));
	}

	private static int cartCount(State state, JsonObject account) {
		int count = 0;
		for (JsonObject row : cart(state, account)) {
			count += row.get("productNum").getAsInt();
		}
		return count;
	}

	private static JsonObject ownCartItem(State state, JsonObject account, String id) {
		JsonObject item = state.find("cartItems", "id", id);
		if (item == null || !State.str(item, "accountId").equals(State.str(account, "id"))) {
			throw new StubServer.ApiError("001", "商品不在购物车中");
		}
		return item;
	}

	/** 按服务器的价格算一组商品(productId, specId, num)的金额 */
	private static BigDecimal amount(State state, JsonArray lines) {
		BigDecimal total = BigDecimal.ZERO;
		if (lines == null) {
			return total;
		}
		for (JsonElement element : lines) {
			JsonObject line = element.getAsJsonObject();
			JsonObject product = state.find("products", "id", State.str(line, "productId"));
			if (product == null) {
				throw new StubServer.ApiError("001", "商品不存在");
			}
			int num = (int) num(line, "num");
			if (num < 1) {
				throw new StubServer.ApiError("001", "购买数量不能小于1");
			}
			JsonObject spec = spec(state, product, State.str(line, "specId"));
			total = total.add(decimal(String.valueOf(price(product, spec))).multiply(BigDecimal.valueOf(num)));
		}
		return total.setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * 优惠券抵扣: 本人未用未过期、属于这个商家、金额达到门槛的券. 满减券减 deductibleAmount(不超过金额),
	 * 折扣券按 deductibleAmount 折(8 为八折). 没有券码为 0; 券码不能用时报错
	 */
	private static BigDecimal deduction(State state, JsonObject account, String companyId, String code, BigDecimal amount) {
		if (code == null || code.isEmpty()) {
			return BigDecimal.ZERO;
		}
		JsonObject coupon = userCouponByCode(state, account, code);
		JsonObject card = coupon == null ? null : state.find("courtesyCards", "id", State.str(coupon, "cardId"));
		if (card == null || !"1".equals(couponStatus(state, coupon)) || !State.str(card, "companyId").equals(companyId)) {
			throw new StubServer.ApiError("003", "优惠券不可用");
		}
		if (amount.compareTo(decimal(State.str(card, "purchaseAmount"))) < 0) {
			throw new StubServer.ApiError("003", "未达到优惠券的使用金额");
		}
		BigDecimal value = decimal(State.str(card, "deductibleAmount"));
		BigDecimal off = "2".equals(State.str(card, "courtesyType"))
				? amount.subtract(amount.multiply(value).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP))
				: value.min(amount);
		return off.setScale(2, RoundingMode.HALF_UP);
	}

	private static JsonObject userCouponByCode(State state, JsonObject account, String code) {
		for (JsonObject coupon : state.rows("userCoupons", "accountId", State.str(account, "id"))) {
			if (State.str(coupon, "courtesyCardCode").equals(code)) {
				return coupon;
			}
		}
		return null;
	}

	private static String productName(State state, JsonArray lines) {
		JsonObject product = state.find("products", "id", State.str(lines.get(0).getAsJsonObject(), "productId"));
		return product == null ? "" : State.str(product, "productName");
	}

	private static JsonArray parseArray(String json) {
		try {
			return JsonParser.parseString(json).getAsJsonArray();
		} catch (RuntimeException e) {
			throw new StubServer.ApiError("001", "请选择商品");
		}
	}

	private static double num(JsonObject row, String field) {
		try {
			return Double.parseDouble(State.str(row, field));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static BigDecimal decimal(String value) {
		try {
			return new BigDecimal(value.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	private static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
